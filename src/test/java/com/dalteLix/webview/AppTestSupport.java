package com.dalteLix.webview;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import com.gd.platform.action.GDLoginAction;
import com.gd.sdk.GDLib;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** Starts the app as Android does from its manifest and runs the main looper while replies come in. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /** Grants every permission the manifest asks for, as a user who accepted them. */
    public static void grantAll() throws PackageManager.NameNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    /** The launcher activity of the manifest, created, started and resumed; its WebView is set up. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return (ActivityController<T>) start(launch);
    }

    /** Starts the activity an intent names, as Android would deliver it. */
    @SuppressWarnings("unchecked")
    public static ActivityController<? extends Activity> start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return c;
    }

    public static WebView webView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    /** Runs the main looper, advancing its clock, until the condition holds or the time is out. */
    public static boolean pumpUntil(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.nanoTime() + timeoutMs * 1_000_000;
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) return false;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        return true;
    }

    /** The page's common_sdk.callPlatformFunc({key, data}). */
    public static String call(BrowserActivity a, String key, String data) {
        return a.callPlatformFunc("{\"key\":" + JSONObject.quote(key) + ",\"data\":" + JSONObject.quote(data) + "}");
    }

    /** A trial login (101) against the backend, as the switch page's tourist button starts it; waits for the stored user. */
    public static void loginTrial(Activity a) throws InterruptedException {
        new GDLoginAction(a).loginTrial();
        assertTrue(pumpUntil(() -> GDLib.getInstance().getUserInfo(a) != null, 10000));
    }

    /** Overrides the settings asset's loginType list in the SDK config preferences. */
    public static void setLoginTypes(String types) {
        RuntimeEnvironment.getApplication().getSharedPreferences("gd_sdk_config_sp", Context.MODE_PRIVATE).edit()
                .putString("loginType", types).commit();
    }

    /** FileProvider keeps its roots in a static cache; each Robolectric test has new storage folders. */
    public static void clearFileProviderRoots() throws ReflectiveOperationException {
        Field f = FileProvider.class.getDeclaredField("sCache");
        f.setAccessible(true);
        ((Map<?, ?>) f.get(null)).clear();
    }
}
