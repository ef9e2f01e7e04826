/*
 * Keeps one SLF4J logger named after the app package. It also rotates and uploads a log file kept
 * in a /logback/ folder. init moves the existing <package>.log to last_<package>.log, replacing
 * any older one, so one earlier run is kept. uploadLogFile sends that last file as a multipart
 * POST through AsyncHttpClient, together with device info and the player fields stored by
 * setPlayerInfo. Both methods share mPackageName, so init must run before an upload for the file
 * names to match. Otherwise "default" is used.
 */
package com.telrirex;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.obvifen.base_lib.DeviceInfoManager;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileNotFoundException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoggerUtil {
    /**
     * Player fields are read when the upload request is built, not when they are set.
     */
    private static String ditchName = "";
    private static String platUserName = "";
    private static String TAG = "[QDH5] LoggerUtil";
    /**
     * Used by getInstance and uploadLogFile until init replaces it.
     */
    private static String mPackageName = "default";
    /**
     * Volatile, so the double-checked creation in getInstance publishes a fully built logger.
     */
    private static volatile Logger defaultLogger;

    private LoggerUtil(){}

    // Initialize logger, keeping the previous log file as last_<packageName>.log
    public static void init(String packageName) {
        // For package "p" this gives <external root>/logback/p.log and <external
        // root>/logback/last_p.log.
        String externalPath = Environment.getExternalStorageDirectory()
                + "/logback/";
        String fileName = externalPath + packageName + ".log";
        String lastFileName = externalPath + "last_" + packageName + ".log";
        File fileNow = new File(fileName);
        File fileLast = new File(lastFileName);
        if (fileNow.exists()) {
            // The older last file is deleted first, so only one earlier run remains. The delete
            // and rename results are logged but not acted on.
            if (fileLast.exists()) {
                Log.d(TAG, "delete last_log result: " + fileLast.delete());
            }
            Log.d(TAG, "rename log to last_log result: " + fileNow.renameTo(fileLast));
        }
        mPackageName = packageName;
        // Replaces any logger that getInstance created earlier under another name.
        defaultLogger = LoggerFactory.getLogger(packageName);
    }

    public static Logger getInstance() {
        // The unlocked check avoids taking the lock once the logger exists. The locked check stops
        // two threads from each creating one.
        if (defaultLogger == null) {
            synchronized (LoggerUtil.class) {
                if (defaultLogger == null) {
                    defaultLogger = LoggerFactory.getLogger(mPackageName);
                }
            }
        }
        return defaultLogger;
    }

    // 设置玩家信息，用于后续的上报
    public static void setPlayerInfo(String ditch_name, String platUser_name){
        ditchName=ditch_name;
        platUserName=platUser_name;
    }

    // Upload log file which last run generated
    public static void uploadLogFile(Context mContext, String ditch_name, String platUser_name, final String postUrl) {
        Log.d(TAG, "Call uploadLogFile");
        // Overwrites stored player info before the request reads it.
        setPlayerInfo(ditch_name, platUser_name);
        String externalPath = Environment.getExternalStorageDirectory()
                + "/logback/" + "last_" + mPackageName + ".log";
        final String internalPath = mContext.getFilesDir()
                + "/logback/" + "last_" + mPackageName + ".log";

        final File fileExternal = new File(externalPath);
        final File fileInternal = new File(internalPath);
        Log.d(TAG, "externalPath: " + externalPath + ", internalPath: " + internalPath);
        // The external copy wins. If neither file exists, nothing is sent and nothing is logged
        // after the paths.
        if (fileExternal.exists()) {
            Log.d(TAG, "externalPath exist");
            postLogFileToPhp(mContext, fileExternal, postUrl);
        } else if (fileInternal.exists()) {
            Log.d(TAG, "internalPath exist");
            postLogFileToPhp(mContext, fileInternal, postUrl);
        }
    }

    // The way to upload, POST with http request
    private static void postLogFileToPhp(final Context mContext, final File uploadFile, final String postUrl) {
        // Builds and starts the request on the main thread, whatever thread called the upload, so
        // the client and its response handler are created there.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                RequestParams params = new RequestParams();
                params.put("appName", DeviceInfoManager.getAppName(mContext));
                params.put("appVersion", DeviceInfoManager.getVersionName(mContext));
                params.put("client_uid", DeviceInfoManager.getDeviceId(mContext));
                params.put("deviceInfo", DeviceInfoManager.getDeviceModel());
                params.put("ditch_name", ditchName);
                params.put("platUserName", platUserName);
                params.put("fileType", "log");
                params.put("game", "laya_native");
                params.put("netType", DeviceInfoManager.getNetworkType(mContext));
                params.put("problemMsg", "native_log_upload");
                try {
                    // If the file has vanished, the log part is left out, but the request is still
                    // sent with the other fields.
                    params.put("log", uploadFile);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }

                AsyncHttpClient client = new AsyncHttpClient();
                // All response callbacks only log. Nothing is retried here beyond the client's own
                // retries.
                client.post(postUrl, params, new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        Log.d(TAG, "post log success, response: " + responseString);

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        Log.d(TAG, "post log fail: " + responseString);
                        // On failure, the response text is logged and the exception's stack trace
                        // is printed.
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onProgress(long bytesWritten, long totalSize) {
                        super.onProgress(bytesWritten, totalSize);
                        Log.d(TAG, "post log progress: " + bytesWritten + " / " + totalSize);
                    }

                    @Override
                    public void onRetry(int retryNo) {
                        super.onRetry(retryNo);
                        Log.d(TAG, "post log retryNo: " + retryNo);
                    }

                    @Override
                    public void onCancel() {
                        super.onCancel();
                        Log.d(TAG, "post log cancel");
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        Log.d(TAG, "post log finish");
                    }
                });
            }
        });
    }
}
