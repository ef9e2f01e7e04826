/*
 * Runs a system permission request through a short-lived activity. requestPermission stores the
 * caller in a static field, puts the permissions and request code in an intent and starts this
 * activity. onCreate asks the system, or builds an all-granted result below API 23.
 * onRequestPermissionsResult passes the outcome to PermissionCallback and finishes. The caller is
 * kept only in the static field between these steps, so each new request overwrites it.
 */
package com.obvifen.base_lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

/**
 * 透明的中转页：发起系统权限请求，把结果交给 PermissionCallback，然后关闭。
 * The result goes out with the context that asked, so follow-up dialogs and pickers open there.
 */
public class PermissionActivityBaselib extends Activity {

    private static final String EXTRA_PERMISSIONS = "permissions";
    private static final String EXTRA_REQUEST_CODE = "requestCode";
    private static Context mRequester;

    public static void requestPermission(Context context, String[] permissions, int requestCode) {
        mRequester = context;
        Intent intent = new Intent(context, PermissionActivityBaselib.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        intent.putExtra(EXTRA_REQUEST_CODE, requestCode);
        // A non-activity context has no task of its own to start into, so startActivity needs
        // FLAG_ACTIVITY_NEW_TASK there.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return; // the request is already running
        String[] permissions = getIntent().getStringArrayExtra(EXTRA_PERMISSIONS);
        int requestCode = getIntent().getIntExtra(EXTRA_REQUEST_CODE, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissions, requestCode);
        } else {
            // below API 23 every declared permission is granted at install time
            int[] grantResults = new int[permissions.length];
            for (int i = 0; i < grantResults.length; i++) grantResults[i] = PackageManager.PERMISSION_GRANTED;
            // Calling the result handler directly gives both API levels one path, so
            // PermissionCallback gets the same arguments either way.
            onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Falls back to this activity when the requester is not an Activity, because
        // PermissionCallback checks the rationale only on an Activity context.
        Context context = mRequester instanceof Activity ? mRequester : this;
        PermissionCallback.getPermissions(context, requestCode, permissions, grantResults);
        finish();
    }
}
