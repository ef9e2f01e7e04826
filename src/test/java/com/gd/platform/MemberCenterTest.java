/*
 * Drives the member-center screen and the system-message list under Robolectric against a local
 * HTTP backend, which is started before each test on the SDK's configured base URL and stopped
 * after it. Every test goes through open(): it logs in as a trial user, passes a server check,
 * asks GDSDK to open the member center with a listener, and builds the activity from the intent
 * the host recorded. Listener callbacks and the server-check result all land in the shared calls
 * list, which tests clear before the steps whose entries they count. Network-driven results such
 * as the gift grid, message badge and bind replies are awaited with pumpUntil before the test
 * asserts on views, toasts, dialogs, started intents and the SDK's stored user state.
 */
package com.gd.platform;

import static com.dalteLix.webview.AppTestSupport.pumpUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalteLix.webview.AppTestSupport;
import com.dalteLix.webview.R;
import com.gd.backend.GDBackend;
import com.gd.platform.activity.GdGameSystemMessageActivity;
import com.gd.platform.activity.GdLoginBindingEmailActivity;
import com.gd.platform.activity.GdLoginBindingPhoneActivity;
import com.gd.platform.activity.GdMemberCenterActivity;
import com.gd.platform.app.GDAppInfo;
import com.gd.platform.constant.GDEventTypeNum;
import com.gd.platform.db.GDSystemMessageRecordDb;
import com.gd.platform.view.MessageView;
import com.gd.platform.util.GDConfig;
import com.gd.sdk.GDLib;
import com.gd.sdk.GDSDK;
import com.gd.sdk.listener.GamedreamerMemberBindListener;
import com.gd.sdk.sp.GDAutoLoginSharePreferences;
import com.gd.sdk.util.GDSDKConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The member center (rows, gifts, badge, binding, buttons, logout, close) and system messages. */
@RunWith(RobolectricTestRunner.class)
public class MemberCenterTest {
    /**
     * A new backend for each test, bound to the base URL the SDK itself reads, so every request
     * the SDK makes in the test reaches it.
     */
    private GDBackend backend;
    /**
     * A plain activity that calls into GDSDK; its shadow records the member-center intent that
     * open() turns into the activity under test.
     */
    private Activity host;
    /**
     * Holds entries in arrival order: first the server-check result, then listener events such as
     * "logout", "close" or "bind fb". Tests compare it with exact lists, so order and repeats
     * matter.
     */
    private final List<Object> calls = new ArrayList<>();

    @Before
    public void setUp() {
        // Started before any SDK call, because open() logs in and checks the server against this
        // base URL.
        backend = GDBackend.start(GDSDKConfig.getInstance(RuntimeEnvironment.getApplication()).getBaseUrl());
        // setupActivity takes the host through create, start and resume, so GDSDK can start the
        // member center from it.
        host = Robolectric.setupActivity(Activity.class);
    }

    @After
    public void tearDown() {
        // Frees the listening address; otherwise the next test's setUp could not start a backend
        // on the same base URL.
        backend.stop();
    }

    /** Trial login (101) and an open server (404), then the member center as GDSDK opens it. */
    private ActivityController<GdMemberCenterActivity> open() throws Exception {
        // After the trial login GDLib holds the user info that later assertions compare with the
        // header name and binding record.
        AppTestSupport.loginTrial(host);
        HashMap<String, String> server = new HashMap<>();
        server.put("serverCode", "1");
        // The server check answers asynchronously through the lambda, which puts its result into
        // calls.
        GDSDK.gamedreamerCheckServer(host, server, s -> calls.add(s));
        // Waits up to 5000 ms for that answer, so a failed login or check stops the test here.
        assertTrue(pumpUntil(() -> !calls.isEmpty(), 5000));
        // Cleared so that from here on calls holds only listener events.
        calls.clear();
        // GDSDK does not show the screen itself; it starts GdMemberCenterActivity from host, and
        // that intent is read below.
        GDSDK.gamedreamerMemberCenter(host, new GamedreamerMemberBindListener() {
            public void onLogout() { calls.add("logout"); }
            // A bind is recorded as its action and bind type joined by a space, which tests then
            // see as for example "bind fb" or "bind email".
            public void onBind(HashMap<String, Object> map) { calls.add(map.get("action") + " " + map.get("bindType")); }
            public void onClose() { calls.add("close"); }
        });
        // The controller is only created, not started or resumed, so each caller decides when to
        // call visible(); the first test uses that gap to see the loading state.
        return Robolectric.buildActivity(GdMemberCenterActivity.class, shadowOf(host).getNextStartedActivity()).create();
    }

    /**
     * Generic lookup whose return type follows the assignment target, so a view of another class
     * fails with ClassCastException where it is assigned.
     */
    private static <T extends View> T v(Activity a, int id) {
        return a.findViewById(id);
    }

    /**
     * When no toast has been shown yet, this returns the text "null" rather than null.
     */
    private static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /**
     * The zh-rCN qualifier makes Robolectric resolve resources for simplified Chinese in this test
     * only.
     */
    @Test
    @Config(qualifiers = "zh-rCN")
    public void showsUserRowsGiftsAfterLoadingAndMessageBadge() throws Exception {
        ActivityController<GdMemberCenterActivity> created = open();
        GridView grid = v(created.get(), R.id.gd_gridview);
        // The grid's grandparent is the content area that stays hidden while the loading view is
        // up.
        View content = (View) grid.getParent().getParent();
        assertEquals(View.GONE, content.getVisibility()); // loading shown first
        // visible() attaches and resumes the activity; only after that does the test wait for the
        // gifts.
        GdMemberCenterActivity mc = created.visible().get();
        // The wait ends once the gift adapter holds two entries, the two gifts listed for server
        // 1, or fails after 5000 ms.
        assertTrue(pumpUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2, 5000));
        assertEquals(View.VISIBLE, content.getVisibility());
        MessageView badge = v(mc, R.id.gd_member_btn_info);
        // Both system messages are still unread, so the badge counts 2 and paints its marker.
        assertTrue(pumpUntil(() -> badge.getCount() == 2 && badge.isPaintMessage(), 5000));

        // The header name must equal the showname the SDK stored at login.
        assertEquals(GDLib.getInstance().getUserInfo(mc).getShowname(), ((TextView) v(mc, R.id.gd_member_user_name)).getText().toString());
        ImageView type = v(mc, R.id.gd_login_type);
        assertEquals(View.VISIBLE, type.getVisibility());
        // getCreatedFromResId tells which drawable resource was set; a trial login shows the
        // tourist icon.
        assertEquals(R.drawable.gd_icon_tourist, shadowOf(type.getDrawable()).getCreatedFromResId());
        // login type 2 (trial): third-party rows from the settings; no "account" -> no phone / email / password rows
        for (int id : new int[]{R.id.gd_member_center_Safety_layout_facebook, R.id.gd_member_center_Safety_layout_line,
                R.id.gd_member_center_Safety_layout_google, R.id.gd_member_center_Safety_layout_twitter, R.id.gd_member_center_Safety_layout_apple}) {
            assertEquals(View.VISIBLE, v(mc, id).getVisibility());
        }
        // The "more" row is hidden in this case too, along with the account-only rows.
        for (int id : new int[]{R.id.gd_member_center_Safety_layout_email, R.id.gd_member_center_Safety_layout_phone,
                R.id.gd_member_center_more, R.id.gd_member_center_modify_password}) {
            assertEquals(View.GONE, v(mc, id).getVisibility());
        }
    }

    /**
     * The gift list and the message list both point at a port where nothing answers, then are
     * restored so the retry button can reload.
     */
    @Test
    public void giftFailureShowsRetryAndNoMessagesToast() throws Exception {
        // open() is used only for its login and server check; its activity is finished so the one
        // built below is the only member center under test.
        open().get().finish();
        // The two static URLs are saved so they can be put back before the retry.
        String gifts = GDConfig.GD_GAME_GIFT_LIST, messages = GDConfig.GD_SYSTEM_MESSAGE;
        GDConfig.GD_GAME_GIFT_LIST = GDConfig.GD_SYSTEM_MESSAGE = "http://127.0.0.1:1/"; // nothing answers there
        // Built without an intent and taken straight to resumed with setup().
        GdMemberCenterActivity mc = Robolectric.buildActivity(GdMemberCenterActivity.class).setup().get();
        View retry = v(mc, R.id.gd_loading_retry);
        // The retry view shows up only after the gift request has failed, within 5000 ms.
        assertTrue(pumpUntil(() -> retry.isShown(), 5000));
        v(mc, R.id.gd_member_btn_info).performClick();
        // With the message request failed too, tapping the badge gives the no-system-message
        // toast.
        assertEquals(mc.getString(R.string.gd_system_message_null), toast());

        GDConfig.GD_GAME_GIFT_LIST = gifts;
        GDConfig.GD_SYSTEM_MESSAGE = messages;
        // With the URLs restored, the retry sends the gift request again and the grid shows both
        // gifts.
        retry.performClick();
        GridView grid = v(mc, R.id.gd_gridview);
        assertTrue(pumpUntil(() -> grid.isShown() && grid.getAdapter().getCount() == 2, 5000));
    }

    /**
     * Five third-party rows start not bound; confirming a bind reports to the listener once per
     * bound account, and a bound row refuses a second bind.
     */
    @Test
    public void bindRowsConfirmBindAndReport21PerBoundAccount() throws Exception {
        GdMemberCenterActivity mc = open().visible().get();
        // The user id keys the binding record read back from GDAppInfo.
        String userId = GDLib.getInstance().getUserInfo(mc).getUserid();
        // no binding record yet: every row shows the layout's not-bound state
        for (int[] row : new int[][]{{R.id.gd_member_center_Safety_facebook, R.id.gd_member_center_Safety_facebook_btn},
                {R.id.gd_member_center_Safety_line, R.id.gd_member_center_Safety_line_btn}, {R.id.gd_member_center_Safety_google, R.id.gd_member_center_Safety_google_btn},
                {R.id.gd_member_center_Safety_twitter, R.id.gd_member_center_Safety_twitter_btn}, {R.id.gd_member_center_Safety_apple, R.id.gd_member_center_Safety_apple_btn}}) {
            assertEquals("Not bound", ((TextView) v(mc, row[0])).getText().toString());
            assertEquals("Bind", ((TextView) v(mc, row[1])).getText().toString());
        }
        // The bind button opens a confirm dialog; pressing its yes button is what starts the bind.
        v(mc, R.id.gd_member_center_Safety_facebook_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.gd_dialog_yes).performClick();
        // The bind reply arrives asynchronously, and only then does the listener record "bind fb".
        assertTrue(pumpUntil(() -> calls.contains("bind fb"), 5000));
        // The confirm dialog is closed once the bind has completed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // GDAppInfo now holds a Facebook name for this user that starts with fb_.
        assertTrue(GDAppInfo.getInstance().getUserBindingAccount(mc, userId).getUserFacebookName().startsWith("fb_"));
        assertEquals(mc.getString(R.string.gd_member_center_Safety_bingdinged), ((TextView) v(mc, R.id.gd_member_center_Safety_facebook)).getText().toString());
        assertEquals(mc.getString(R.string.gd_member_center_Safety_btn_bindinged), ((TextView) v(mc, R.id.gd_member_center_Safety_facebook_btn)).getText().toString());

        // Cleared so the count starts at zero: binding Line then yields two entries, one per bound
        // account, Facebook first and Line second.
        calls.clear();
        v(mc, R.id.gd_member_center_Safety_line_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.gd_dialog_yes).performClick();
        assertTrue(pumpUntil(() -> calls.size() == 2, 5000));
        assertEquals(List.of("bind fb", "bind line"), calls);

        // A row that is already bound shows a toast instead of a confirm dialog.
        v(mc, R.id.gd_member_center_Safety_facebook_btn).performClick();
        assertEquals(mc.getString(R.string.gd_member_center_Safety_bindinged), toast());
    }

    @Test
    public void emailAndPhoneResultsRefreshAndReport21() throws Exception {
        // The login types include "account", which makes the email and phone rows visible, unlike
        // the trial setup of the first test.
        AppTestSupport.setLoginTypes("account,fb,tourist");
        GdMemberCenterActivity mc = open().visible().get();
        assertEquals(View.VISIBLE, v(mc, R.id.gd_member_center_Safety_layout_email).getVisibility());
        // Each row holds the button id, the binding page class, the text to enter, and the id of
        // the status text to check.
        Object[][] rows = {{R.id.gd_member_center_Safety_email_btn, GdLoginBindingEmailActivity.class, "a@b.c", R.id.gd_member_center_Safety_email},
                {R.id.gd_member_center_Safety_phone_btn, GdLoginBindingPhoneActivity.class, "0912345678", R.id.gd_member_center_Safety_phone}};
        for (Object[] row : rows) {
            v(mc, (Integer) row[0]).performClick();
            // The click starts the binding page; the same intent is reused to build that page.
            Intent started = shadowOf(mc).getNextStartedActivity();
            assertEquals(((Class<?>) row[1]).getName(), started.getComponent().getClassName());
            // The Class is cast unchecked so the page can be built from the intent that was really
            // started.
            Activity page = Robolectric.buildActivity((Class<? extends Activity>) row[1], started).setup().get();
            ((TextView) v(page, R.id.gd_binding_input)).setText((String) row[2]);
            v(page, R.id.gd_binding_confirm).performClick();
            // receiveResult hands the page's result code to the member center as a finished child
            // activity would; the assertion after it shows this refreshes the row.
            shadowOf(mc).receiveResult(started, shadowOf(page).getResultCode(), null);
            assertEquals(mc.getString(R.string.gd_member_center_Safety_bingdinged), ((TextView) v(mc, (Integer) row[3])).getText().toString());
        }
        // Each completed binding page adds exactly one listener entry, email first and then phone.
        assertEquals(List.of("bind email", "bind phone"), calls);
    }

    @Test
    public void buttonsOpenTheirScreensWithExtras() throws Exception {
        GdMemberCenterActivity mc = open().visible().get();
        GridView grid = v(mc, R.id.gd_gridview);
        // Waiting for both gifts makes position 1 in the item click below refer to a real gift.
        assertTrue(pumpUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2, 5000));
        // Each entry holds the button id, the simple name of the activity it must start, an extra
        // key or null, and that extra's expected value. A trial login gives isAccountLogin false,
        // and customer service carries the server map with serverCode 1.
        Object[][] buttons = {{R.id.gd_member_center_event_notice, "GdProtocolActivity", "loadUrl", 5},
                {R.id.gd_member_center_customer_service, "GdCsCenterActivity", "PROXY_INTENT_DATA", new HashMap<>(java.util.Map.of("serverCode", "1"))},
                {R.id.gd_member_center_order_inquiry, "GdOrderDetailActivity", null, null},
                {R.id.gd_member_center_more, "GdMemberMoreFunctionActivity", "isAccountLogin", false},
                {R.id.gd_member_center_modify_password, "GdModifyPasswordActivity", null, null},
                {R.id.gd_member_center_register_new_account, "GdRegisterAccountActivity", null, null}};
        for (Object[] b : buttons) {
            v(mc, (Integer) b[0]).performClick();
            // getNextStartedActivity consumes the intent, so each round reads the one that its own
            // click started.
            Intent intent = shadowOf(mc).getNextStartedActivity();
            assertEquals("com.gd.platform.activity." + b[1], intent.getComponent().getClassName());
            // A null key means only the started class is checked.
            if (b[2] != null) assertEquals(b[3], intent.getExtras().get((String) b[2]));
        }
        // Position 1 is the second gift; its intent carries the server code and the gift data,
        // which includes its code GD-WEEK-1.
        grid.performItemClick(null, 1, 1);
        Intent gift = shadowOf(mc).getNextStartedActivity();
        assertEquals("1", gift.getStringExtra("serverCode"));
        assertTrue(gift.getStringExtra("data").contains("GD-WEEK-1"));
    }

    @Test
    public void logoutExitsSdkLogsEventAndReports7ThenCloseReports7() throws Exception {
        GdMemberCenterActivity mc = open().visible().get();
        // Logout clears the SDK user and the auto-login flag before the click returns, so both are
        // checked at once.
        v(mc, R.id.gd_member_btn_loginout).performClick();
        assertNull(GDLib.getInstance().getUserInfo(mc));
        assertFalse(GDAutoLoginSharePreferences.getAutoLogin(mc));
        // The logout event reaches the backend asynchronously; events are request-parameter maps,
        // so the event type constant is compared as a string.
        assertTrue(pumpUntil(() -> backend.events().stream().anyMatch(e -> String.valueOf(GDEventTypeNum.GD_EVENT_TYPE_LOGOUT).equals(e.get("eventType"))), 5000));
        // Closing finishes the member center and calls onClose; calls must then read logout and
        // close, in that order, with nothing else.
        v(mc, R.id.gd_header_close).performClick();
        assertTrue(mc.isFinishing());
        assertEquals(List.of("logout", "close"), calls);
    }

    @Test
    public void openingAMessageMarksItReadAndDropsTheBadge() throws Exception {
        GdMemberCenterActivity mc = open().visible().get();
        MessageView badge = v(mc, R.id.gd_member_btn_info);
        // Waits until both unread messages are counted, so the drop below is measured from 2.
        assertTrue(pumpUntil(() -> badge.getCount() == 2, 5000));
        badge.performClick();
        Intent intent = shadowOf(mc).getNextStartedActivity();
        // The message-list page is built from the intent the badge click started.
        GdGameSystemMessageActivity page = Robolectric.buildActivity(GdGameSystemMessageActivity.class, intent).setup().get();
        ListView list = v(page, R.id.gd_message_list);
        assertEquals(2, list.getAdapter().getCount());
        // Clicking the first message twice must mark it read only once: the badge goes from 2 to
        // 1, not to 0.
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 0, 0);
        // Idling the main looper runs work the clicks posted before the database and badge are
        // checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(GDSystemMessageRecordDb.READ, new GDSystemMessageRecordDb(page).isRead(1));
        // The second message was never opened, so it stays unread.
        assertEquals(GDSystemMessageRecordDb.UNREAD, new GDSystemMessageRecordDb(page).isRead(2));
        assertEquals(1, badge.getCount());
        // The content view shows the text of the opened message.
        assertTrue(((TextView) v(page, R.id.gd_message_content)).getText().toString().contains("Welcome to the game!"));

        // With the SDK debug flag committed synchronously to gd_debug_sp, a tap on the badge opens
        // GdDebugActivity instead of the message list.
        mc.getSharedPreferences("gd_debug_sp", Context.MODE_PRIVATE).edit().putBoolean("isSDKDebug", true).commit();
        badge.performClick();
        assertEquals("com.gd.platform.activity.GdDebugActivity", shadowOf(mc).getNextStartedActivity().getComponent().getClassName());
    }
}
