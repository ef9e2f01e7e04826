/*
 * Decides what follows a permission result. The request counts as granted only if every entry is
 * PERMISSION_GRANTED. A granted 4207 or 4206 goes to ImagePickerHelper, and any other grant stops
 * there. A denial is mapped by permissionCode to its PermissionHelper key. If a denied permission
 * shows no rationale, the never-ask flag is stored; otherwise the matching PermissionHelper check
 * runs again. permissionMap goes the other way, from a permission name to its code.
 */
package com.obvifen.base_lib;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

/**
 * Receives every permission result (request codes 4201-4207). A grant of 4207 (OpenPhotoLibrary)
 * or 4206 (OpenCamera) starts the pick or the capture. A denial asks again through PermissionHelper;
 * if the user chose "never ask again", "<code>.NeverEver" = "YES" is stored instead, so the next
 * request shows the settings dialog.
 */
public class PermissionCallback {

    private static final String TAG = "Permissions";

    public static void getPermissions(Context context, int requestCode, String[] permissions, int[] grantResults) {
        // Starts true only when there is at least one result, so a null or empty array counts as
        // denied; the loop then clears it on any entry that is not granted.
        boolean granted = grantResults != null && grantResults.length > 0;
        if (granted) {
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) granted = false;
            }
        }
        Log.d(TAG, "PermissionCallback requestCode: " + requestCode + ", granted: " + granted);
        if (granted) {
            switch (requestCode) {
                case 4207:
                    ImagePickerHelper.openPhotoLibrary();
                    break;
                case 4206:
                    ImagePickerHelper.openCamera();
                    break;
                default:
                    break;
            }
            return;
        }

        String code = permissionCode(requestCode);
        // Unknown request codes stop here, so they neither retry nor store a flag.
        if (code == null) return;
        boolean neverAsk = false;
        // shouldShowRequestPermissionRationale exists only from API 23 and needs an Activity; in
        // any other case neverAsk stays false and the request is retried.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && permissions != null && context instanceof Activity) {
            // The loop is bounded by both arrays. A denied permission with no rationale is taken
            // as "never ask again". For example, for 4206 a CAMERA denial with rationale false
            // sets neverAsk even if WRITE_EXTERNAL_STORAGE would still show one.
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED
                        && !((Activity) context).shouldShowRequestPermissionRationale(permissions[i])) {
                    neverAsk = true;
                }
            }
        }
        if (neverAsk) {
            Log.d(TAG, code + " denied for ever");
            // For 4206 the key is "permission.CAMERA" plus NeverRequestSuffix. Returning here
            // skips the retry, so the system dialog is not asked for again.
            PermissionHelper.writePreferences(context, code + PermissionHelper.NeverRequestSuffix, "YES");
            return;
        }
        // 用户拒绝但未勾选不再询问：再次申请
        switch (requestCode) {
            case 4201:
                PermissionHelper.checkCameraPermission(context);
                break;
            case 4202:
                PermissionHelper.checkPhonePermission(context);
                break;
            case 4203:
                PermissionHelper.checkRecordPermission(context);
                break;
            case 4204:
                PermissionHelper.checkStoragePermission(context);
                break;
            case 4205:
                PermissionHelper.checkReadStoragePermission(context);
                break;
            case 4206:
                PermissionHelper.checkCameraStoragePermission(context);
                break;
            case 4207:
                // Passes 4207 on so that a later grant comes back as 4207 and opens the photo
                // library, not just a plain storage grant.
                PermissionHelper.checkStoragePermission(context, 4207);
                break;
        }
    }

    /**
     * android.permission.X -> its request code; 0 for a permission without one.
     */
    public static int permissionMap(String permissionName) {
        if (Manifest.permission.CAMERA.equals(permissionName)) return 4201;
        if (Manifest.permission.READ_PHONE_STATE.equals(permissionName)) return 4202;
        if (Manifest.permission.RECORD_AUDIO.equals(permissionName)) return 4203;
        if (Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissionName)) return 4204;
        if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissionName)) return 4205;
        return 0;
    }

    // request code -> the "permission.X" key PermissionHelper uses for it
    private static String permissionCode(int requestCode) {
        // 4206 shares the camera key with 4201, and 4207 shares the write-storage key with 4204,
        // so their never-ask flags are the same preference entries.
        switch (requestCode) {
            case 4201:
            case 4206:
                return "permission.CAMERA";
            case 4202:
                return "permission.READ_PHONE_STATE";
            case 4203:
                return "permission.RECORD_AUDIO";
            case 4204:
            case 4207:
                return "permission.WRITE_EXTERNAL_STORAGE";
            case 4205:
                return "permission.READ_EXTERNAL_STORAGE";
            default:
                return null;
        }
    }
}
