/*
 * Checks Facebook shares and rewarded video as the page calls them, by reading the scripts
 * BrowserActivity evaluates in its web view. Each result comes as two scripts: one that assigns
 * window.<name>.status, then one that calls that page function if it is defined. The video tests
 * use reflection on IronSourceUtil's listener and IronSource's ready flag to produce the
 * closed-early and unavailable outcomes.
 */
package com.dalteLix.webview;

import static com.dalteLix.webview.AppTestSupport.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.List;

/** Facebook shares and rewarded video, as the page calls them. */
@RunWith(RobolectricTestRunner.class)
public class ShareAndAdJobsTest {
    private BrowserActivity activity;
    /**
     * The shared static list of RecordingWebView; setUp clears it after launch so scripts from
     * start-up do not count.
     */
    private final List<String> scripts = RecordingWebView.scripts;

    @Before
    public void setUp() throws Exception {
        activity = AppTestSupport.<BrowserActivity>launch().get();
        scripts.clear();
        ShadowLog.clear();
    }

    @Test
    public void linkShareReportsSuccessToPage() {
        // A successful link share reports status '0' to the page and shows a toast.
        assertEquals("true", call(activity, "ShareFaceBook", ""));
        assertTrue(scripts.contains("window.ShareFaceBook={};window.ShareFaceBook.status = '0';"));
        assertTrue(scripts.contains("window.ShareFaceBook && window.ShareFaceBook();"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void imageShareOfAppIconReportsSuccess() {
        call(activity, "ShareImageFaceBook", "");
        assertTrue(scripts.contains("window.ShareImageFaceBook={};window.ShareImageFaceBook.status = '0';"));
        assertTrue(scripts.contains("window.ShareImageFaceBook && window.ShareImageFaceBook();"));
    }

    @Test
    public void rewardedVideoAfterInitSucceeds() {
        // A rewarded video that finishes reports status '1' in exactly two scripts and logs the
        // video success event under the GDSDK tag.
        call(activity, "RewardedVideo", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, scripts.size());
        assertEquals("window.RewardedVideoResult={};window.RewardedVideoResult.status = '1';", scripts.get(0));
        assertEquals("window.RewardedVideoResult && window.RewardedVideoResult();", scripts.get(1));
        assertTrue(ShadowLog.getLogsForTag("GDSDK").stream().anyMatch(l -> l.msg.equals("event is_video_success null")));
    }

    @Test
    public void rewardedVideoClosedBeforeRewardReportsTwo() throws Exception {
        Field f = IronSourceUtil.class.getDeclaredField("sRewardedVideoListener");
        f.setAccessible(true);
        // The proxy passes every callback to the listener IronSourceUtil registered except
        // onRewardedVideoAdRewarded, so the flow sees the video close with no reward and reports
        // status '2'.
        RewardedVideoListener util = (RewardedVideoListener) f.get(null);
        // the user closes the video before its end: no reward callback
        IronSource.setRewardedVideoListener((RewardedVideoListener) Proxy.newProxyInstance(
                RewardedVideoListener.class.getClassLoader(), new Class<?>[]{RewardedVideoListener.class},
                (p, m, args) -> m.getName().equals("onRewardedVideoAdRewarded") ? null : m.invoke(util, args)));

        call(activity, "RewardedVideo", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, scripts.size());
        assertEquals("window.RewardedVideoResult={};window.RewardedVideoResult.status = '2';", scripts.get(0));
    }

    @Test
    public void rewardedVideoUnavailableReportsTwo() throws Exception {
        // no ad loaded (the stand-in's state before init)
        Field ready = IronSource.class.getDeclaredField("sRewardedVideoReady");
        ready.setAccessible(true);
        // The static flag is cleared so no ad counts as ready when the page asks for a video.
        ready.setBoolean(null, false);

        call(activity, "RewardedVideo", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("window.RewardedVideoResult={};window.RewardedVideoResult.status = '2';", scripts.get(0));
        assertEquals("window.RewardedVideoResult && window.RewardedVideoResult();", scripts.get(1));
        // No script anywhere reports status '1' when no video could be shown.
        assertFalse(scripts.stream().anyMatch(s -> s.contains("status = '1'")));
    }
}
