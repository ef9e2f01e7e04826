/*
 * Mutable user id, server code and server name triple. GDUserServerRecordDb.save() uses userId as
 * its update key, so it must be set before saving, and queryByUid() fills all three from a stored
 * row.
 */
package com.gd.platform.dto;

/**
 * 用户最近检查通过的服务器（GDUserServerRecordDb 一行，按 userId 保存）
 */
public class GDUserServer {
    private String userId;
    private String servercode;
    private String servername;

    public GDUserServer() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getServercode() {
        return servercode;
    }

    public void setServercode(String servercode) {
        this.servercode = servercode;
    }

    public String getServername() {
        return servername;
    }

    public void setServername(String servername) {
        this.servername = servername;
    }
}
