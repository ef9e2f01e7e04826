/*
 * Loads assets/gameinfo.json lazily into static fields that describe the game's server, CDN, IDs,
 * debug mode and build time. Each getter triggers the load while isInit is false and then returns
 * its field. A key that is missing or JSON null keeps its default: "" for URLs, -1 for numbers,
 * false for isDebug. If reading or parsing throws, isInit stays false, so the next getter call
 * tries the whole load again. cdnUrl is public, so reading it directly skips the load.
 */
package com.telrirex;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

public class GameInfo {
    /**
     * Log tag for the parsed values and for close errors.
     */
    private static String TAG = "GameInfo";
    // 全局字段isInit，使下方只初始化一次
    private static boolean isInit = false;
    /** 游戏内容CDN地址 */
    public static String cdnUrl = "";
    /** 游戏服务器地址 */
    private static String gameUrl = "";
    /** 应用ID */
    private static int appId = -1;
    /** 渠道ID */
    private static int channelId = -1;
    /** 是否调试版本 */
    private static boolean isDebug;
    /** 打包的时间戳 */
    private static int buildTime = -1;

    /**
     * 根据键获取值，如果没有初始化过gameinfo.json，则先进行文件读取
     * @param mContext
     * @return
     */
    public static String GetGameUrl(Context mContext) {
        // The first getter call reads the file. Later calls return the cached value.
        if (!isInit) {
            InitGameInfo(mContext);
        }
        return gameUrl;
    }

    /**
     * Returns appId, or -1 if the file lacks it or could not be read.
     */
    public static int GetAppId(Context mContext) {
        if (!isInit) {
            InitGameInfo(mContext);
        }
        return appId;
    }

    /**
     * Returns channelId, or -1 if the file lacks it or could not be read.
     */
    public static int GetChannelId(Context mContext) {
        if (!isInit) {
            InitGameInfo(mContext);
        }
        return channelId;
    }

    /**
     * Returns isDebug, or false if the file lacks it or could not be read.
     */
    public static boolean IsDebug(Context mContext) {
        if (!isInit) {
            InitGameInfo(mContext);
        }
        return isDebug;
    }

    /**
     * 获取gameinfo中的游戏内容CDN地址
     * @param mContext
     * @return
     */
    public static String GetCDNUrl(Context mContext) {
        if (!isInit) {
            InitGameInfo(mContext);
        }
        return cdnUrl;
    }

    /**
     * 获取gameinfo中的打包时间戳
     * @param mContext
     * @return
     */
    public static int GetBuildTime(Context mContext) {
        if (!isInit) {
            InitGameInfo(mContext);
        }
        return buildTime;
    }

    private static void InitGameInfo(Context mContext) {
        InputStream is = null;
        ByteArrayOutputStream baos = null;
        try {
            // 读取assets下的gameinfo.json文件，并将内容解析为json
            is = mContext.getAssets().open("gameinfo.json");
            baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int length = -1;
            // Copies the file in 4096-byte chunks until read returns -1. For example, a 10000-byte
            // file takes reads of 4096, 4096 and 1808 bytes.
            while((length = is.read(buffer)) != -1) {
                baos.write(buffer, 0, length);
            }
            // The bytes are decoded with the platform's default charset.
            String gameinfo = new String(baos.toByteArray());
            JSONObject json = new JSONObject(gameinfo);
            // isNull is true both for a missing key and for JSON null, so either case keeps the
            // default.
            if (!json.isNull("gameUrl")) {
                gameUrl = json.getString("gameUrl");
                Log.d(TAG, "gameUrl = " + gameUrl);
            }
            if (!json.isNull("cdnUrl")) {
                cdnUrl = json.getString("cdnUrl");
                Log.d(TAG, "cdnUrl = " + cdnUrl);
            }
            if (!json.isNull("appId")) {
                // getInt throws on a non-numeric value. The exception is caught, fields parsed
                // before it keep their new values, and isInit stays false.
                appId = json.getInt("appId");
                Log.d(TAG, "appId = " + appId);
            }
            if (!json.isNull("channelId")) {
                channelId = json.getInt("channelId");
                Log.d(TAG, "channelId = " + channelId);
            }
            if (!json.isNull("isDebug")) {
                isDebug = json.getBoolean("isDebug");
                Log.d(TAG, "isDebug = " + (isDebug?"Debug":"Release"));
            }
            if (!json.isNull("buildTime")) {
                buildTime = json.getInt("buildTime");
                Log.d(TAG, "buildTime = " + buildTime);
            }
            // Reached only when every present key parsed, which stops later getters from
            // reloading.
            isInit = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes both streams whether or not the load succeeded.
            try {
                if (is != null) is.close();
                if (baos != null) baos.close();
            } catch (IOException e) {
                Log.e(TAG, "InitGameInfo", e);
            }
        }
    }
}
