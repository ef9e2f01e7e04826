/*
 * Persists the logged-in user's id, token, session id, login type, Facebook and LINE ids, plus a
 * separate timestamp string, in a private SharedPreferences file. Every getter reads its key
 * straight from the file and returns null (or 0 for the login type) when the key is absent. All
 * writes go through one editor created in the constructor and end with apply(), so values are
 * visible to reads at once while the disk write happens in the background.
 */
package com.gd.platform.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.gd.sdk.dto.User;

/**
 * 存儲當前登錄的賬號、游戲配置等信息
 * 存儲在目錄 data/data/包名/shared_prefs/gd_config_sp.xml
 */
public class GDUserSharedPreferences {
    /** 存儲文件名稱 */
    private static final String FILE_NAME = "gd_config_sp";
    /**
     * Key names inside the XML file; renaming one leaves values saved under the old name unread.
     */
    private static final String TIMES_TAMP = "timestamp";
    private static final String USER_ID="userId";
    private static final String TOKEN="token";
    private static final String SESSION_ID="sessionId";
    private static final String LOGIN_TYPE="loginType";
    private static final String FB_USER_ID="fbUserID";
    private static final String LINE_USER_ID="lineUserID";
    /** 儲存的model */
    private final SharedPreferences mSharedPreferences;
    /**
     * Shared by every setter rather than created per write, so all writes from one instance go
     * through the same editor.
     */
    private final SharedPreferences.Editor editor;
    /**
     * 構造函數
     * @param context Context
     */
    public GDUserSharedPreferences(Context context) {
        mSharedPreferences = context.getSharedPreferences(FILE_NAME,Context.MODE_PRIVATE);
        editor=mSharedPreferences.edit();
    }

    public String getTimesTamp(){return mSharedPreferences.getString(TIMES_TAMP,null);}

    public void setTimesTamp(String value){
        editor.putString(TIMES_TAMP,value);
        editor.apply();
    }

    public String getUserId(){return mSharedPreferences.getString(USER_ID,null);}
    public String getToken(){return mSharedPreferences.getString(TOKEN,null);}
    public String getSessionId(){return mSharedPreferences.getString(SESSION_ID,null);}
    /**
     * Returns 0 both when nothing was saved and when 0 itself was saved.
     */
    public int getLoginType(){return mSharedPreferences.getInt(LOGIN_TYPE,0);}
    public String getFbUserId(){return mSharedPreferences.getString(FB_USER_ID,null);}
    public String getLineUserId(){return mSharedPreferences.getString(LINE_USER_ID,null);}
    /**
     * All six fields are put and applied together, so a later read sees one user's full set; a
     * null string value clears that key rather than storing null.
     */
    public void saveUser(User user){
        editor.putString(USER_ID,user.getUserId());
        editor.putString(TOKEN,user.getToken());
        editor.putString(SESSION_ID,user.getSessionId());
        editor.putInt(LOGIN_TYPE,user.getLoginType());
        editor.putString(FB_USER_ID,user.getFbUserID());
        editor.putString(LINE_USER_ID,user.getLineUserID());
        editor.apply();
    }
}
