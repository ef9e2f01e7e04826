/*
 * Mutable bean for one saved login: user id, name, session id, login type, third-party type, and
 * one user id for each external provider. GDUserAccountPop shows getUserName() and passes
 * getUserId() with getUserName() to GDAppInfo when a record is deleted. Only a no-arg constructor
 * exists, so fields are set one by one.
 */
package com.gd.platform.dto;

/**
 * 登录记录（GDUserRecordDb 一行）
 */
public class GDUserRecordInfo {
    private String userId;
    private String userName;
    private String userSessionid;
    /**
     * Plain int, 0 until set; nothing here checks it against a known set of login types.
     */
    private int userLoginType;
    /**
     * Like userLoginType, 0 until set and not range-checked.
     */
    private int thirdType;
    /**
     * One id field per provider; providers never set stay null.
     */
    private String fbUserID;
    private String lineUserID;
    private String googleUserID;
    private String twitterUserID;
    private String appleUserID;

    public GDUserRecordInfo() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserSessionid() {
        return userSessionid;
    }

    public void setUserSessionid(String userSessionid) {
        this.userSessionid = userSessionid;
    }

    public int getUserLoginType() {
        return userLoginType;
    }

    public void setUserLoginType(int userLoginType) {
        this.userLoginType = userLoginType;
    }

    public int getThirdType() {
        return thirdType;
    }

    public void setThirdType(int thirdType) {
        this.thirdType = thirdType;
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
}
