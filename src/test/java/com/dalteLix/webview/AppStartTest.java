/*
 * Checks start-up under Robolectric. The launched activity shows the splash, loads the game URL in
 * its WebView and registers itself as common_sdk. Finishing the page load then hides the splash
 * and injects the BuildTime script.
 */
package com.dalteLix.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** The launcher loads the game page from gameinfo.json, and the page's finish hides the splash. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launchLoadsGamePageAndPageFinishHidesSplash() throws Exception {
        // The recorded scripts list is static, so it is cleared first to keep scripts from earlier
        // tests out of the check.
        RecordingWebView.scripts.clear();
        BrowserActivity activity = AppTestSupport.<BrowserActivity>launch().get();
        Dialog splash = ShadowDialog.getShownDialogs().get(0);
        assertTrue(splash instanceof SplashDialog);
        assertTrue(splash.isShowing());

        WebView webView = AppTestSupport.webView(activity.getWindow().getDecorView());
        ShadowWebView sw = shadowOf(webView);
        assertEquals("https://game.example.com/h5/index.html?app_id=1001&channelId=1", sw.getLastLoadedUrl());
        assertSame(activity, sw.getJavascriptInterface("common_sdk"));

        sw.getWebViewClient().onPageFinished(webView, sw.getLastLoadedUrl());
        // Runs the main looper so that work queued by onPageFinished has happened before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(splash.isShowing());
        assertTrue(RecordingWebView.scripts.contains("window.BuildTime=1717200000"));
    }
}
