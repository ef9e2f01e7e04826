/*
 * Forwards a tag and message to Android's debug-level log.
 */
package com.obvifen.base_lib;

import android.util.Log;

public class QLog {

    public static void Log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
