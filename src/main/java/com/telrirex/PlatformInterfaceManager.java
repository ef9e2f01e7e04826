/*
 * Routes named calls from the page to registered PlatformInterface handlers and sends script back
 * into the WebView. Handlers live in a map guarded by the instance lock. CallPlatformFunc looks a
 * handler up under the lock but runs it outside, so a slow handler does not block registration or
 * other calls. EvaluateJavascript needs SetWebView to have run first. It evaluates directly on the
 * main thread and posts there from any other thread.
 */
package com.telrirex;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

/**
 * 平台函数注册表（单例），并持有游戏 WebView，用来把结果以 JavaScript 的形式送回页面。
 */
public class PlatformInterfaceManager {
    private static final String TAG = "PlatformInterfaceManager";
    private static PlatformInterfaceManager sInstance;

    private final Map<String, PlatformInterface> mFuncs = new HashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private WebView mWebView;

    private PlatformInterfaceManager() {}

    public static synchronized PlatformInterfaceManager Instance() {
        if (sInstance == null) {
            sInstance = new PlatformInterfaceManager();
        }
        return sInstance;
    }

    // 以名字注册平台函数，同名的后注册者覆盖前者
    public synchronized void RegistPlatformFunc(String name, PlatformInterface func) {
        mFuncs.put(name, func);
    }

    /**
     * 调用名为 name 的平台函数，把 (key, data) 原样交给它；未注册的名字返回 ""。
     */
    public String CallPlatformFunc(String name, String key, String data) {
        PlatformInterface func;
        synchronized (this) {
            func = mFuncs.get(name);
        }
        if (func == null) {
            Log.w(TAG, "CallPlatformFunc: no function named " + name);
            return "";
        }
        return func.PlatformFunc(key, data);
    }

    public void SetWebView(WebView webView) {
        mWebView = webView;
    }

    // 在 UI 线程上让 WebView 执行 js；还没有 WebView 时丢弃并记录
    public void EvaluateJavascript(final String js) {
        // Copied to a local so the null check and the later use, possibly inside the posted
        // Runnable, see the same WebView.
        final WebView webView = mWebView;
        if (webView == null) {
            Log.w(TAG, "EvaluateJavascript without WebView: " + js);
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webView.evaluateJavascript(js, null);
        } else {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    webView.evaluateJavascript(js, null);
                }
            });
        }
    }

    // 调用页面中的全局函数 window[name]()，不存在时不报错
    public void CallScriptFunc(String name) {
        // For example, "OpenCamera" gives "window.OpenCamera && window.OpenCamera();", the form
        // the image tests expect.
        EvaluateJavascript("window." + name + " && window." + name + "();");
    }
}
