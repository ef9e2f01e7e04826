// Stand-in for the SDK core (com.gd.sdk) that com.gd.platform is built on.
package com.gd.sdk.dto;

/**
 * 当前登入用户信息，由 GDLib 存在 SharedPreferences 里
 */
public class GDInfoUser {
    private String userid;
    private String showname;
    private String sessionid;
    private String token;
    private int loginType;
    private int thirdType;

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getShowname() {
        return showname;
    }

    public void setShowname(String showname) {
        this.showname = showname;
    }

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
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

    public int getThirdType() {
        return thirdType;
    }

    public void setThirdType(int thirdType) {
        this.thirdType = thirdType;
    }
}
