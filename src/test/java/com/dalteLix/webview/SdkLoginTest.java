/*
 * Drives BrowserActivity's SDK calls for login, logout, payment and statistics against a GDBackend
 * served at the SDK config's base URL. Results are read from the scripts recorded by
 * RecordingWebView, the user and role the SDK stores, Robolectric's logs and the backend's event
 * list. Each test starts with a cleared script list, all permissions granted and a fresh activity
 * whose start-up activity launches are drained, so nextStarted returns only what the test itself
 * caused. touristLogin is the shared way into a logged-in state: it opens the switch page, clicks
 * its tourist button and waits for the LoginResult call.
 */
package com.dalteLix.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.gd.backend.GDBackend;
import com.gd.platform.activity.GdLoginSwitchActivity;
import com.gd.sdk.GDLib;
import com.gd.sdk.dto.GDInfoUser;
import com.gd.sdk.dto.GDRoleIdInfo;
import com.gd.sdk.dto.User;
import com.gd.sdk.sp.GDAutoLoginSharePreferences;
import com.gd.sdk.util.GDSDKConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

/** login, logout, opencz, sendStatistic: the page's calls on common_sdk with the SDK backend. */
@RunWith(RobolectricTestRunner.class)
public class SdkLoginTest {
    /**
     * The exact script the activity evaluates to tell the page that a login is done; tests wait
     * until it appears among the recorded scripts.
     */
    private static final String LOGIN_CALL = "window.LoginResult && window.LoginResult();";
    private GDBackend backend;
    private BrowserActivity activity;

    @Before
    public void setUp() throws Exception {
        RecordingWebView.scripts.clear();
        // The backend has to be up before launch so requests made during start-up reach it;
        // tearDown stops it.
        backend = GDBackend.start(GDSDKConfig.getInstance(RuntimeEnvironment.getApplication()).getBaseUrl());
        AppTestSupport.grantAll();
        // The empty loop after this launch pops every intent started during start-up until the
        // shadow returns null.
        activity = AppTestSupport.<BrowserActivity>launch().get();
        while (shadowOf(activity).getNextStartedActivity() != null) ;
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** login() with no stored user opens the switch page; its tourist button logs in and the page gets LoginResult. */
    private String touristLogin() throws Exception {
        activity.login();
        Intent page = nextStarted();
        assertEquals(GdLoginSwitchActivity.class.getName(), page.getComponent().getClassName());
        // AppTestSupport.start runs the started switch page; id resolves SDK view ids by name in
        // the app package and gives 0 if no such id exists.
        AppTestSupport.start(page).get().findViewById(id("gd_login_tourist")).performClick();
        assertTrue(AppTestSupport.pumpUntil(() -> RecordingWebView.scripts.contains(LOGIN_CALL), 10000));
        // All scripts are joined so assertions can find fragments however the activity split them
        // across evaluate calls.
        return String.join("", RecordingWebView.scripts);
    }

    private int id(String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    @Test
    public void loginEndsInLoginResultThenAutoLoginTipsLogInOrSwitch() throws Exception {
        String js = touristLogin();
        GDInfoUser stored = GDLib.getInstance().getUserInfo(activity);
        assertTrue(js.contains("window.LoginResult={};"));
        // Every declared field of User must show up as a LoginResult property assignment, so a
        // field added to User but not passed to the page fails here.
        for (Field f : User.class.getDeclaredFields()) {
            assertTrue(f.getName(), js.contains("window.LoginResult." + f.getName() + " = '"));
        }
        assertTrue(js.contains("window.LoginResult.userId = '" + stored.getUserid() + "';"));
        assertTrue(js.contains("window.LoginResult.sessionId = '" + stored.getSessionid() + "';"));
        // The tourist path reports login type '2'.
        assertTrue(js.contains("window.LoginResult.loginType = '2';"));

        // auto login is on: the tips show the user's name and log in freely (104) after 3 s
        RecordingWebView.scripts.clear();
        // With a stored user and auto login on, login shows the tips dialog with the user's name
        // in place of the switch page.
        activity.login();
        Dialog tips = ShadowDialog.getLatestDialog();
        assertTrue(tips.isShowing());
        assertEquals(stored.getShowname(), ((TextView) tips.findViewById(id("gd_loading_name"))).getText().toString());
        assertTrue(AppTestSupport.pumpUntil(() -> RecordingWebView.scripts.contains(LOGIN_CALL), 10000));
        assertFalse(tips.isShowing());
        assertNull(nextStarted());
        // A different session id than the stored one shows that the auto login made a new login
        // request rather than reusing the old session.
        String session = GDLib.getInstance().getUserInfo(activity).getSessionid();
        assertNotEquals(stored.getSessionid(), session);
        assertTrue(String.join("", RecordingWebView.scripts).contains("window.LoginResult.sessionId = '" + session + "';"));

        // a tap on the tips opens the switch page instead, and no login follows
        RecordingWebView.scripts.clear();
        activity.login();
        ShadowDialog.getLatestDialog().findViewById(id("gd_loading_btn")).performClick();
        assertEquals(GdLoginSwitchActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The main looper is advanced past the 3 s auto-login delay, then a short real sleep and
        // another idle let any callback posted back from background work run; LoginResult must
        // still be missing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(RecordingWebView.scripts.contains(LOGIN_CALL));
    }

    @Test
    public void logoutClearsUserAndNextLoginOpensSwitchPage() throws Exception {
        touristLogin();
        activity.logout();
        assertNull(GDLib.getInstance().getUserInfo(activity));
        assertFalse(GDAutoLoginSharePreferences.getAutoLogin(activity));
        // The dialog count is taken before login; the same count after it shows no tips dialog
        // appeared, as auto login was turned off by logout.
        int dialogs = ShadowDialog.getShownDialogs().size();
        activity.login();
        assertEquals(GdLoginSwitchActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void openczAnswersUnpaidAndMissingFieldPaysNothing() {
        // No login happens in this test; the two log messages filtered by their prefixes must
        // appear in this order, payment failure first and end of payment second.
        ShadowLog.clear();
        activity.opencz("{\"money\":6,\"amount\":60,\"exchange\":\"10\",\"productName\":\"gems\",\"productDesc\":\"60 gems\","
                + "\"productId\":\"p6\",\"extension\":\"x\",\"roleId\":\"r1\",\"roleName\":\"Ann\",\"roleLevel\":\"3\","
                + "\"serverId\":\"1\",\"serverName\":\"S1\"}");
        assertEquals("[SDK支付失败, SDK结束支付]", ShadowLog.getLogsForTag("BrowserActivity").stream()
                .map(l -> l.msg).filter(m -> m.startsWith("SDK支付") || m.startsWith("SDK结束")).toList().toString());

        ShadowLog.clear();
        // Without product and role fields the parse error is logged, and neither the single pay
        // step nor the end message follows.
        activity.opencz("{\"money\":6,\"amount\":60}");
        assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.contains("opencz error")));
        assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> l.msg.contains("single pay") || l.msg.startsWith("SDK结束")));
    }

    @Test
    public void sendStatisticSavesRoleAndLogsEventsOnlyAfterLogin() throws Exception {
        String enter = "{\"ac\":\"enter_server\",\"roleId\":\"r1\",\"roleName\":\"Ann\",\"serverId\":\"1\","
                + "\"serverName\":\"S1\",\"roleCTime\":\"0\",\"roleLevel\":\"7\"}";
        // Before login no event reaches the backend; pumpUntil with a condition that never holds
        // just waits 300 ms.
        activity.sendStatistic(enter); // before login: no event
        AppTestSupport.pumpUntil(() -> false, 300);
        assertTrue(backend.events().isEmpty());
        touristLogin();
        String uid = GDLib.getInstance().getUserInfo(activity).getUserid();

        activity.sendStatistic(enter);
        // enter_server stores the role id, name and level under the logged-in user's id.
        GDRoleIdInfo role = GDLib.getInstance().getRoleInfo(activity, uid);
        assertEquals("r1 Ann 7", role.getRoleId() + " " + role.getRoleName() + " " + role.getRoleLevel());
        // create_role replaces the stored role with r2 and Bob, but leaves the level null even
        // though the JSON still carries roleLevel 7.
        activity.sendStatistic(enter.replace("enter_server", "create_role").replace("r1", "r2").replace("Ann", "Bob"));
        role = GDLib.getInstance().getRoleInfo(activity, uid);
        assertEquals("r2 Bob null", role.getRoleId() + " " + role.getRoleName() + " " + role.getRoleLevel());
        // 22 start game, 20 create role, 46 start game for record (twice)
        assertTrue(AppTestSupport.pumpUntil(() -> backend.events().stream()
                .filter(e -> e.get("eventType").matches("22|20|46")).count() == 4, 10000));
        // The start-game event carries the user id and the page's role JSON in its args field.
        Map<String, String> start = backend.events().stream().filter(e -> "22".equals(e.get("eventType"))).findFirst().get();
        assertEquals(uid, start.get("userid"));
        assertTrue(start.get("args").contains("\"roleLevel\":\"7\""));
    }
}
