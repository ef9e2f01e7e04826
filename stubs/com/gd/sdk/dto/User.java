// Stand-in for the SDK core (com.gd.sdk) that com.gd.platform is built on.
package com.gd.sdk.dto;

/**
 * 登入用户。字段名会原样写到页面的 window.LoginResult.&lt;字段名&gt;，不要增删改名。
 */
public class User {
    private String userId;
    private String sessionId;
    private String token;
    private int loginType;
    private String fbUserID;
    private String lineUserID;
    private String googleUserID;
    private String twitterUserID;
    private String appleUserID;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getFbUserID() {
        return fbUserID;
    }

    public void setFbUserID(String fbUserID) {
        this.fbUserID = fbUserID;
    }

    public String getLineUserID() {
        return lineUserID;
    }

    public void setLineUserID(String lineUserID) {
        this.lineUserID = lineUserID;
    }

    public String getGoogleUserID() {
        return googleUserID;
    }

    public void setGoogleUserID(String googleUserID) {
        this.googleUserID = googleUserID;
    }

    public String getTwitterUserID() {
        return twitterUserID;
    }

    public void setTwitterUserID(String twitterUserID) {
        this.twitterUserID = twitterUserID;
    }

    public String getAppleUserID() {
        return appleUserID;
    }

    public void setAppleUserID(String appleUserID) {
        this.appleUserID = appleUserID;
    }

    @Override
    public String toString() {
        return "User{userId=" + userId + ", sessionId=" + sessionId + ", token=" + token
                + ", loginType=" + loginType + ", fbUserID=" + fbUserID + ", lineUserID=" + lineUserID
                + ", googleUserID=" + googleUserID + ", twitterUserID=" + twitterUserID
                + ", appleUserID=" + appleUserID + "}";
    }
}
