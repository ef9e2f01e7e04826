// Stand-in for the SDK core (com.gd.core) that com.gd.platform is built on.
package com.gd.core;

import java.util.Map;

/**
 * 一次请求的结果：请求类型、服务器的 message、以及 action 填好的数据（"code" 等）
 */
public class GData {
    private final int requestType;
    private final String message;
    private final Map<String, Object> data;

    public GData(int requestType, String message, Map<String, Object> data) {
        this.requestType = requestType;
        this.message = message;
        this.data = data;
    }

    public int getRequestType() {
        return requestType;
    }

    public String getMessage() {
        return message;
    }

    public Map<String, Object> getData() {
        return data;
    }
}
