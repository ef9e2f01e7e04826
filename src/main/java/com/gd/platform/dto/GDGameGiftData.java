/*
 * Mutable bean for one game gift with id, name, content, gift code and status;
 * GDUtil.toExtraJson(GDGameGiftData) serialises it with fastjson through these getters to put it
 * in an Intent.
 */
package com.gd.platform.dto;

/**
 * 游戏礼包 {"id","name","content","giftCode","status"}
 */
public class GDGameGiftData {
    /**
     * Reads 0 until set; nothing in this class validates or reserves id values.
     */
    private int id;
    private String name;
    private String content;
    private String giftCode;
    private int status;

    public GDGameGiftData() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getGiftCode() {
        return giftCode;
    }

    public void setGiftCode(String giftCode) {
        this.giftCode = giftCode;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
