// Stand-in for the SDK core (com.gd.sdk) that com.gd.platform is built on.
package com.gd.sdk.dto;

/**
 * 游戏服务器（fastjson bean）
 */
public class Server {
    private String serverCode;
    private String serverName;
    private int status;

    public Server() {
    }

    public String getServerCode() {
        return serverCode;
    }

    public void setServerCode(String serverCode) {
        this.serverCode = serverCode;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "Server{serverCode=" + serverCode + ", serverName=" + serverName + ", status=" + status + "}";
    }
}
