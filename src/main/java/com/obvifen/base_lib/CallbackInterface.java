/*
 * Implemented to receive a channel name and message and return a reply string.
 */
package com.obvifen.base_lib;

/**
 * 原生向游戏层回传消息的接口：channel 为通道名，msg 为内容，返回游戏层的应答。
 */
public interface CallbackInterface {
    String callbackToGame(String channel, String msg);
}
