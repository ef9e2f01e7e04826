/*
 * Thin wrappers for launching activities: one adds the new-task flag when the context is not an
 * Activity, the other forwards to startActivityForResult.
 */
package com.gd.platform.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class GDPluginActivityHelper {
	/**
	 * 不是 Activity 的 context 需要 FLAG_ACTIVITY_NEW_TASK
	 */
	public static void startActivity(Context context, Intent intent) {
		if (!(context instanceof Activity)) {
			// Android throws when an activity is started from a non-Activity context without this
			// flag; the flag is added to the caller's Intent object itself.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
		activity.startActivityForResult(intent, requestCode);
	}
}
