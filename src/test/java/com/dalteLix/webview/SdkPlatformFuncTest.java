/*
 * Tests the platform functions the page reaches through AppTestSupport.call, namely CheckServer,
 * CustomerVip and CustomerService, against a GDBackend served at the SDK base URL. Results are
 * read from recorded scripts, toasts, the server saved in GDAppInfo and the intents the activity
 * starts, which next pops from the shadow. Later steps depend on earlier ones: the member center
 * and the service page's server code need a trial login and then a CheckServer on an open server.
 */
package com.dalteLix.webview;

import static com.dalteLix.webview.AppTestSupport.pumpUntil;
import static com.dalteLix.webview.AppTestSupport.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.gd.backend.GDBackend;
import com.gd.platform.activity.GdCsCenterActivity;
import com.gd.platform.activity.GdMemberCenterActivity;
import com.gd.platform.app.GDAppInfo;
import com.gd.sdk.util.GDSDKConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** CustomerService, CheckServer, CustomerVip: the page's platform functions into the SDK screens. */
@RunWith(RobolectricTestRunner.class)
public class SdkPlatformFuncTest {
    /**
     * The script the activity evaluates once the chosen server is open; it is absent after a
     * refused check.
     */
    private static final String CHECK_SERVER = "window.CheckServer && window.CheckServer();";
    private GDBackend backend;
    private BrowserActivity activity;

    @Before
    public void setUp() throws Exception {
        RecordingWebView.scripts.clear();
        backend = GDBackend.start(GDSDKConfig.getInstance(RuntimeEnvironment.getApplication()).getBaseUrl());
        activity = AppTestSupport.<BrowserActivity>launch().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void checkServerSavesOpenServerAndCallsPageOnlyWhenOpen() throws Exception {
        AppTestSupport.loginTrial(activity);
        // call returns "true" right away; server 2 is in maintenance on the backend, so the result
        // is a toast, no page call and no saved server.
        assertEquals("true", call(activity, "CheckServer", "{\"serverId\":\"2\"}")); // maintenance (1004 unknown goes the same way)
        assertTrue(pumpUntil(() -> "server under maintenance".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertFalse(RecordingWebView.scripts.contains(CHECK_SERVER));
        assertNull(GDAppInfo.getInstance().getServer(activity));

        assertEquals("true", call(activity, "CheckServer", "{\"serverId\":\"1\"}"));
        assertTrue(pumpUntil(() -> RecordingWebView.scripts.contains(CHECK_SERVER), 5000));
        assertEquals("1", GDAppInfo.getInstance().getServer(activity).getServercode());
    }

    @Test
    public void customerVipNeedsUserAndServerThenBindAndLogoutReachThePage() throws Exception {
        // The first pass has no user and gets 400, then loginTrial runs; the second pass has a
        // user but no server and gets 401. Each time the member center finishes as soon as it is
        // set up.
        for (String error : new String[]{"params error 400", "params error 401"}) {
            call(activity, "CustomerVip", "");
            assertTrue(Robolectric.buildActivity(GdMemberCenterActivity.class, next()).setup().get().isFinishing());
            assertEquals(error, ShadowToast.getTextOfLatestToast());
            if (error.endsWith("400")) AppTestSupport.loginTrial(activity);
        }
        // A successful CheckServer on server 1 saves the server the member center needs.
        call(activity, "CheckServer", "{\"serverId\":\"1\"}");
        assertTrue(pumpUntil(() -> RecordingWebView.scripts.contains(CHECK_SERVER), 5000));
        call(activity, "CustomerVip", "");
        GdMemberCenterActivity center = Robolectric.buildActivity(GdMemberCenterActivity.class, next()).setup().get();
        assertFalse(center.isFinishing());

        // The google bind button opens a confirm dialog; its yes button leads to the activity
        // logging the bind type.
        center.findViewById(R.id.gd_member_center_Safety_google_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.gd_dialog_yes).performClick();
        assertTrue(pumpUntil(() -> ShadowLog.getLogsForTag("BrowserActivity").stream()
                .anyMatch(l -> l.msg.equals("bindType = google")), 5000));

        center.findViewById(R.id.gd_member_btn_loginout).performClick();
        // The member center's logout button makes the activity tell the page through onSDKLogout.
        assertTrue(RecordingWebView.scripts.contains("window.onSDKLogout&& window.onSDKLogout();"));
    }

    @Test
    public void customerServiceDialogOpensCsCenterWithServerCodeOnlyWhenKnown() throws Exception {
        assertEquals("true", call(activity, "CustomerService", ""));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The cancel button closes the service dialog.
        dialog.findViewById(R.id.gd_cancel).performClick();
        assertFalse(dialog.isShowing());

        for (int step = 0; step < 3; step++) { // no user, user without server, user with server "1"
            if (step == 1) AppTestSupport.loginTrial(activity);
            if (step == 2) {
                call(activity, "CheckServer", "{\"serverId\":\"1\"}");
                assertTrue(pumpUntil(() -> RecordingWebView.scripts.contains(CHECK_SERVER), 5000));
            }
            call(activity, "CustomerService", "");
            // The service button closes the dialog and starts the customer service page; the
            // serverCode extra is present only in the pass with a saved server, compared by
            // HashMap equality, and is null otherwise.
            ShadowDialog.getLatestDialog().findViewById(R.id.gd_service).performClick();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            Intent cs = next();
            assertEquals(GdCsCenterActivity.class.getName(), cs.getComponent().getClassName());
            assertEquals(step == 2 ? new HashMap<>(Map.of("serverCode", "1")) : null, cs.getSerializableExtra("PROXY_INTENT_DATA"));
        }
    }
}
