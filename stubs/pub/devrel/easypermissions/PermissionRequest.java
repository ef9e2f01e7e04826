// Stand-in for EasyPermissions' pub.devrel.easypermissions.PermissionRequest and its Builder.
package pub.devrel.easypermissions;

import android.app.Activity;

public final class PermissionRequest {
    private final Activity mActivity;
    private final int mRequestCode;
    private final String[] mPerms;

    private PermissionRequest(Builder b) {
        mActivity = b.mActivity;
        mRequestCode = b.mRequestCode;
        mPerms = b.mPerms.clone();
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

    /** The system permission dialog is asked for at once; the rationale and button texts are not shown. */
    public static final class Builder {
        private final Activity mActivity;
        private final int mRequestCode;
        private final String[] mPerms;

        public Builder(Activity activity, int requestCode, String... perms) {
            mActivity = activity;
            mRequestCode = requestCode;
            mPerms = perms;
        }

        /**
         * The real EasyPermissions shows this rationale in a dialog before the system prompt when
         * the user has denied the permission before; this stub drops it.
         */
        public Builder setRationale(String rationale) {
            return this;
        }

        public Builder setPositiveButtonText(String positiveButtonText) {
            return this;
        }

        public Builder setNegativeButtonText(String negativeButtonText) {
            return this;
        }

        public PermissionRequest build() {
            return new PermissionRequest(this);
        }
    }
}
