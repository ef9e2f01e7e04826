/*
 * Loads the asset list and answers membership and MIME lookups from it. InitSmallPackageConfig
 * reads the JSON asset fully, then refills the shared map while holding its lock. The lookups take
 * the same lock, so they never read while a refill is under way. Before any init has run, lookups
 * answer false and null.
 */
package com.telrirex;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 小包配置：assets/small_package_config.json 列出随包放在 assets/cache/ 下的文件及其 MIME 类型，
 * 形如 {"cache/js/app.js": "application/javascript"}。WebView 请求这些文件时直接从 assets 返回。
 */
public class SmallPackageConfig {
    private static final String TAG = "SmallPackageConfig";
    private static final String CONFIG_FILE = "small_package_config.json";

    private static final Map<String, String> sFiles = new HashMap<>();

    public static void InitSmallPackageConfig(Context context) {
        InputStream is = null;
        try {
            is = context.getAssets().open(CONFIG_FILE);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int length;
            while ((length = is.read(buffer)) != -1) {
                baos.write(buffer, 0, length);
            }
            // Parsing happens before the map is cleared, so a missing or malformed file leaves the
            // previous entries in place.
            JSONObject json = new JSONObject(baos.toString("UTF-8"));
            synchronized (sFiles) {
                sFiles.clear();
                Iterator<String> it = json.keys();
                while (it.hasNext()) {
                    String path = it.next();
                    sFiles.put(path, json.getString(path));
                }
            }
            Log.d(TAG, "small package files: " + sFiles.size());
        } catch (Exception e) {
            Log.e(TAG, "InitSmallPackageConfig", e);
        } finally {
            try {
                if (is != null) is.close();
            } catch (Exception e) {
                Log.e(TAG, "InitSmallPackageConfig", e);
            }
        }
    }

    // path 形如 "cache/js/app.js"
    public static boolean InSmallPackageConfig(String path) {
        synchronized (sFiles) {
            return sFiles.containsKey(path);
        }
    }

    public static String GetMIMEType(String path) {
        synchronized (sFiles) {
            return sFiles.get(path);
        }
    }
}
