/*
 * Gates Android runtime permission requests behind an explanatory confirm dialog and a
 * per-permission on/off flag, stored as "YES"/"NO" strings in the "PermissionDialog" shared
 * preferences. The check methods compare the live grant state with that flag. If a permission is
 * missing and the flag is on, getPermissions or getPermissionsMulte show ConfirmDialog, and its
 * confirm callback hands the request to PermissionActivityBaselib. Otherwise
 * PermissionCallback.getPermissions is called at once with a two-entry all-granted result. A "YES"
 * under code + NeverRequestSuffix turns the confirm step into a dialog that opens the app's system
 * settings page instead of requesting.
 */
package com.obvifen.base_lib;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.util.ArrayList;

public class PermissionHelper {

    /**
     * Appended to a permission code to form the preference key that both confirm callbacks read,
     * for example "permission.CAMERA.NeverEver"; only the exact value "YES" diverts to the
     * settings dialog.
     */
    public static final String NeverRequestSuffix = ".NeverEver";
	private static final String TAG = "Permissions";
    private static Context sContext;

    /**
     * Keeps a countdown in "count_items" on API 23+. The first run stores "3", and each later run
     * lowers it by one ("3" to "2", "2" to "1", "1" to "0"). From "0" on it never changes again,
     * and the method only reads "all_items", which getPreferenceStatus sets to "YES" if it is
     * empty. sContext is assigned before the version check, so it is set on every API level.
     */
    public static void init(Context context) {
        sContext = context ;
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        String countStr = PermissionHelper.readPreferences(context, "count_items");
        if (countStr != null && !countStr.equals("")) {
            if (countStr.equals("0")) { // if 0, check that if switch was set to off. if it is ON, high possibility that permission was disabled. have to request again.
                boolean started = PermissionHelper.getPreferenceStatus(context, "all_items");
                if (!started) {
                    Log.d(TAG, "The switch status for batch-permission-dialog has been set to OFF");
                    return;
                }
            } else {
                try {
                    // A non-numeric stored value makes Integer.valueOf throw
                    // NumberFormatException; the catch only logs, leaving the stored string
                    // unchanged, so the same failure repeats on every later init.
                    int count = Integer.valueOf(countStr);
                    count = count - 1;
                    PermissionHelper.writePreferences(context, "count_items", "" + count);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "Write preference error");
                }
            }
        } else {
            PermissionHelper.writePreferences(context, "count_items", "3");
        }
    }

	/***
	 * 获取shareprefence参数
     */
	public static String readPreferences(Context context, String key)
	{
		// Every helper here opens the same "PermissionDialog" file through the application
		// context, so values do not depend on which Activity passed the context; a missing key
		// reads as "".
		SharedPreferences preferences = 
				context.getApplicationContext().getSharedPreferences("PermissionDialog", Context.MODE_PRIVATE);
		if(preferences != null)
		{
			return preferences.getString(key, "");
		}
		return "";
	}

	/***
	 * 向shareprefence写入参数
     */
	public static void writePreferences(Context context, String key, String value)
	{
		SharedPreferences.Editor editor = 
				context.getApplicationContext().getSharedPreferences("PermissionDialog", Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		// apply updates the in-memory copy at once and writes to disk in the background, so a
		// readPreferences call right after already sees the new value.
		editor.apply();
	}

    /**
     * An absent or empty key counts as enabled: it is written as "YES" and true is returned, so
     * the first check of any code also creates its entry. A stored value returns true only if it
     * trims to exactly "YES"; "NO", "yes" or any other text gives false.
     */
    public static boolean getPreferenceStatus(Context context, String key) {
        boolean res = true;
        SharedPreferences.Editor editor = null;
        SharedPreferences preferences =
                context.getApplicationContext().getSharedPreferences("PermissionDialog", Context.MODE_PRIVATE);
        String value = preferences.getString(key, "");
        if (value != null && !value.equals("")) {
            if (value.trim().equals("YES")) {
                res = true;
            } else {
                res = false;
            }
        } else {
            editor = preferences.edit();
            editor.putString(key, "YES");
            editor.apply();
        }
        return res;
    }

    /**
     * Disabling uses commit, so "NO" is on disk before the method returns; enabling uses apply,
     * which finishes the disk write in the background.
     */
    public static void setPreferenceStatus(Context context, String key, boolean isEnabled) {
        SharedPreferences.Editor editor =
                context.getApplicationContext().getSharedPreferences("PermissionDialog", Context.MODE_PRIVATE).edit();
        if (isEnabled) {
            editor.putString(key, "YES");
            editor.apply();
        } else {
            editor.putString(key, "NO");
            editor.commit();
        }
    }
	
	/**
	 * Title and description come from string resources looked up by name through
	 * ResUtil.getString. The last argument is the key prefix shared by those resources and the
	 * on/off preference, and 4204 is the request code the result is reported under.
	 */
	public static void checkStoragePermission(Context context) {
        checkPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                context.getString(ResUtil.getString(context, "permission.WRITE_EXTERNAL_STORAGE.title")),
                context.getString(ResUtil.getString(context, "permission.WRITE_EXTERNAL_STORAGE.desc")),
				4204,"permission.WRITE_EXTERNAL_STORAGE");
	}

    /**
     * Same as the no-code overload, except the caller chooses the request code, so a storage
     * result can be routed to its own handler instead of 4204.
     */
    public static void checkStoragePermission(Context context, int callbackCode) {
		checkPermissions(context, Manifest.permission.WRITE_EXTERNAL_STORAGE,
				context.getString(ResUtil.getString(context, "permission.WRITE_EXTERNAL_STORAGE.title")),
				context.getString(ResUtil.getString(context, "permission.WRITE_EXTERNAL_STORAGE.desc")),
				callbackCode,"permission.WRITE_EXTERNAL_STORAGE");
	}
	
	public static void checkReadStoragePermission(Context context) {
		checkPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE,
				context.getString(ResUtil.getString(context, "permission.READ_EXTERNAL_STORAGE.title")),
				context.getString(ResUtil.getString(context, "permission.READ_EXTERNAL_STORAGE.desc")),
				4205,"permission.READ_EXTERNAL_STORAGE");
	}


    /**
     * Uses the dialog text and on/off key of the camera, but goes through
     * checkPermissionsWithWrite, which requests whichever of CAMERA and WRITE_EXTERNAL_STORAGE is
     * still missing, in one system call.
     */
    public static void checkCameraStoragePermission(Context context) {
        checkPermissionsWithWrite(context, Manifest.permission.CAMERA,
                context.getString(ResUtil.getString(context, "permission.CAMERA.title")),
                context.getString(ResUtil.getString(context, "permission.CAMERA.desc")),
                4206,"permission.CAMERA");
    }


    public static void checkRecordPermission(Context context) {
		checkPermissions(context, Manifest.permission.RECORD_AUDIO,
				context.getString(ResUtil.getString(context, "permission.RECORD_AUDIO.title")),
				context.getString(ResUtil.getString(context, "permission.RECORD_AUDIO.desc")),
				4203,"permission.RECORD_AUDIO");
	}

	public static void checkCameraPermission(Context context) {
		checkPermissions(context, Manifest.permission.CAMERA,
				context.getString(ResUtil.getString(context, "permission.CAMERA.title")),
				context.getString(ResUtil.getString(context, "permission.CAMERA.desc")),
				4201,"permission.CAMERA");
	}
	
	public static void checkPhonePermission(Context context) {
		checkPermissions(context, Manifest.permission.READ_PHONE_STATE,
				context.getString(ResUtil.getString(context, "permission.READ_PHONE_STATE.title")),
				context.getString(ResUtil.getString(context, "permission.READ_PHONE_STATE.desc")),
				4202,"permission.READ_PHONE_STATE");
	}

    /**
     * The outcome always reaches PermissionCallback: later through the request flow, or at once
     * with null permissions and the granted pair. The immediate path is also taken when the
     * permission is missing but the flag for code is off, so that case reaches the callback as
     * granted. getPreferenceStatus runs even when the permission is already held, so it still
     * creates the code's "YES" entry on first use.
     */
    public static void checkPermissions(Context context, String permission, String title, String desc, final int callbackCode, String code) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        int temp = context.checkSelfPermission(permission);
        Log.e(TAG, "Check "+permission+" result: "+temp);
        boolean started = getPreferenceStatus(context, code);
        if (temp!= PackageManager.PERMISSION_GRANTED && started) {
            Log.d(TAG, permission+" is not granted: start requiring");
            getPermissions(context, permission, title, desc, callbackCode, code);
        }else{
            PermissionCallback.getPermissions(context,callbackCode, null, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        }
    }


	/**
	 * The permission argument is used only in the log; what gets requested is decided by
	 * cameraMissingPermission. For example, with camera granted and storage missing, the list
	 * holds only WRITE_EXTERNAL_STORAGE, and only that is requested.
	 */
	public static void checkPermissionsWithWrite(Context context, String permission, String title, String desc, final int callbackCode, String code) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        ArrayList<String> permissionList =cameraMissingPermission(context);
        boolean started = getPreferenceStatus(context, code);
        if (permissionList.size() > 0 && started) {
            Log.d(TAG, permission+" is not granted: start requiring");
            String[] permissions = new String[permissionList.size()];
            permissionList.toArray(permissions);
            getPermissionsMulte(context, permissions ,title, desc, callbackCode, code);
        }else{
            PermissionCallback.getPermissions(context,callbackCode, null, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        }
    }

    /**
     * A ConfirmDialog with title and desc is shown first; the system request starts only from its
     * confirm callback. If code + NeverRequestSuffix holds "YES", the settings dialog with the
     * code + ".denied" text opens instead.
     */
    public static void getPermissions(final Context mContext, final String permissionName, String title, String desc, final int callbackCode, final String code) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        Log.d(TAG, "get "+permissionName+" dialog begins");
        ConfirmDialog.start(mContext, new X3DListener() {
            @Override
            public void x3dCallback() {
                // The stored never-request flag is read when the user confirms, not when the
                // dialog opens, so a value written while the dialog is up still applies.
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
                String isNeverRequest = readPreferences(mContext, code+NeverRequestSuffix);
                // if user has choosed never permission, don't do request
                if(isNeverRequest != null && isNeverRequest.equals("YES")) {
                    // The denial text resource is code + ".denied", for example
                    // "permission.CAMERA.denied"; the dialog gets one button label and null for
                    // the second.
                    permissionDenied(mContext, mContext.getString(ResUtil.getString(mContext, "permission.SetingNotice.title")),
                            mContext.getString(ResUtil.getString(mContext, code + ".denied")),
                            "x3dgame_choice_setting", null, false);
                }else {
                    Log.i(TAG, String.format("PermissionHelper --> getPermissions --> x3dCallback2: isNeverRequest: %s", isNeverRequest));
                    PermissionActivityBaselib.requestPermission(mContext, new String[]{permissionName}, callbackCode);
                }
            }
        }, title, desc);
    }



    /**
     * Same confirm-then-request flow as getPermissions, but the whole array goes to one system
     * request under one callback code. The array must be non-empty, because its first element is
     * read for the log before the dialog. checkPermissionsWithWrite only passes a list it has
     * checked is non-empty.
     */
    public static void getPermissionsMulte(final Context mContext, final String[] permissionNameArr, String title, String desc, final int callbackCode, final String code) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        Log.d(TAG, "get permissionNameArr0:" + permissionNameArr[0] + " dialog begins");
        ConfirmDialog.start(mContext, new X3DListener() {
            @Override
            public void x3dCallback() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
                String isNeverRequest = readPreferences(mContext, code + NeverRequestSuffix);
                // if user has choosed never permission, don't do request
                if (isNeverRequest != null && isNeverRequest.equals("YES")) {
                    permissionDenied(mContext, mContext.getString(ResUtil.getString(mContext, "permission.SetingNotice.title")),
                            mContext.getString(ResUtil.getString(mContext, code + ".denied")),
                            "x3dgame_choice_setting", null, false);
                } else {
                    Log.i(TAG, String.format("PermissionHelper --> getPermissions --> x3dCallback2: isNeverRequest: %s", isNeverRequest));
                    PermissionActivityBaselib.requestPermission(mContext, permissionNameArr, callbackCode);
                }
            }
        }, title, desc);
    }

	
	/***
	 * 获取最后一级权限
     */
	public static void checkPermissionsMute(final Context mContext, final String permissionName, final int callbackCode) {
        // Skips the confirm dialog, the on/off flag and the never-request key: a missing
        // permission is requested in both branches, and the rationale check only changes the log.
        // mContext is cast to Activity once the permission is missing, so another context type
        // throws ClassCastException there.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
		int temp = mContext.checkSelfPermission(permissionName);
        Log.e(TAG, "Check "+permissionName+" result: "+temp);
		if (temp!= PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG, permissionName + " is not granted: start requiring");
            if(((Activity)mContext).shouldShowRequestPermissionRationale(permissionName)) {
                Log.d(TAG, "will start requiring "+permissionName);
                PermissionActivityBaselib.requestPermission(mContext, new String[]{permissionName}, callbackCode);
            } else{
                // No rationale: a first request, or "never ask again", which the system answers denied.
                PermissionActivityBaselib.requestPermission(mContext, new String[]{permissionName}, callbackCode);
            }
        }else{
            PermissionCallback.getPermissions(mContext,callbackCode, null, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        }
	}

    /**
     * Below API 23 this returns PERMISSION_GRANTED. The result is the status
     * read before any dialog, so a request started here does not change it.
     */
    public static int getPermissionStatus(Context context, String permissionName, boolean isNecessary) {
        int curStatus = PackageManager.PERMISSION_GRANTED;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            curStatus = context.checkSelfPermission(permissionName);
            Log.d(TAG, "Check "+permissionName+" result: "+curStatus);
            if (curStatus != PackageManager.PERMISSION_GRANTED && isNecessary) {
                Log.d(TAG, permissionName + " is negative");
                // The cast requires an Activity here as well. The rationale is true only after an
                // earlier denial without "never ask again", so on a first-ever check nothing is
                // requested.
                if(((Activity)context).shouldShowRequestPermissionRationale(permissionName)) {
                    Log.d(TAG, "will start requiring "+permissionName);
                    int reqCode = PermissionCallback.permissionMap(permissionName);
                    // keeps the "permission." prefix used by resource and preference keys
                    String key = permissionName.substring("android.".length());
                    checkPermissions(context, permissionName, context.getString(ResUtil.getString(context, key + ".title")),
                            context.getString(ResUtil.getString(context, key + ".desc")), reqCode,key);
                } else {
                    // With no rationale, meaning a first request or a "never ask again" denial,
                    // the caller gets only the denied status and must handle it itself.
                    Log.e(TAG, "will not start requiring "+permissionName+" since system said no");
                }
            }
        }
        return curStatus;
    }

    /**
     * Shows ChoiceDialog with the two given button labels. Its confirm callback opens this
     * package's application-details settings screen through a "package:" URI, which is where the
     * user can grant a permission the system will no longer prompt for.
     */
    public static void permissionDenied(final Context mContext,String title,String desc,String btc1,String btc2, boolean isNecessary) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        ChoiceDialog.start(mContext, new X3DListener() {
            @Override
            public void x3dCallback() {
                Uri packageURI = Uri.parse("package:" + mContext.getPackageName());
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                mContext.startActivity(intent);
            }
        }, title, desc,btc1,btc2, isNecessary);
    }

    /**
     * Same settings shortcut, but with null for both button labels, leaving their text to
     * ChoiceDialog.
     */
    public static void permissionDenied(final Context mContext,String title,String desc, boolean isNecessary) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        ChoiceDialog.start(mContext, new X3DListener() {
            @Override
            public void x3dCallback() {
                Uri packageURI = Uri.parse("package:" + mContext.getPackageName());
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                mContext.startActivity(intent);
            }
        }, title, desc,null,null, isNecessary);
    }

    /**
     * CAMERA is added before WRITE_EXTERNAL_STORAGE, so the request array keeps that order. The
     * list is empty below API 23 or when both are held, which sends checkPermissionsWithWrite down
     * the granted path.
     */
    public static ArrayList<String> cameraMissingPermission(Context context){
        ArrayList<String> permissionList = new ArrayList<String>() ;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED ) {
                permissionList.add(Manifest.permission.CAMERA);
            }
            if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
        return permissionList ;
    }

    public  static boolean hasPermissions(Context context, String permission){
        // A plain grant check with no dialog, preference read or callback; below API 23 it always
        // reports true.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;
        if(context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED){
            return true;
        }else{
            return false;
        }
    }

}
