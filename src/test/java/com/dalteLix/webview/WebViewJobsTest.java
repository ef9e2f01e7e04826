/*
 * Tests the services of BrowserActivity's web view: virtual size and cache clearing, links
 * arriving through onNewIntent, local serving of packaged scripts and cached head images through
 * the WebViewClient, keyboard height sent to the page, the download prompt and the stored notch
 * height. setUp launches the activity, finds its WebView in the decor view and clears recorded
 * scripts so each test sees only its own. Requests go straight to shouldInterceptRequest as the
 * minimal request built by get, and read drains the response stream for byte comparison.
 */
package com.dalteLix.webview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.obvifen.base_lib.Unity3DHelper;
import com.telrirex.PlatformInterfaceDelegation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowWebView;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Map;

/** The WebView's own services and the window around it. */
@RunWith(RobolectricTestRunner.class)
public class WebViewJobsTest {
    private ActivityController<BrowserActivity> controller;
    private BrowserActivity activity;
    private WebView webView;
    private ShadowWebView sw;

    @Before
    public void setUp() throws Exception {
        controller = AppTestSupport.launch();
        activity = controller.get();
        webView = AppTestSupport.webView(activity.getWindow().getDecorView());
        sw = shadowOf(webView);
        RecordingWebView.scripts.clear();
    }

    @Test
    public void virtualSizeAndClearCache() {
        // GetNativeVirtualSize returns a number as a string; only that it is positive is checked.
        assertTrue(Double.parseDouble(activity.GetNativeVirtualSize()) > 0);
        activity.ClearWebViewCache();
        assertTrue(sw.wasClearCacheCalled());
        assertTrue(sw.didClearCacheIncludeDiskFiles());
    }

    @Test
    public void newIntentLoadsOnlyGameOrigin() {
        String same = "https://game.example.com/h5/index.html?room=7";
        // A URL on the game host is loaded; one on another host is ignored and leaves the last
        // loaded URL unchanged.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(same)));
        assertEquals(same, sw.getLastLoadedUrl());
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://evil.example.com/h5/index.html")));
        assertEquals(same, sw.getLastLoadedUrl());
    }

    @Test
    public void smallPackageAndHeadImagesServedLocally() throws Exception {
        // The path after /h5/ is served from the packaged assets under cache/ with the javascript
        // MIME type and the same bytes.
        WebResourceResponse r = sw.getWebViewClient().shouldInterceptRequest(webView, get("https://game.example.com/h5/js/app.js"));
        assertEquals("application/javascript", r.getMimeType());
        assertArrayEquals(read(activity.getAssets().open("cache/js/app.js")), read(r.getData()));

        byte[] png = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n', 0, 0, 0, 13, 'I', 'H', 'D', 'R'};
        // The cache path is joined with the file name directly, so it has to end with a separator.
        try (FileOutputStream out = new FileOutputStream(Unity3DHelper.getSdcardCachePath() + "u1.png")) {
            out.write(png);
        }
        r = sw.getWebViewClient().shouldInterceptRequest(webView, get("https://game.example.com/h5/custom_image_head/u1.png"));
        // The response must carry image/png and exactly the bytes written to the cache file.
        assertEquals("image/png", r.getMimeType());
        assertArrayEquals(png, read(r.getData()));

        // A file that is neither packaged nor cached gets null, which lets the web view load it
        // from the network.
        assertNull(sw.getWebViewClient().shouldInterceptRequest(webView, get("https://game.example.com/h5/js/other.js")));
    }

    @Test
    public void keyboardHeightReachesPage() {
        View decor = activity.getWindow().getDecorView();
        ShadowDisplay display = shadowOf(ShadowDisplay.getDefaultDisplay());
        int full = ShadowDisplay.getDefaultDisplay().getHeight();
        // The first layout sets the full height as the baseline; shrinking the display by 300
        // reports 300 and restoring it reports 0, and a count of two shows the baseline layout
        // sent nothing.
        decor.getViewTreeObserver().dispatchOnGlobalLayout();
        display.setHeight(full - 300);
        decor.getViewTreeObserver().dispatchOnGlobalLayout();
        display.setHeight(full);
        decor.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals("window.KeyboardListener && window.KeyboardListener(300);", RecordingWebView.scripts.get(0));
        assertEquals("window.KeyboardListener && window.KeyboardListener(0);", RecordingWebView.scripts.get(1));
        assertEquals(2, RecordingWebView.scripts.size());
    }

    @Test
    public void downloadAsksToAllow() {
        // Starting a download shows an alert asking whether to allow it, not the download itself.
        sw.getDownloadListener().onDownloadStart("https://game.example.com/a.apk", "ua", "", "application/octet-stream", 10);
        assertEquals("allow to download？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    @Test
    public void notchHeightStored() throws Exception {
        // Robolectric's window insets carry no cutout (ShadowDisplay.setDisplayCutout doesn't reach
        // them), so NotchSupport reports 0: check that value lands, replacing what was there
        PlatformInterfaceDelegation.sNotchLengthFloat = -1f;
        // A second launch runs the notch check again; idling the looper lets any work it posted
        // finish before the value is read.
        AppTestSupport.launch();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0f, PlatformInterfaceDelegation.sNotchLengthFloat, 0f);
    }

    /**
     * Builds a GET request for the URL with no headers, not for the main frame and with no
     * redirect or gesture.
     */
    private static WebResourceRequest get(final String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }

    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Reads until read returns 0 or -1, then closes the stream.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }
}
