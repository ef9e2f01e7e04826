/*
 * Read-only value holding one bound account's type code, channel and display name, set only by the
 * constructor.
 */
package com.gd.platform.dto;

/**
 * 已绑定账号（绑定中心列表用）：type 3-9 = email, phone, fb, line, twitter, google, apple
 */
public class GDBindingAccount {
    private int type;
    private String channel;
    private String name;

    public GDBindingAccount(int type, String channel, String name) {
        this.type = type;
        this.channel = channel;
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public String getChannel() {
        return channel;
    }

    public String getName() {
        return name;
    }
}
