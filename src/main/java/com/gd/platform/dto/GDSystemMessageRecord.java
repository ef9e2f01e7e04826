/*
 * Mutable message id and status pair that GDSystemMessageRecordDb.save() reads; the two-argument
 * constructor builds one in a single step, and the no-arg one leaves both at 0.
 */
package com.gd.platform.dto;

/**
 * 系统消息已读记录（GDSystemMessageRecordDb 一行），status 0 未读 1 已读
 */
public class GDSystemMessageRecord {
    private int messageId;
    private int status;

    public GDSystemMessageRecord() {
    }

    public GDSystemMessageRecord(int messageId, int status) {
        this.messageId = messageId;
        this.status = status;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
