/*
 * Tests the account switch page GdLoginSwitchActivity, its channel login buttons and
 * GdLoginActivity against a local GDBackend. setUp registers a login listener that appends each
 * delivered User to logins, then drains every activity that call queued so each test sees only the
 * pages it opens. Helpers seed the stored user and records directly, click views by resource name
 * and build list rows from adapters. Assertions combine the logins list, the local stores, toasts,
 * dialogs, the "GDSDK" log and backend events.
 */
package com.gd.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalteLix.webview.AppTestSupport;
import com.dalteLix.webview.R;
import com.facebook.FacebookSdk;
import com.gd.backend.GDBackend;
import com.gd.platform.activity.GdLoginActivity;
import com.gd.platform.activity.GdLoginSwitchActivity;
import com.gd.platform.activity.GdProtocolActivity;
import com.gd.platform.app.GDAppInfo;
import com.gd.platform.dto.GDBindingUserRecord;
import com.gd.platform.dto.GDUserRecordInfo;
import com.gd.platform.sp.GDUserSharedPreferences;
import com.gd.platform.util.GDConfig;
import com.gd.sdk.GDLib;
import com.gd.sdk.GDSDK;
import com.gd.sdk.dto.GDInfoUser;
import com.gd.sdk.dto.User;
import com.gd.sdk.util.GDSDKConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The switch page, the channel login view and GdLoginActivity, with the SDK backend. */
@RunWith(RobolectricTestRunner.class)
public class LoginPagesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<User> logins = new ArrayList<>();
    private GDBackend backend;

    @Before
    public void setUp() {
        backend = GDBackend.start(GDSDKConfig.getInstance(app).getBaseUrl());
        // The listener fires once per finished login; the loop below empties the started-activity
        // queue so later getNextStartedActivity calls see only new pages.
        GDSDK.gamedreamerLogin(app, (user, server) -> logins.add(user));
        while (shadowOf(app).getNextStartedActivity() != null) ;
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private Activity start(Class<?> page) throws Exception {
        return AppTestSupport.start(new Intent(app, page)).get();
    }

    /**
     * Views are looked up by resource name, so tests can name ids as plain strings.
     */
    private static void click(Activity a, String id) {
        a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName())).performClick();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * A null session saves no record, which seeds a current user with an empty history; current
     * false saves only the record.
     */
    private void seed(String id, String name, String session, int type, int third, boolean current) {
        GDUserRecordInfo r = new GDUserRecordInfo();
        r.setUserId(id);
        r.setUserName(name);
        r.setUserSessionid(session);
        r.setUserLoginType(type);
        r.setThirdType(third);
        if (session != null) GDAppInfo.getInstance().saveUserRecord(app, r);
        if (!current) return;
        GDInfoUser u = new GDInfoUser();
        u.setUserid(id);
        u.setShowname(name);
        u.setSessionid(session);
        u.setLoginType(type);
        u.setThirdType(third);
        GDLib.getInstance().saveUserInfo(app, u);
    }

    /**
     * Builds row i fresh from the adapter instead of finding it in the laid-out list; clicks on
     * its children reach the handlers the adapter sets.
     */
    private static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    @Test
    public void switchPageDefaultAccountPopupSelectDeleteAndPlayChecks() throws Exception {
        seed("u1", "guest1", null, 2, 0, true);
        Activity page = start(GdLoginSwitchActivity.class);
        // With a current user and no records, the switch text shows that user's name and the
        // record button gives the empty-records tip.
        assertEquals("guest1", text(page, R.id.gd_switch_text));
        click(page, "gd_switch_text_btn"); // no records
        assertEquals(app.getString(R.string.gd_login_record_account_null),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.gd_tip_msg)).getText().toString());

        seed("u1", "guest1", "s1", 2, 0, false);
        seed("u2", "fb_abc", "s2", 1, 0, false);
        seed("u3", "acc3", "s3", 3, 0, false); // account channel is not in the settings' list
        click(page, "gd_switch_text_btn");
        Dialog pop = ShadowDialog.getLatestDialog();
        ListView list = pop.findViewById(R.id.gd_account_list);
        // Of the three records, the account-type u3 is left out, leaving two rows.
        assertEquals(2, list.getAdapter().getCount());
        // Row 0 is fb_abc because the most recently saved record is listed first; picking it
        // updates the text and closes the popup.
        row(list, 0).findViewById(R.id.gd_account_name).performClick();
        assertEquals("fb_abc", text(page, R.id.gd_switch_text));
        assertFalse(pop.isShowing());

        click(page, "gd_switch_text_btn");
        row(list, 0).findViewById(R.id.gd_account_delete).performClick(); // the chosen one, not the stored user
        assertEquals("", text(page, R.id.gd_switch_text));
        assertNotNull(GDLib.getInstance().getUserInfo(app));
        row(list, 0).findViewById(R.id.gd_account_name).performClick(); // guest1
        click(page, "gd_switch_text_btn");
        // Deleting guest1, which is also the stored user, removes the current user too, and only
        // u3's record is left.
        row(list, 0).findViewById(R.id.gd_account_delete).performClick();
        assertNull(GDLib.getInstance().getUserInfo(app));
        assertEquals("[u3]", GDAppInfo.getInstance().getUserRecord(app).stream().map(GDUserRecordInfo::getUserId).toList().toString());

        // With no account chosen, play only toasts.
        click(page, "gd_play");
        assertEquals(app.getString(R.string.gd_login_select_account), ShadowToast.getTextOfLatestToast());
        // The first clause click unticks the box, and play then asks for the clause to be
        // accepted.
        click(page, "gd_check_clause");
        click(page, "gd_play");
        assertEquals(app.getString(R.string.gd_login_agree_clause_msg), ShadowToast.getTextOfLatestToast());
        click(page, "gd_check_clause_btn");
        Intent protocol = shadowOf(app).getNextStartedActivity();
        assertEquals(GdProtocolActivity.class.getName(), protocol.getComponent().getClassName());
        // The clause button opens the protocol page with loadUrl 4.
        assertEquals(4, protocol.getIntExtra("loadUrl", 0));
    }

    @Test
    public void switchPageFreeLoginEndsLoginAndInvalidTokenOpensLoginPage() throws Exception {
        Activity first = start(GdLoginSwitchActivity.class);
        click(first, "gd_login_tourist");
        assertTrue(AppTestSupport.pumpUntil(() -> logins.size() == 1, 10000));
        // The first-ad counter is read before the second login, and the log is cleared so the
        // callback check below sees only that login.
        int ad = GDLib.getInstance().getConfigSP(app).getFirstAd();
        ShadowLog.clear();

        Activity second = start(GdLoginSwitchActivity.class); // default account: the stored tourist
        click(second, "gd_play");
        assertTrue(AppTestSupport.pumpUntil(() -> logins.size() == 2, 10000));
        User user = logins.get(1);
        // A free login issues a new session, which both stores then hold, and bumps the counter by
        // exactly one.
        assertNotEquals(logins.get(0).getSessionId(), user.getSessionId());
        assertEquals(user.getSessionId(), new GDUserSharedPreferences(app).getSessionId());
        assertEquals(user.getSessionId(), GDLib.getInstance().getUserInfo(app).getSessionid());
        assertEquals(ad + 1, GDLib.getInstance().getConfigSP(app).getFirstAd());
        assertTrue(second.isFinishing());
        // The host gets callback 20 with login_type "free", and the backend logs an event of type
        // "64" whose args mention free.
        assertTrue(ShadowLog.getLogsForTag("GDSDK").stream()
                .anyMatch(l -> l.msg.startsWith("handlerCallback 20 ") && l.msg.contains("\"login_type\":\"free\"")));
        assertTrue(AppTestSupport.pumpUntil(() -> backend.events().stream()
                .anyMatch(e -> "64".equals(e.get("eventType")) && e.get("args").contains("free")), 10000));

        // A session the backend will reject, so play on this page fails.
        seed("u9", "old9", "dead", 2, 0, true);
        Activity third = start(GdLoginSwitchActivity.class);
        click(third, "gd_play");
        // The rejected session ends the page, opens GdLoginActivity, removes u9 as user and
        // record, and delivers no login.
        assertTrue(AppTestSupport.pumpUntil(third::isFinishing, 10000));
        assertEquals(GdLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(GDLib.getInstance().getUserInfo(app));
        assertTrue(GDAppInfo.getInstance().getUserRecord(app).stream().noneMatch(r -> "u9".equals(r.getUserId())));
        assertEquals(2, logins.size());
        assertEquals(0, ShadowToast.shownToastCount()); // 2011 is not toasted
    }

    @Test
    public void channelViewTouristAndThirdPartyLogins() throws Exception {
        Activity page = start(GdLoginSwitchActivity.class);
        click(page, "gd_login_tourist");
        // Right after the click the request's ProgressDialog is showing; it must be dismissed once
        // the page finishes.
        Dialog loading = ShadowDialog.getLatestDialog(); // the request's waiting dialog
        assertTrue(loading instanceof android.app.ProgressDialog && loading.isShowing());
        assertTrue(AppTestSupport.pumpUntil(page::isFinishing, 10000));
        assertFalse(loading.isShowing());
        GDInfoUser tourist = GDLib.getInstance().getUserInfo(app);
        assertEquals(2, tourist.getLoginType());
        // The newest record matches the tourist user's id, login type 2 and session.
        GDUserRecordInfo rec = GDAppInfo.getInstance().getUserRecord(app).get(0);
        assertEquals(tourist.getUserid() + " 2 " + tourist.getSessionid(),
                rec.getUserId() + " " + rec.getUserLoginType() + " " + rec.getUserSessionid());
        File pictures = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "dalteLix");
        // A tourist login writes exactly one uid_*.png image.
        assertEquals(1, pictures.list((d, n) -> n.startsWith("uid_") && n.endsWith(".png")).length);

        // Each site's index is the third type it should store; every one logs in with login type
        // 1.
        String[] sites = {"fb", "line", "google", "twitter", "apple"};
        for (int i = 0; i < sites.length; i++) {
            page = start(GdLoginSwitchActivity.class);
            click(page, "gd_login_" + sites[i]);
            assertTrue(sites[i], AppTestSupport.pumpUntil(page::isFinishing, 10000));
            GDInfoUser u = GDLib.getInstance().getUserInfo(app);
            assertEquals(sites[i], 1 + "/" + i, u.getLoginType() + "/" + u.getThirdType());
            GDBindingUserRecord b = GDAppInfo.getInstance().getUserBindingAccount(app, u.getUserid());
            // The binding name for channel i must start with that site's prefix and equal the
            // matching id in the delivered User.
            String thirdId = new String[]{b.getUserFacebookName(), b.getUserLineName(), b.getUserGoogleName(),
                    b.getUserTwitterName(), b.getUserAppleName()}[i];
            assertTrue(thirdId, thirdId.startsWith(sites[i] + "_"));
            User login = logins.get(logins.size() - 1);
            assertEquals(thirdId, new String[]{login.getFbUserID(), login.getLineUserID(), login.getGoogleUserID(),
                    login.getTwitterUserID(), login.getAppleUserID()}[i]);
            GDUserRecordInfo r = GDAppInfo.getInstance().getUserRecord(app).get(0);
            assertEquals(u.getUserid() + " " + i, r.getUserId() + " " + r.getThirdType());
            // Only the fb and line records carry a per-channel id to compare.
            if (i < 2) assertEquals(thirdId, i == 0 ? r.getFbUserID() : r.getLineUserID());
        }
        // One tourist login plus five site logins.
        assertEquals(6, logins.size());
    }

    @Test
    public void failedFacebookLoginLogsOutAndToastsOnce() throws Exception {
        // The original URL is kept and restored in finally so other tests reach the backend again.
        String url = GDConfig.GD_LOGIN_THIRD_NEW;
        GDConfig.GD_LOGIN_THIRD_NEW = "http://127.0.0.1:1/login/third"; // nothing listens there
        Activity page = start(GdLoginSwitchActivity.class);
        try {
            click(page, "gd_login_fb");
            assertTrue(AppTestSupport.pumpUntil(() -> ShadowToast.shownToastCount() > 0, 15000));
            // The condition never holds, so this only pumps 300 ms more, giving a second toast
            // time to show before the count is checked.
            AppTestSupport.pumpUntil(() -> false, 300);
        } finally {
            GDConfig.GD_LOGIN_THIRD_NEW = url;
        }
        assertEquals(1, ShadowToast.shownToastCount());
        // After the failure the Facebook SDK is not initialized, the page stays open and no login
        // is delivered.
        assertFalse(FacebookSdk.isInitialized());
        assertFalse(page.isFinishing());
        assertTrue(logins.isEmpty());
    }

    @Test
    public void loginActivityLogsInTheSameWay() throws Exception {
        // Clearing the log leaves only this test's callbacks for the final check.
        ShadowLog.clear();
        Activity page = start(GdLoginActivity.class);
        click(page, "gd_login_tourist");
        assertTrue(AppTestSupport.pumpUntil(page::isFinishing, 10000));
        assertEquals(1, logins.size());
        assertEquals(logins.get(0).getUserId(), new GDUserSharedPreferences(app).getUserId());
        // The host's callback 20 names login_type "tourist" and loginViewType "1".
        assertTrue(ShadowLog.getLogsForTag("GDSDK").stream().anyMatch(l -> l.msg.startsWith("handlerCallback 20 ")
                && l.msg.contains("\"login_type\":\"tourist\"") && l.msg.contains("\"loginViewType\":\"1\"")));
    }
}
