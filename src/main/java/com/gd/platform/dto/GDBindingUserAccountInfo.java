/*
 * Mutable holder for one bound-account entry of a login response; the no-arg constructor and
 * setters let a JSON parser fill it field by field.
 */
package com.gd.platform.dto;

/**
 * 登入返回的已绑定账号 {"type":int,"username":str}
 */
public class GDBindingUserAccountInfo {
    private int type;
    private String username;

    public GDBindingUserAccountInfo() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
