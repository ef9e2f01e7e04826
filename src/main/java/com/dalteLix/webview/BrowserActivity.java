/*
 * Hosts a web game in a full-screen WebView and connects the page to native login, payment,
 * sharing, ads, notifications, image picking and logging. onCreate sets up the window, registers
 * named handlers with PlatformInterfaceManager, starts the SDKs and shows a splash, then posts a
 * message that runs init once the layout exists. init builds the WebView, serves some requests
 * from local assets or files, loads the game page and exposes this activity to scripts as
 * window.common_sdk. Page calls arrive on the bridge thread and are moved to the UI thread.
 * Results go back by evaluating script that fills a window object, then calling CallScriptFunc
 * with the same name, so the page must read that object from its callback. mWebView, uid and the
 * splash dialog are shared across these paths, and mWebView stays null until init runs.
 */
package com.dalteLix.webview;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.gd.sdk.GDSDK;
import com.gd.sdk.dto.Server;
import com.gd.sdk.dto.User;
import com.gd.sdk.listener.GamedreamerCheckServerListener;
import com.gd.sdk.listener.GamedreamerFacebookShareListener;
import com.gd.sdk.listener.GamedreamerLoginListener;
import com.gd.sdk.listener.GamedreamerMemberBindListener;
import com.gd.sdk.listener.GamedreamerPayResultAndFinishListener;
import com.gd.sdk.listener.GamedreamerStartListener;
import com.gd.sdk.share.GDShareFacebookContent;
import com.obvifen.base_lib.CallbackInterface;
import com.obvifen.base_lib.CallbackToGame;
import com.obvifen.base_lib.DeviceInfoManager;
import com.obvifen.base_lib.ImagePickerHelper;
import com.obvifen.base_lib.NotchSupport;
import com.obvifen.base_lib.NotchSupportCallback;
import com.obvifen.base_lib.NotificationHelper;
import com.obvifen.base_lib.PermissionActivityBaselib;
import com.obvifen.base_lib.PermissionHelper;
import com.obvifen.base_lib.QLog;
import com.obvifen.base_lib.Unity3DHelper;
import com.obvifen.base_lib.log.logcat.QdLogcatCrashHandler;
import com.telrirex.GameInfo;
import com.telrirex.LoggerUtil;
import com.telrirex.NetHelper;
import com.telrirex.PlatformInterface;
import com.telrirex.PlatformInterfaceDelegation;
import com.telrirex.PlatformInterfaceManager;
import com.telrirex.ResUtil;
import com.telrirex.SmallPackageConfig;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class BrowserActivity extends Activity{
    private static final String TAG = "BrowserActivity";

    /**
     * Created only in init, so every path that touches it (keyboard listener, back key, reload,
     * new intents) checks for null first.
     */
    private WebView mWebView;
    private ViewGroup mViewParent;
    /**
     * Cleared with null when onActivityResult sees request code -1 or 0, so any pending file
     * chooser gets an answer.
     */
    private ValueCallback<Uri> uploadFile;
    private Context mContext = null;
    private Activity mActivity = null;

    /**
     * SDK user id from the last successful login; sendStatistic drops every call while it is still
     * null.
     */
    private String uid;
    private static final int RC_EXT_STORAGE = 765;
    private static final int MAX_LENGTH = 14;
    public NotificationHelper mNotificationHelper;
    private final int disable = 120;
    private final int enable = 255;

    /**
     * Visible-frame height taken from the first layout pass; later passes compare against it to
     * tell whether the soft keyboard is up.
     */
    private int mWindowHeight = 0;
    /**
     * Makes sure the page hears about each keyboard transition only once: one report when it opens
     * and one zero when it closes.
     */
    private boolean keyboardOpen = false;
    /**
     * Chooses which permission path resquestPermissionWays takes; onCreate sets it to true before
     * any handler can run.
     */
    private boolean isOverSea = false;

    public void setOverSea(boolean _isOverSea){
        isOverSea = _isOverSea;
    }

    /**
     * Reports soft-keyboard height to window.KeyboardListener. Example: baseline 1920 px, keyboard
     * shrinks the visible frame to 1200 px, so the page receives 720; when the frame is back at
     * 1920 it receives 0. While the keyboard stays open, a further height change (say to 1100) is
     * not reported again because keyboardOpen is already true.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    Rect r = new Rect();
                    View view = getWindow().getDecorView();
                    view.getWindowVisibleDisplayFrame(r);
                    int displayHeight = r.height();

                    // The first pass only records the baseline, so the page gets no event at
                    // startup.
                    if(mWindowHeight == 0) {
                        mWindowHeight = displayHeight;
                    } else {
                        if(mWindowHeight != displayHeight) {
                            int heightDifference = mWindowHeight - displayHeight;
                            if(mWebView != null && !keyboardOpen ) {
                                String script = "window.KeyboardListener && window.KeyboardListener(" + heightDifference + ");";
                                mWebView.evaluateJavascript(script, null);
                            }
                            keyboardOpen = true;
                        }
                        else {
                            if(mWebView != null && keyboardOpen ) {
                                mWebView.evaluateJavascript("window.KeyboardListener && window.KeyboardListener(" + 0 + ");", null);
                            }
                            keyboardOpen = false;
                        }
                    }
                }
            };

    /**
     * EasyPermissions calls this method again once the storage permissions are granted, so the
     * logger still starts even if the first attempt had to ask.
     */
    @AfterPermissionGranted(RC_EXT_STORAGE)
    private void initLogback() {
        Log.d("logback", "initLogback: start");
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // LoggerUtil is initialised only when both storage permissions are held; otherwise a
        // rationale dialog is shown and the grant brings the flow back here.
        if (EasyPermissions.hasPermissions(this, perms)) {
            LoggerUtil.init(getPackageName());
            LoggerUtil.getInstance().debug("{} works fine. {}", "logback", "congratulation!");
        } else {
            EasyPermissions.requestPermissions(
                    new PermissionRequest.Builder(this, RC_EXT_STORAGE, perms)
                            .setRationale(ResUtil.getString(this ,"camera_and_location_rationale"))
                            .setPositiveButtonText(ResUtil.getString(this ,"rationale_ask_ok"))
                            .setNegativeButtonText(ResUtil.getString(this ,"rationale_ask_cancel"))
                            .build());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setOverSea(true);
        mContext = this;
        mActivity = this;
        // Window features must be requested before setContentView, which is why this comes first
        // in onCreate.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//全屏
        // 应用运行时，保持屏幕高亮，不锁屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        hideSystemUI();//隐藏虚拟按键(导航栏)
        // Removed again in onDestroy so the decor view does not keep a reference to this listener
        // after the activity is gone.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(mGlobalLayoutListener);

        Log.i("SendMsgToUnity", "Init CallbackToGame function");
        // Messages meant for the game are only written to the log under their channel as tag; the
        // empty string is the reply for every call.
        CallbackToGame.init(new CallbackInterface() {
            @Override
            public String callbackToGame(String channel, String msg) {
                Log.d(channel, msg);

                return "";
            }
        });

        // These helpers take the activity now because the platform handlers registered below call
        // into them later.
        Unity3DHelper.init(this);
        Unity3DHelper.setLanguage(Unity3DHelper.getLocalLanguage());
        initLogback();
        SmallPackageConfig.InitSmallPackageConfig(this);
        QdLogcatCrashHandler.getInstance().init(this);
        PermissionHelper.init(this);
        ImagePickerHelper.init(this);
        PlatformInterfaceDelegation.Init(this);

        // Each RegistPlatformFunc binds a name that the page passes as "key" to callPlatformFunc.
        // The handler's return string becomes the synchronous answer to the page, while
        // asynchronous results go back through EvaluateJavascript and CallScriptFunc.
        PlatformInterfaceManager.Instance().RegistPlatformFunc("RebootApp", new PlatformInterface() {
            @Override
            public String PlatformFunc(String key, String data) {
                Log.i(TAG, "CallPlatformFunc RebootApp");
                // The reload has to run on the UI thread; the handler returns "true" at once,
                // without waiting for the reload to start.
                BrowserActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mWebView != null) {
                            mWebView.reload();
                        }
                    }
                });

                return "true";
            }
        });


        //调用相册获取图片
        PlatformInterfaceManager.Instance().RegistPlatformFunc("OpenPhotoLibrary", new PlatformInterface() {

            @Override
            public String PlatformFunc(String key, String data) {
                    Log.i(TAG, "CallPlatformFunc openPhotoLibrary");

                // On API 23 and above, storage permission is checked at run time. Without it the
                // request is started and "false" goes back, so the page must call again after the
                // grant; below API 23 the picker opens directly.
                boolean preCondition = true;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int isStorage = mContext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (isStorage != PackageManager.PERMISSION_GRANTED) {
                        preCondition = false;
                    }
                    if (preCondition == false) {
                        String[] arry = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        // The code 4207 is one of the storage codes routed to
                        // PermissionHelper.checkStoragePermission in resquestPermissionWays.
                        BrowserActivity.this.resquestPermissionWays(arry, 4207);
                    }
                }
                if (preCondition) {
                    // The picked file's name reaches the page later, through onActivityResult and
                    // the OpenPhotoLibrary script object.
                    return String.valueOf(ImagePickerHelper.openPhotoLibrary());
                } else {
                    return  "false";
                }
            }
        });

        // 请求调用照相机
        PlatformInterfaceManager.Instance().RegistPlatformFunc("OpenCamera", new PlatformInterface() {
            @Override
            public String PlatformFunc(String key, String data) {
                Log.i(TAG, "CallPlatformFunc openCamera");

                boolean preCondition = true;
                // Builds the list of missing permissions: camera only, storage only, or both when
                // neither is granted. The list goes to resquestPermissionWays under code 4206 and
                // "false" is returned.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    String[] arry = null;
                    int isCamera = mContext.checkSelfPermission(Manifest.permission.CAMERA);
                    if (isCamera != PackageManager.PERMISSION_GRANTED) {
                        preCondition = false;
                        arry = new String[]{Manifest.permission.CAMERA};
                    }
                    int isStorage = mContext.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (isStorage != PackageManager.PERMISSION_GRANTED) {
                        preCondition = false;
                        if (arry != null) {
                            arry = new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        } else {
                            arry = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        }
                    }
                    if (preCondition == false) {
                        BrowserActivity.this.resquestPermissionWays(arry, 4206);
                    }
                }
                if (preCondition) {
                    // The photo comes back through onActivityResult as INTENT_TAKE_PICTURE.
                    return String.valueOf(ImagePickerHelper.openCamera());
                } else {
                    return  "false";
                }
            }
        });

        // 图片缩放
        PlatformInterfaceManager.Instance().RegistPlatformFunc("ResizeJpegImage", new PlatformInterface() {

            @Override
            public String PlatformFunc(String key, String data) {
                Log.i(TAG, "CallPlatformFunc resizeJpegImage");

                try {
                    // Parameters come in the "key" argument as JSON and "data" is ignored. File
                    // names are relative to the cache directory; for example
                    // {"src_jpeg_file_path":"a.jpg"} resolves to <cache path>/a.jpg. A missing
                    // field throws JSONException and the result is "false".
                    JSONObject object = new JSONObject(key);
                    String src_jpeg_file_path = Unity3DHelper.getSdcardCachePath() + File.separator + object.getString("src_jpeg_file_path");
                    String dest_jpeg_file_path = Unity3DHelper.getSdcardCachePath() + File.separator + object.getString("dest_jpeg_file_path");
                    Log.i(TAG, src_jpeg_file_path + "   " + dest_jpeg_file_path);
                    return String.valueOf(ImagePickerHelper.resizeJpegImage(src_jpeg_file_path,
                            dest_jpeg_file_path,
                            object.getInt("width"),
                            object.getInt("height"),
                            object.getInt("quality")));

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return "false";
            }
        });

        //联系客服
        PlatformInterfaceManager.Instance().RegistPlatformFunc("CustomerService", new PlatformInterface() {
            @Override
            public String PlatformFunc(String key, String data) {
                Log.i(TAG, "CallPlatformFunc CustomerService");

                GDSDK.gamedreamerCs(mContext).show();

                return "true";
            }
        });

        //检验服务器
        PlatformInterfaceManager.Instance().RegistPlatformFunc("CheckServer", new PlatformInterface() {
            @Override
            public String PlatformFunc(String key, String data) {
                Log.i(TAG, "CallPlatformFunc CheckServer");

                try {
                    // Reads serverId from the JSON key and passes it to the SDK as "serverCode".
                    // "true" is returned right away. The page is only notified through
                    // CallScriptFunc("CheckServer") if the SDK reports a server; a JSON error
                    // still returns "true" but starts no check.
                    JSONObject object = new JSONObject(key);
                    String serverId = object.getString("serverId");

                    HashMap<String, String> map = new HashMap<>();
                    map.put("serverCode", serverId);

                    GDSDK.gamedreamerCheckServer(mActivity, map, new GamedreamerCheckServerListener() {
                        @Override
                        public void onCheckServer(Server server) {
                            Log.i(TAG, "检验服务器正常，进入游戏，server = " + server);

                            PlatformInterfaceManager.Instance().CallScriptFunc("CheckServer");
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return "true";
            }
        });

        PlatformInterfaceManager.Instance().RegistPlatformFunc("GetSessionStatus", new PlatformInterface() {
            @Override
            public String PlatformFunc(String key, String data) {
                Log.i(TAG, "CallPlatformFunc GetSessionStatus");

                // Reads a static flag held by GameReceiver and returns it as the text "true" or
                // "false".
                return Boolean.toString(GameReceiver.sessionStatus);
            }
        });

        //会员中心
        PlatformInterfaceManager.Instance().RegistPlatformFunc("CustomerVip", new PlatformInterface() {
            @Override
            public String PlatformFunc(String key, String data) {
                Log.i(TAG, "CallPlatformFunc CustomerVip");

                // The page learns of an SDK logout from this member-centre view only through
                // window.onSDKLogout, and only if the page defines it. Bind results are only
                // logged.
                GDSDK.gamedreamerMemberCenter(mContext, new GamedreamerMemberBindListener() {
                    @Override
                    public void onLogout() {
                        PlatformInterfaceManager.Instance().EvaluateJavascript("window.onSDKLogout&& window.onSDKLogout();");
                    }

                    @Override
                    public void onBind(HashMap<String, Object> hashMap) {
                        String action = String.valueOf(hashMap.get("action"));
                        String bindType = String.valueOf(hashMap.get("bindType"));
                        Log.i(TAG, "action = " + action);
                        Log.i(TAG, "bindType = " + bindType);

                    }

                    @Override
                    public void onClose() {

                    }
                });

                return "true";
            }
        });

        //FaceBook分享
        PlatformInterfaceManager.Instance().RegistPlatformFunc("ShareFaceBook", new PlatformInterface() {
            @Override
            public String PlatformFunc(String key, String data) {
                Log.i(TAG, "CallPlatformFunc ShareFaceBook");

                // Shares a fixed page link. Code 1 from the SDK counts as success and anything
                // else as failure.
                GDShareFacebookContent param = new GDShareFacebookContent();
                param.setLinkUrl("https://www.facebook.com/examplegame/");
                GDSDK.gamedreamerFacebookShare(mContext, param, new GamedreamerFacebookShareListener() {
                    @Override
                    public void onFacebookShare(int code) {
                        if (code == 1) {
                            Log.i(TAG, "faceboook分享成功");
                            // Sets status '0' for success and '1' for failure.
                            // window.ShareFaceBook is replaced with a fresh object before status
                            // is set, so no earlier fields survive; then CallScriptFunc tells the
                            // page to read it.
                            String faceBook = String.format("window.ShareFaceBook.status = '%s';", "0");
                            PlatformInterfaceManager.Instance().EvaluateJavascript("window.ShareFaceBook={};" + faceBook);
                            PlatformInterfaceManager.Instance().CallScriptFunc("ShareFaceBook");
                            Toast.makeText(BrowserActivity.this, "分享成功", Toast.LENGTH_LONG).show();
                        } else {
                            String faceBook = String.format("window.ShareFaceBook.status = '%s';", "1");
                            PlatformInterfaceManager.Instance().EvaluateJavascript("window.ShareFaceBook={};" + faceBook);
                            PlatformInterfaceManager.Instance().CallScriptFunc("ShareFaceBook");
                            Toast.makeText(BrowserActivity.this, "分享失敗", Toast.LENGTH_LONG).show();
                        }
                    }
                });

                return "true";
            }
        });

        //FaceBook图片分享
        PlatformInterfaceManager.Instance().RegistPlatformFunc("ShareImageFaceBook", new PlatformInterface() {
            @Override
            public String PlatformFunc(String key, String data) {
                Log.i(TAG, "CallPlatformFunc ShareImageFaceBook");

                // The icon is found by resource name at run time, so a drawable called app_icon
                // must exist in the package.
                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("app_icon", "drawable", getPackageName()));//图标图片
                GDSDK.gamedreamerFacebookShareImage(mContext, bitmap, new GamedreamerFacebookShareListener() {
                    @Override
                    public void onFacebookShare(int code) {
                        // Only success is reported to the page (status '0'); any other code
                        // produces no script call.
                        if (code == 1) {
                            String imageShare = String.format("window.ShareImageFaceBook.status = '%s';", "0");
                            PlatformInterfaceManager.Instance().EvaluateJavascript("window.ShareImageFaceBook={};" + imageShare);
                            PlatformInterfaceManager.Instance().CallScriptFunc("ShareImageFaceBook");

                            Toast.makeText(BrowserActivity.this, "分享成功", Toast.LENGTH_LONG).show();
                        }
                    }
                });

                return "true";
            }
        });

        PlatformInterfaceManager.Instance().RegistPlatformFunc("RewardedVideo", new PlatformInterface() {
            @Override
            public String PlatformFunc(String key, String data) {
                Log.i(TAG, "CallPlatformFunc RewardedVideo");

                // The listener is kept in a field so the ad helper's callbacks stay reachable.
                // None of them reports back to the page, and the handler returns "true" before the
                // ad plays.
                mVideoAdListener = new IronSourceShowAVideoAdListener() {
                    @Override
                    public Activity getActivity() {
                        return mActivity;
                    }

                    @Override
                    public void onReward() {

                    }

                    @Override
                    public void onFail(String reason) {

                    }

                    @Override
                    public void onCapped(String placement) {

                    }

                    @Override
                    public void onVideoOpened() {

                    }

                    @Override
                    public void onVideoClosed() {

                    }
                };
                IronSourceUtil.showAVideoAd(mActivity, mVideoAdListener);

                return "true";
            }
        });

        PlatformInterfaceManager.Instance().RegistPlatformFunc("EventName", new PlatformInterface() {
            @Override
            public String PlatformFunc(String key, String data) {
                Log.i(TAG, "CallPlatformFunc EventName");

                try {
                    // Forwards an analytics event. "eventname" gives the event and every other key
                    // becomes a parameter. For example {"eventname":"lv","level":5} sends event
                    // "lv" with {level=5}. Invalid JSON skips the event but still returns "true".
                    JSONObject object = new JSONObject(key);
                    String eventName = object.getString("eventname");
                    Log.i(TAG, "EventName = " + eventName);
                    Map<String, Object> map = new HashMap<>();
                    Iterator<String> it = object.keys();
                    while(it.hasNext()){// 遍历所有 key
                        String ekey = it.next();
                        if(!ekey.equals("eventname")){
                            Object evalue = object.get(ekey);
                            Log.i(TAG, "Ekey = " + ekey + " ,Evalue = " + evalue);
                            map.put(ekey,evalue);
                        }
                    }
                    GDSDK.gamedreamerEvent(mActivity, eventName, map);
                    Log.i(TAG, "CallPlatformFunc EventName Success");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                return "true";
            }
        });


        mNotificationHelper = new NotificationHelper(this);
        // On devices with a display cutout, the reported height is stored for
        // PlatformInterfaceDelegation to hand to the page.
        NotchSupport.getInstance().notchsupport(this, getWindow(), new NotchSupportCallback() {
            @Override
            public void cutoutLengthAndroidP(float height) {
                PlatformInterfaceDelegation.sNotchLengthFloat = height;
            }
        });
        // The splash stays up until the first onPageFinished posts MSG_OPEN_URL; its progress bar
        // is driven by onProgressChanged.
        mSplashDialog = new SplashDialog(this);
        mSplashDialog.showSplash();
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        try {
            // Build.VERSION.SDK is a string, so the parse is wrapped in try and any failure simply
            // leaves hardware acceleration unset.
            if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.HONEYCOMB) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                        WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
        }
        setContentView(ResUtil.getLayout(this, "activity_main"));
        // The WebView is later added into this container, so the layout must contain the
        // "webView1" id.
        mViewParent = findViewById(ResUtil.getId(this, "webView1"));
        // init is posted through the handler rather than called directly, so the WebView is built
        // after onCreate returns and the content view is in place.
        mTestHandler.sendEmptyMessageDelayed(MSG_INIT_UI, 10);

        GDSDK.gamedreamerADInit(this);//廣告初始化
        //初始化SDK
        GDSDK.gamedreamerStart(this, new GamedreamerStartListener() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "SDK初始化成功");

            }

            @Override
            public void onExit() {
                // If SDK start fails the activity finishes, ending the game.
                Log.d(TAG, "SDK初始化失败，退出游戏");
                finish();
            }
        });


        IronSourceUtil.initIronSourceSDK(mActivity);
    }

    /**
     * Message codes for mTestHandler: MSG_INIT_UI builds the WebView and MSG_OPEN_URL hides the
     * splash. mHandler runs init for any message.
     */
    public static final int MSG_OPEN_URL = 0;
    public static final int MSG_INIT_UI = 1;
    private boolean mNeedTestPage = false;

    private final int mUrlStartNum = 0;

    private int mCurrentUrl = 0;
    private SplashDialog mSplashDialog = null;
    /**
     * Created on the main thread, so both cases run on the UI thread; onDestroy clears its queue
     * so neither runs after the activity is gone.
     */
    private Handler mTestHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what) {
                case MSG_INIT_UI:
                    init();
                    break;
                case MSG_OPEN_URL:
                    mSplashDialog.hideSplash();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    boolean[] m_selected = { true, true, true, true, false, false, true };
    /**
     * Calls init for any message it gets. DoGetRequest signals from a worker thread, so this hop
     * is what brings WebView creation onto the UI thread.
     */
    public Handler mHandler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            BrowserActivity.this.init();
        }
    };

    /**
     * Asks the game server's index page for a CDN address and builds the UI only after that
     * request ends, whatever the outcome.
     */
    public void InitDoMainName()
    {
        String requestUrl = GameInfo.GetGameUrl(this) + "/index.html";
        DoGetRequest(requestUrl, new ValueCallback<Integer>() {
            @Override
            public void onReceiveValue(Integer value) {
                mHandler.sendEmptyMessage(MSG_INIT_UI);
            }
        });
    }

    /**
     * Runs the request on a new thread, and the callback is invoked on that thread. Every path
     * passes 1, so the callback cannot tell success from failure. Only a JSON reply with state 0
     * replaces GameInfo.cdnUrl; any other state, bad JSON or network error keeps the configured
     * CDN.
     */
    public void DoGetRequest(String request_url, ValueCallback<Integer> callback)
    {
        new Thread() {
            public void run() {
                try {
                    Log.d(TAG, request_url);
                    String result = NetHelper.httpStringGet(request_url);
                    try {
                        JSONObject json = new JSONObject(result);
                        int state = json.getInt("state");
                        if (state == 0) {
                            Log.d(TAG, "启用后台下发cnd域名访问");
                            GameInfo.cdnUrl = json.getString("cdnUrl");
                            callback.onReceiveValue(1);
                        } else {
                            Log.d(TAG, "请求CND域名失败，启用配置cnd域名访问");
                            callback.onReceiveValue(1);
                        }

                    } catch (Exception e) {
                        Log.d(TAG, "返回参数错误，启用配置cnd域名访问");
                        callback.onReceiveValue(1);
                    }
                } catch (Exception e) {
                    Log.d(TAG, "请求CND域名URL错误，启用配置cnd域名访问");
                    callback.onReceiveValue(1);
                }
            }
        }.start();
    }

    private void changGoForwardButton(WebView view) {
    }

    /**
     * Builds and wires the WebView, then loads the game. Runs on the UI thread from a handler
     * message.
     */
    private void init(){

        // Must run before new WebView(this) so that the provider it may install is already set
        // when the WebView is constructed.
        HookWebView();

        Log.d(TAG, "call init");

        String gameUrl = GameInfo.GetGameUrl(this);
        // Home URL shape: <gameUrl>/index.html?app_id=<appId>&channelId=<channelId>.
        String homeUrl = gameUrl + "/index.html?app_id=" + GameInfo.GetAppId(this) + "&channelId=" + GameInfo.GetChannelId(this);
        Log.d(TAG, "mHomeUrl = " + homeUrl);

        mWebView = new WebView(this);

        mWebView.setBackgroundColor(Color.BLACK);

        // PlatformInterfaceManager needs this WebView to run EvaluateJavascript and
        // CallScriptFunc; until this point no platform result can reach the page.
        PlatformInterfaceManager.Instance().SetWebView(mWebView);

        // A value of -1 means no build time is set, and the page then gets no window.BuildTime.
        int buildTimeInt = GameInfo.GetBuildTime(this);
        mViewParent.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        initProgressBar();

        mWebView.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                Log.d(TAG, "WebView shouldOverrideUrlLoading: "+url);
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // 交由外部应用打开链接
                startActivity(intent);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Fires on every finished page, including reloads, so the splash is hidden each
                // time; hiding an already hidden splash is the expected repeat case.
                mTestHandler.sendEmptyMessage(MSG_OPEN_URL);
                if(Integer.parseInt(Build.VERSION.SDK)>=Build.VERSION_CODES.JELLY_BEAN) {
                    changGoForwardButton(view);
                }
                if (buildTimeInt != -1) {
                    mWebView.evaluateJavascript(String.format("window.BuildTime=%d", buildTimeInt), null);
                }
            }
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                String file = url.replace(gameUrl, "cache").trim();
                if(SmallPackageConfig.InSmallPackageConfig(file)){
                    try {
                        InputStream is = getAssets().open(file);
                        return new WebResourceResponse(SmallPackageConfig.GetMIMEType(file), "UTF-8", is);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                else if(url.contains("custom_image_head")){
                    // Avatar images are served from local storage: the last URL segment is
                    // appended straight to the sdcard cache path. The content type is sniffed from
                    // the buffered stream, which supports the mark and reset that the sniffing
                    // needs.
                    String filename = url.substring(url.lastIndexOf('/')+1);
                    filename = Unity3DHelper.getSdcardCachePath() + filename;
                    Log.d(TAG, filename);
                    try {
                        File f = new File(filename);
                        BufferedInputStream bis = new BufferedInputStream(new FileInputStream(f));
                        return new WebResourceResponse(URLConnection.guessContentTypeFromStream(bis), "UTF-8", bis);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // Returning the default response lets the WebView fetch the URL over the network.
                return super.shouldInterceptRequest(view, request);
            }
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Log.d(TAG, "onReceivedError errorCode: "+ error.getErrorCode());
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {

            WebChromeClient.CustomViewCallback callback;
            View myNormalView;
            View myVideoView;

            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                // The splash bar mirrors page load progress from 0 to 100.
                if(mSplashDialog.mPageLoadingProgressBar != null)
                    mSplashDialog.mPageLoadingProgressBar.setProgress(progress);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url,
                                       String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

            @Override
            public void onHideCustomView() {
                if (callback != null) {
                    callback.onCustomViewHidden();
                    callback = null;
                }
                if (myVideoView != null) {
                    ViewGroup parent = (ViewGroup) myVideoView.getParent();
                    parent.removeView(myVideoView);
                    parent.addView(myNormalView);
                }
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                Log.d(TAG,"Catch Js Alert: "+url + message);
                return super.onJsAlert(null, url, message, result);
            }
        });


        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                Log.d(TAG, "url: " + url);

                new AlertDialog.Builder(BrowserActivity.this)
                        .setTitle("allow to download？")
                        .setPositiveButton("yes",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        Toast.makeText(BrowserActivity.this,
                                                "fake message: i'll download...",
                                                Toast.LENGTH_SHORT).show();
                                    }
                                })
                        .setNegativeButton("no",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // 取消
                                        Toast.makeText(BrowserActivity.this,
                                                "fake message: refuse download...",
                                                Toast.LENGTH_SHORT).show();

                                    }
                                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // 取消
                        Toast.makeText(BrowserActivity.this,
                                "fake message: refuse download...",
                                Toast.LENGTH_SHORT).show();
                    }
                }).show();
            }
        });

        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebSettings.setSupportZoom(true);
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setSupportMultipleWindows(false); // multi windows
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        // JavaScript has to be on, because the whole bridge (common_sdk, keyboard events, result
        // objects) runs through page scripts.
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setGeolocationEnabled(true);
        mWebSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        // Cache, database and geolocation stores live in app-private directories created by
        // getDir.
        mWebSettings.setAppCachePath(this.getDir("appcache", Context.MODE_PRIVATE).getPath());
        mWebSettings.setDatabasePath(this.getDir("databases", Context.MODE_PRIVATE).getPath());
        mWebSettings.setGeolocationDatabasePath(this.getDir("geolocation", Context.MODE_PRIVATE).getPath());
        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebSettings.setPluginState(WebSettings.PluginState.ON_DEMAND );

        mWebView.loadUrl(homeUrl);

        CookieSyncManager.createInstance(this);
        CookieSyncManager.getInstance().sync();

        // 添加一个对象,让JS可以访问该对象的方法,该对象中可以调用JS中的方法
        mWebView.addJavascriptInterface(this, "common_sdk");

    }

    private void initProgressBar(){

    }

    /**
     * Starts SDK login. On success it stores uid, copies every declared field of User into
     * window.LoginResult as a quoted string (for example userId 42 becomes
     * window.LoginResult.userId = '42'), then calls the page's LoginResult handler.
     */
    @JavascriptInterface
    public void login(){
        LoggerUtil.getInstance().info("Javascript call X5 login");
        Log.d(TAG, "Javascript call SDK login");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GDSDK.gamedreamerLogin(mContext, new GamedreamerLoginListener() {
                    @Override
                    public void onLogin(User user, Server server) {
                        Log.d(TAG, "SDK登录成功");
                        Log.d(TAG, "paramUser = " + user.toString());
                        Log.d(TAG, "paramServer = " + server.toString());
                        LoggerUtil.getInstance().info("call LoginSuccess paramUser:{} paramServer:{}",
                                user != null ? user.toString() : "null",
                                server != null ? server.toString() :"null"
                                );
                        uid = user.getUserId();

                        StringBuilder objString = new StringBuilder();

                        objString.append("window.LoginResult={};");

                        Field[] fields = user.getClass().getDeclaredFields();
                        // Fields are read by reflection with setAccessible; a field that still
                        // cannot be read is skipped and the rest are still copied.
                        for(Field field : fields){
                            try {
                                field.setAccessible(true);
                                String key = field.getName();
                                Object value = field.get(user);
                                Log.d(TAG, "key = " + key +" ,value = " + value);
                                objString.append(String.format("window.LoginResult.%s = '%s';",key,value));
                            }catch (IllegalAccessException e)
                            {
                                e.printStackTrace();
                            }
                        }
                        PlatformInterfaceManager.Instance().EvaluateJavascript(objString.toString());
                        PlatformInterfaceManager.Instance().CallScriptFunc("LoginResult");
                    }
                });
            }
        });
    }

    @JavascriptInterface
    public void pushNotification(final String jsonStr){
        LoggerUtil.getInstance().info("Javascript call X5 pushNotification : {}", jsonStr);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String title, content;
                    long delaySecond;
                    JSONObject object = new JSONObject(jsonStr);
                    title = object.getString("title");//通知内容名称
                    content = object.getString("content");//通知内容
                    delaySecond = object.getLong("secondsDelayed");//延迟时间
                    mNotificationHelper.sendNotification(title, content, delaySecond);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public void cancelAllNotification(){
        LoggerUtil.getInstance().info("Javascript call X5 cancelAllNotification");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mNotificationHelper.cancelAlarm();
            }
        });
    }

    @JavascriptInterface
    public void logout(){
        LoggerUtil.getInstance().info("Javascript call X5 logout");
        Log.d(TAG, "Javascript call SDK logout");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GDSDK.gamedreamerLogout(mContext);
            }
        });

    }

    @JavascriptInterface
    public void opencz(final String jsonStr){
        LoggerUtil.getInstance().info("Javascript call X5 opencz : {}", jsonStr);
        Log.d(TAG, "Javascript call SDK pay");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject object = new JSONObject(jsonStr);
                    int money = object.getInt("money"); //价格
                    int amount = object.getInt("amount");
                    String exchange = object.getString("exchange");
                    String productName = object.getString("productName"); //商品名称
                    String productDesc = object.getString("productDesc"); //商品的一些描述
                    String proItemid = object.getString("productId"); //游戏内部的itemid
                    String extension       = object.getString("extension");
                    String roleId          = object.getString("roleId"); //角色id
                    String roleName        = object.getString("roleName"); //角色名字
                    String roleLevel       = object.getString("roleLevel"); //角色等级
                    String serverId        = object.getString("serverId");
                    String serverName      = object.getString("serverName");
                    HashMap<String,String> map = new HashMap<>();
                    Log.d(TAG, "productId = " + proItemid +" ,money = " + money +" ,productName" + productName);
                    map.put("proItemid",proItemid);
                    GDSDK.gamedreamerSinglePay(mContext, map, new GamedreamerPayResultAndFinishListener() {
                        @Override
                        public void onPayResult(boolean success, int point) {

                            if(success){
                                Log.d(TAG, "SDK支付成功， point = " + point);
                            }else{
                                Log.d(TAG,"SDK支付失败");
                            }

                        }

                        @Override
                        public void onFinish() {
                            Log.d(TAG,"SDK结束支付");
                        }
                    });

                } catch (JSONException e) {
                    LoggerUtil.getInstance().error("opencz error:{}", e.toString());
                }
            }
        });
    }

    @JavascriptInterface
    public void sendStatistic(final String jsonStr) throws JSONException {

        Log.d(TAG, "Javascript call SDK sendStatistic");
        LoggerUtil.getInstance().info("Javascript call X5 sendStatistic: {}", jsonStr);
        if (uid == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject object = new JSONObject(jsonStr);
                    String Type         = object.getString("ac");
                    String roleId       = object.getString("roleId");
                    String roleName     = object.getString("roleName");
                    String serverId     = object.getString("serverId");
                    String serverName   = object.getString("serverName");
                    String roleCTime    = object.getString("roleCTime");
                    String roleLevel    = object.getString("roleLevel");
                    Log.d(TAG, "sendStatistic Type = " + Type);
                    Log.d(TAG, "roleId = " + roleId +" ,roleName = " + roleName +" ,roleLevel = " + roleLevel);

                    if("enter_server".equals(Type)){ //进服
                        GDSDK.gamedreamerSaveRoleName(mActivity,roleId,roleName,roleLevel);
                        GDSDK.gamedreamerStartGameForEventRecorded(mActivity);
                    }else if("create_role".equals(Type)){ //创建角色
                        GDSDK.gamedreamerNewRoleName(mActivity,roleId,roleName);
                        GDSDK.gamedreamerStartGameForEventRecorded(mActivity);
                    }

                } catch (JSONException e) {
                    LoggerUtil.getInstance().error("sendStatistic error:{}", e.toString());
                }
            }
        });

    }

    @JavascriptInterface
    public String callPlatformFunc(final String jsonStr){
        LoggerUtil.getInstance().info("Javascript call X5 callPlatformFunc: {}", jsonStr);
        // A one-element array, so the UI-thread runnable can hand its answer back to the blocked
        // bridge thread.
        final String[] result = {""};
        // The page waits for the answer: the bridge thread blocks until the UI thread has run it.
        final CountDownLatch done = new CountDownLatch(1);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject object = new JSONObject(jsonStr);
                    String key = object.getString("key");
                    String data = object.getString("data");
                    result[0] = PlatformInterfaceManager.Instance().CallPlatformFunc(key,data,"");
                } catch (JSONException e) {
                    LoggerUtil.getInstance().error("callPlatformFunc error:{}", e.toString());
                } finally {
                    done.countDown();
                }
            }
        });
        try {
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return result[0];
    }

    @JavascriptInterface
    public void QuitGame(){
        LoggerUtil.getInstance().info("Javascript call X5 QuitGame");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // System.exit ends the whole process right after finish, so no later lifecycle
                // work is relied on.
                finish();
                System.exit(0);
            }
        });

    }

    @JavascriptInterface
    public void RecordNativeLog(String logLevel, String logTag, String logMessage){
        if(logLevel.equals("error")){
            LoggerUtil.getInstance().error("{} {}", logTag, logMessage);
        }else{
            LoggerUtil.getInstance().info("{} {}", logTag, logMessage);
        }
    }

    @JavascriptInterface
    public void UploadNativeLog(String ditchName, String platUserName, String postUrl){
        LoggerUtil.uploadLogFile(this, ditchName, platUserName, postUrl);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(mWebView != null){
                mWebView.evaluateJavascript("if(window.onBackPressed) \nwindow.onBackPressed();\nelse\ncommon_sdk.quitGameConfirm();", null);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @JavascriptInterface
    public void quitGameConfirm(){
        final BrowserActivity activity = this;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int styleId = ResUtil.getStyle(activity,"AlertDialogStyle");
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, styleId);
                builder.setTitle(ResUtil.getString(activity, "quit_title"));
                builder.setMessage(ResUtil.getString(activity, "quit_msg"));

                builder.setPositiveButton(ResUtil.getString(activity, "quit_confirm"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        if(mWebView != null) {
                            mWebView.evaluateJavascript("window.CalNoticeInfo && window.CalNoticeInfo();", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                    finish();
                                    System.exit(0);
                                }
                            });
                        }
                    }
                });
                builder.setNegativeButton(ResUtil.getString(activity, "quit_cancel"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();

            }
        });
    }

    @JavascriptInterface
    public String GetNativeVirtualSize(){
        return Double.toString(DeviceInfoManager.getRunningMemory(this));
    }

    @JavascriptInterface
    public void ClearWebViewCache(){
        if(mWebView != null) mWebView.clearCache(true);
    }

    /**
     * Builds the WebView provider by reflection and stores it in WebViewFactory.sProviderInstance,
     * so WebViewFactory finds a provider already set. Nothing happens if one already exists or if
     * the API level is below 22. Every Throwable is logged and swallowed, so a failure leaves
     * WebView creation to go its normal way.
     */
    public void HookWebView() {
        int sdkInt = Build.VERSION.SDK_INT;
        try {
            Class<?> factoryClass = Class.forName("android.webkit.WebViewFactory");
            Field field = factoryClass.getDeclaredField("sProviderInstance");
            field.setAccessible(true);
            Object sProviderInstance = field.get(null);
            if (sProviderInstance != null) {
                Log.d(TAG,"sProviderInstance isn't null");
                return;
            }

            Method getProviderClassMethod;
            // The factory's method that returns the provider class is named getProviderClass above
            // API 22 and getFactoryClass on API 22.
            if (sdkInt > Build.VERSION_CODES.LOLLIPOP_MR1) {
                getProviderClassMethod = factoryClass.getDeclaredMethod("getProviderClass");
            } else if (sdkInt == Build.VERSION_CODES.LOLLIPOP_MR1) {
                getProviderClassMethod = factoryClass.getDeclaredMethod("getFactoryClass");
            } else {
                Log.d(TAG,"Don't need to Hook WebView");
                return;
            }
            getProviderClassMethod.setAccessible(true);
            Class<?> providerClass = (Class<?>) getProviderClassMethod.invoke(factoryClass);
            Class<?> delegateClass = Class.forName("android.webkit.WebViewDelegate");
            Constructor<?> providerConstructor = providerClass.getConstructor(delegateClass);
            if (providerConstructor != null) {
                providerConstructor.setAccessible(true);
                Constructor<?> declaredConstructor = delegateClass.getDeclaredConstructor();
                declaredConstructor.setAccessible(true);
                // The provider is built through its constructor that takes a WebViewDelegate, fed
                // a delegate made from that class's own no-argument constructor.
                sProviderInstance = providerConstructor.newInstance(declaredConstructor.newInstance());
                Log.d(TAG, "sProviderInstance:{}" + sProviderInstance.toString());
                // The field is static, so the first argument to set is ignored.
                field.set("sProviderInstance", sProviderInstance);
            }
            Log.d(TAG, "Hook done!");
        } catch (Throwable e) {
            Log.e(TAG,e.toString());
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult, requestCode:" + requestCode +",resultCode:" + resultCode);
        // Photo and camera results both go through ImagePickerHelper.onPickFinishNew. isSucceed is
        // true only for a non-empty file name, so a cancelled pick gives isSucceed=false with
        // tmp_file_name "null".
        switch (requestCode) {
            case -1:
            case 0:
                if(uploadFile != null)
                {
                    uploadFile.onReceiveValue(null);
                    uploadFile = null;
                }

                break;
            case ImagePickerHelper.INTENT_GET_PHOTO:
                QLog.Log(TAG, ">>>>> onActivityResult: " + resultCode);
                String tmp_file_name = ImagePickerHelper.onPickFinishNew(requestCode, resultCode, data);
                QLog.Log(TAG, "Case ImagePicker.INTENT_GET_PHOTO -> tmp_file_name:" + tmp_file_name);
                String  open_photo_library = "window.OpenPhotoLibrary = {};";
                open_photo_library += "window.OpenPhotoLibrary.isSucceed="
                        +  ((tmp_file_name != null && tmp_file_name.length() > 0))
                        + ";";
                open_photo_library += "window.OpenPhotoLibrary.tmp_file_name=\""
                        + tmp_file_name
                        + "\";";
                PlatformInterfaceManager.Instance().EvaluateJavascript(open_photo_library);
                PlatformInterfaceManager.Instance().CallScriptFunc("OpenPhotoLibrary");

                break;
            case ImagePickerHelper.INTENT_TAKE_PICTURE:
                QLog.Log(TAG, ">>>>> onActivityResult: " + resultCode);
                String camera_file_name = ImagePickerHelper.onPickFinishNew(requestCode, resultCode, data);
                QLog.Log(TAG, "Case ImagePicker.INTENT_TAKE_PICTURE -> tmp_file_name:" + camera_file_name);
                // Camera results are written into window.OpenPhotoLibrary as well, but the page is
                // called back under the OpenCamera name, so that handler must read
                // OpenPhotoLibrary.
                String  open_camera = "window.OpenPhotoLibrary = {};";
                open_camera += "window.OpenPhotoLibrary.isSucceed="
                        +  ((camera_file_name != null && camera_file_name.length() > 0))
                        + ";";
                open_camera += "window.OpenPhotoLibrary.tmp_file_name=\""
                        + camera_file_name
                        + "\";";
                PlatformInterfaceManager.Instance().EvaluateJavascript(open_camera);
                PlatformInterfaceManager.Instance().CallScriptFunc("OpenCamera");
                break;
            default:
        }
    }

    /**
     * With isOverSea set, the code picks a PermissionHelper check: 4206 and 4201 camera plus
     * storage, 4203 recording, 4202 phone, 4204/4205/4207 storage. Any other code does nothing,
     * and perms is ignored. Otherwise perms and the code go to PermissionActivityBaselib.
     */
    private void resquestPermissionWays(final String[] perms, final int PermissionCallbackCode) {
        Log.i(TAG, "resquestPermissionWays.isOverSea:"+isOverSea);
        if(isOverSea){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    switch (PermissionCallbackCode){
                        case 4206:
                        case 4201:
                            PermissionHelper.checkCameraStoragePermission(mContext);
                            break;
                        //录音权限
                        case 4203:
                            PermissionHelper.checkRecordPermission(mContext);
                            break;
                        //电话权限
                        case 4202:
                            PermissionHelper.checkPhonePermission(mContext);
                            break;
                        //读写权限
                        case 4204:
                        case 4205:
                        case 4207:
                            PermissionHelper.checkStoragePermission(mContext,PermissionCallbackCode);
                            break;
                    }
                }
            });
        }else {
            PermissionActivityBaselib.requestPermission(this, perms, PermissionCallbackCode);
        }
    }


    /**
     * 释放webview资源
     */
    @Override
    protected void onDestroy() {
        // Removing queued messages stops a late init or hideSplash from running against a
        // destroyed activity.
        if(mTestHandler != null)
            mTestHandler.removeCallbacksAndMessages(null);
        if(mWebView != null)
            mWebView.destroy();
        // Uses the same listener instance that was added in onCreate, which is required for
        // removal to take effect.
        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mGlobalLayoutListener);

        super.onDestroy();
        GDSDK.onDestroy(this);

    }


    @Override
    protected void onResume() {
        super.onResume();

        // Lifecycle events are forwarded to the SDK and the ad helper, which need resume and pause
        // to track the activity.
        GDSDK.onResume(this);
        IronSourceUtil.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();

        GDSDK.onPause(this);
        IronSourceUtil.onPause(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        GDSDK.onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        GDSDK.onStop(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A link that reopens the activity is loaded only when it points at the game's own origin.
        if(intent != null && mWebView != null && intent.getData() != null
                && isGameOrigin(intent.getData()))
            mWebView.loadUrl(intent.getData().toString());
    }

    /**
     * Scheme and host are compared without regard to case, and ports must match exactly. An absent
     * port reads as -1, so a link with an explicit :443 does not match a game URL given without a
     * port.
     */
    private boolean isGameOrigin(Uri uri) {
        Uri base = Uri.parse(GameInfo.GetGameUrl(this));
        String scheme = uri.getScheme();
        String host = uri.getHost();
        return scheme != null && scheme.equalsIgnoreCase(base.getScheme())
                && host != null && host.equalsIgnoreCase(base.getHost())
                && uri.getPort() == base.getPort();
    }

    private void hideSystemUI() {
        // 隐藏底部导航。全屏状态被取消时，1秒后重新隐藏
        View decorView = getWindow().getDecorView();
        // Starts with immersive mode only. The listener below restores the full set of hiding
        // flags once the system bars come back.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE);
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                // When the fullscreen flag drops (the user pulled the bars in), the full flag set
                // is reapplied after 1000 ms on the main thread.
                if((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    new Handler().postDelayed(new Runnable(){
                        @Override
                        public void run(){
                            try {
                                getWindow().getDecorView()
                                        .setSystemUiVisibility(
                                                View.SYSTEM_UI_FLAG_FULLSCREEN
                                                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                                        | View.SYSTEM_UI_FLAG_IMMERSIVE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 1000);
                }
            }
        });
    }

    /**
     * Keeps the latest rewarded-video listener alive for the ad helper; each RewardedVideo call
     * replaces it.
     */
    private IronSourceShowAVideoAdListener mVideoAdListener;

}
