package com.telrirex;

/**
 * 平台函数：由页面通过 PlatformInterfaceManager.CallPlatformFunc 按名字调用。
 * key 收到页面传来的数据（通常是 JSON 文本），data 为附加参数。
 */
public interface PlatformInterface {
    String PlatformFunc(String key, String data);
}
