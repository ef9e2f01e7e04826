/*
 * Process-wide holder for one Handler: one screen registers it with setHandler, and other code
 * posts through sendMessage, which does nothing while no handler is set.
 */
package com.gd.platform.util;

import android.os.Handler;

/**
 * 持有会员中心的 Handler，消息页通过它通知已读（what=1, obj=index）
 */
public class GDMessageHandler {
    private static GDMessageHandler instance;
    private Handler handler;

    private GDMessageHandler() {
    }

    /**
     * Synchronized lazy creation gives every thread the same single instance.
     */
    public static synchronized GDMessageHandler getInstance() {
        if (instance == null) {
            instance = new GDMessageHandler();
        }
        return instance;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * 没有设置 Handler 时不发送
     */
    public void sendMessage(int what, Object obj) {
        if (handler != null) {
            // obtainMessage fills what and obj, and sendToTarget queues the message on the
            // handler's own thread.
            handler.obtainMessage(what, obj).sendToTarget();
        }
    }
}
