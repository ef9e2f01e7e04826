// Stand-in for EasyPermissions' pub.devrel.easypermissions.PermissionRequest and its Builder.
package pub.devrel.easypermissions;

import android.app.Activity;

public final class PermissionRequest {
    private final Activity mActivity;
    private final int mRequestCode;
    private final String[] mPerms;
    private final String mRationale;
    private final String mPositiveButtonText;
    private final String mNegativeButtonText;

    private PermissionRequest(Builder b) {
        mActivity = b.mActivity;
        mRequestCode = b.mRequestCode;
        mPerms = b.mPerms.clone();
        mRationale = b.mRationale;
        mPositiveButtonText = b.mPositiveButtonText;
        mNegativeButtonText = b.mNegativeButtonText;
    }

    Activity getActivity() {
        return mActivity;
    }

    public int getRequestCode() {
        return mRequestCode;
    }

    public String[] getPerms() {
        return mPerms.clone();
    }

    public String getRationale() {
        return mRationale;
    }

    public String getPositiveButtonText() {
        return mPositiveButtonText;
    }

    public String getNegativeButtonText() {
        return mNegativeButtonText;
    }

    public static final class Builder {
        private final Activity mActivity;
        private final int mRequestCode;
        private final String[] mPerms;
        private String mRationale;
        private String mPositiveButtonText;
        private String mNegativeButtonText;

        public Builder(Activity activity, int requestCode, String... perms) {
            mActivity = activity;
            mRequestCode = requestCode;
            mPerms = perms;
        }

        public Builder setRationale(String rationale) {
            mRationale = rationale;
            return this;
        }

        public Builder setPositiveButtonText(String positiveButtonText) {
            mPositiveButtonText = positiveButtonText;
            return this;
        }

        public Builder setNegativeButtonText(String negativeButtonText) {
            mNegativeButtonText = negativeButtonText;
            return this;
        }

        public PermissionRequest build() {
            return new PermissionRequest(this);
        }
    }
}
