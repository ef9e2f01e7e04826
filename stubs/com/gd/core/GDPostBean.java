// Stand-in for the SDK core (com.gd.core) that com.gd.platform is built on.
package com.gd.core;

import java.util.HashMap;
import java.util.Map;

/**
 * 一次 POST 请求：地址、请求类型、表单参数、回包解析类型，以及回包解析后的对象
 */
public class GDPostBean {
    private final String url;
    private final int requestType;
    private final HashMap<String, String> bodyMap;
    private final Class<?> responseClass;
    private Object obj;
    private HashMap<String, Object> data;
    private boolean showLoading = true;
    private boolean showErrorToast = true;

    public GDPostBean(String url, int requestType, HashMap<String, String> params) {
        this(url, requestType, params, null);
    }

    public GDPostBean(String url, int requestType, HashMap<String, String> params, Class<?> responseClass) {
        this.url = url;
        this.requestType = requestType;
        this.bodyMap = params;
        this.responseClass = responseClass;
    }

    public String getUrl() {
        return url;
    }

    public int getRequestType() {
        return requestType;
    }

    public HashMap<String, String> getBodyMap() {
        return bodyMap;
    }

    public Class<?> getResponseClass() {
        return responseClass;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public Object getObj() {
        return obj;
    }

    public void setData(HashMap<String, Object> data) {
        this.data = data;
    }

    public Map<String, Object> getData() {
        return data;
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    public void setShowErrorToast(boolean showErrorToast) {
        this.showErrorToast = showErrorToast;
    }

    public boolean isShowErrorToast() {
        return showErrorToast;
    }
}
