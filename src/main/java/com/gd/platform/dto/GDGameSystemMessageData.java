/*
 * Mutable bean for one system message; lists of these are serialised by GDUtil.toExtraJson(key,
 * list) under one key.
 */
package com.gd.platform.dto;

/**
 * 系统消息 {"id","title","content","time"}，isRead 取自本地 GDSystemMessageRecordDb（0 未读，1 已读）
 */
public class GDGameSystemMessageData {
    private int id;
    private String title;
    private String content;
    private String time;
    /**
     * Kept as an int, not a boolean, so it can take the value returned by
     * GDSystemMessageRecordDb.isRead directly; reads 0 until set.
     */
    private int isRead;

    public GDGameSystemMessageData() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }
}
