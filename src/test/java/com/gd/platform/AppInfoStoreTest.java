/*
 * Exercises the GDAppInfo stores and their neighbours under Robolectric, writing values and
 * reading them back. It covers language and site-code derivation, the stored user, user records,
 * servers, roles, system-message flags, phone area codes, question types and binding records. Some
 * reads go through a different reader than the writer, such as GDBindingUtil or
 * GDUserSharedPreferences, so each assertion pins down what a store keeps, replaces or drops. The
 * last test starts a GDBackend at the SDK base URL, logs a trial user in, and collects the 1304
 * and 1305 replies through an overridden onRequestResult.
 */
package com.gd.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Environment;

import com.dalteLix.webview.AppTestSupport;
import com.gd.backend.GDBackend;
import com.gd.core.GData;
import com.gd.platform.action.GDAccountAction;
import com.gd.platform.action.GDLoginAction;
import com.gd.platform.app.GDAppInfo;
import com.gd.platform.dto.GDBindingUserRecord;
import com.gd.platform.dto.GDPhoneAreaCodeInfo;
import com.gd.platform.dto.GDSystemMessageRecord;
import com.gd.platform.dto.GDUserRecordInfo;
import com.gd.platform.dto.GDUserServer;
import com.gd.platform.sp.GDUserSharedPreferences;
import com.gd.platform.util.GDBindingUtil;
import com.gd.sdk.GDLib;
import com.gd.sdk.dto.GDInfoUser;
import com.gd.sdk.dto.GDRoleIdInfo;
import com.gd.sdk.dto.User;
import com.gd.sdk.util.GDSDKConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

/** GDAppInfo and the local stores, GDLoginAction.showWarningDialog and GDAccountAction 1304 / 1305. */
@RunWith(RobolectricTestRunner.class)
public class AppInfoStoreTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * One shared instance; every call takes the application, so its reads and writes land in this
     * application's storage.
     */
    private final GDAppInfo info = GDAppInfo.getInstance();

    /**
     * type is the login type and third the third-party index that getSiteCode reads; login type 2
     * ignores third.
     */
    private GDInfoUser user(String id, String name, int type, int third) {
        GDInfoUser u = new GDInfoUser();
        u.setUserid(id);
        u.setShowname(name);
        u.setLoginType(type);
        u.setThirdType(third);
        return u;
    }

    /**
     * fb may be null; saving a record whose id and name match an existing one keeps the stored fb
     * id.
     */
    private GDUserRecordInfo record(String id, String name, String session, int type, int third, String fb) {
        GDUserRecordInfo r = new GDUserRecordInfo();
        r.setUserId(id);
        r.setUserName(name);
        r.setUserSessionid(session);
        r.setUserLoginType(type);
        r.setThirdType(third);
        r.setFbUserID(fb);
        return r;
    }

    @Test
    public void languageSiteCodeVersionInfoAndPad() {
        // The default Locale is global to the JVM, so it is restored in finally to keep later
        // tests on their own locale.
        Locale saved = Locale.getDefault();
        try {
            // Each pair is a language tag and the expected SDK code: Traditional Chinese maps to
            // zh_TW and bare "zh" to zh_CN, while languages outside the supported set ("fr", "de")
            // fall back to en_US.
            String[][] cases = {{"zh-Hant-HK", "zh_TW"}, {"ja-JP", "ja_JP"}, {"fr-FR", "en_US"}, {"ko", "ko_KR"},
                    {"zh", "zh_CN"}, {"de", "en_US"}};
            for (String[] c : cases) {
                Locale.setDefault(Locale.forLanguageTag(c[0]));
                // The tag is the assertion message, so a failure names the case.
                assertEquals(c[0], c[1], info.getLanguage(app));
            }
            // The locale is still "de" here, which alone would give en_US, so th_TH shows that the
            // "language" value in this prefs file takes precedence.
            app.getSharedPreferences("gd_sdk_config_sp", Context.MODE_PRIVATE).edit().putString("language", "th_TH").commit();
            assertEquals("th_TH", info.getLanguage(app));
        } finally {
            Locale.setDefault(saved);
        }
        String sites = "";
        // With login type 1, third 0 to 4 give fb, line, google, twitter and apple, and 5 gives
        // null, which string concatenation turns into "null".
        for (int third = 0; third <= 5; third++) sites += info.getSiteCode(user("u", "n", 1, third)) + ",";
        assertEquals("fb,line,google,twitter,apple,null,", sites);
        assertEquals("gd", info.getSiteCode(user("u", "n", 2, 3)));

        // The expected value is the test application's version string in the form "1.0(1)".
        assertEquals("1.0(1)", info.getVersionInfo(app));
        assertFalse(GDAppInfo.isPad(app));
        // The default qualifiers are not a tablet size; the xlarge screen qualifier is what makes
        // isPad return true.
        RuntimeEnvironment.setQualifiers("xlarge");
        assertTrue(GDAppInfo.isPad(app));
    }

    @Test
    public void usersRecordsServersRolesAndUserPreferences() {
        // Both reads are null only because the stores start empty in this test.
        assertNull(info.getUserInfo(app));
        assertNull(info.getServer(app));
        info.saveUserInfo(app, user("u1", "n1", 2, 0));
        info.updateUserInfo(app, "u2", user("u2", "other", 2, 0)); // not the stored user
        // Only an update whose id matches the stored user's replaces it, so the earlier "u2" call
        // leaves "n1" in place until this rename.
        info.updateUserInfo(app, "u1", user("u1", "renamed", 2, 0));
        assertEquals("renamed", info.getUserInfo(app).getShowname());

        info.saveUserRecord(app, record("u1", "n1", "s1", 2, 0, "f1"));
        info.saveUserRecord(app, record("u1", "n1", "s2", 1, 3, "f2")); // same id + name: session and type only
        info.saveUserRecord(app, record("u2", "n2", "s9", 2, 0, null));
        // The newest distinct record comes first: u2 was saved last, so the order is u2 then u1.
        List<GDUserRecordInfo> all = info.getUserRecord(app);
        assertEquals("u2 u1", all.stream().map(GDUserRecordInfo::getUserId).collect(Collectors.joining(" ")));
        GDUserRecordInfo r = all.get(1);
        // The second u1 save changed session (s1 to s2) and login type (2 to 1), but third type
        // stayed 0 and fb id stayed f1.
        assertEquals("s2 1 0 f1", r.getUserSessionid() + " " + r.getUserLoginType() + " " + r.getThirdType() + " " + r.getFbUserID());
        info.updateUserRecord(app, record("u1", "n1", "s3", 2, 0, null));
        assertEquals("s3", info.getUserRecord(app).get(1).getUserSessionid());
        // Deletion needs both id and name to match; the return value is the number removed, 0 for
        // the wrong name and 1 for the right one.
        assertEquals(0, info.deleteUserRecord(app, "u1", "n2"));
        assertEquals(1, info.deleteUserRecord(app, "u1", "n1"));
        assertEquals(1, info.getUserRecord(app).size());

        for (String code : new String[]{"1", "2"}) {
            GDUserServer s = new GDUserServer();
            s.setUserId("u1");
            s.setServercode(code);
            s.setServername("S" + code);
            info.saveUserServer(app, s);
        }
        // Two servers were saved for u1 and getServer returns the last one, code 2.
        assertEquals("2 S2", info.getServer(app).getServercode() + " " + info.getServer(app).getServername());

        GDRoleIdInfo role = new GDRoleIdInfo();
        role.setUserId("u1");
        role.setRoleId("r1");
        info.saveRoleInfo(app, role);
        assertEquals("r1", info.getRoleInfo(app).getRoleId());

        GDUserSharedPreferences sp = new GDUserSharedPreferences(app);
        User u = new User();
        u.setUserId("u1");
        u.setLoginType(1);
        u.setFbUserID("fb_1");
        sp.saveUser(u);
        assertEquals("u1 1 fb_1", sp.getUserId() + " " + sp.getLoginType() + " " + sp.getFbUserId());
        u.setFbUserID(null);
        // Saving a null fb id clears the stored one instead of keeping fb_1.
        sp.saveUser(u);
        assertNull(sp.getFbUserId());
    }

    @Test
    public void messagesAreaCodesQuestionTypesAndBindings() {
        // An id never saved reads as 0, the unread value.
        assertEquals(0, info.isSystemMessageRead(app, 5));
        info.saveSystemMessage(app, new GDSystemMessageRecord(5, 0));
        info.updateSystemMessage(app, 5, 1);
        info.saveSystemMessage(app, new GDSystemMessageRecord(5, 0)); // kept as read
        assertEquals(1, info.isSystemMessageRead(app, 5));

        for (String[] codes : new String[][]{{"TW", "886"}, {"JP", "81"}}) {
            GDPhoneAreaCodeInfo area = new GDPhoneAreaCodeInfo();
            area.setName(codes[0]);
            area.setCode(codes[1]);
            // Each call replaces the whole list, so after the loop only JP remains.
            info.savePhoneAreaCode(app, List.of(area));
        }
        assertEquals("[JP 81]", info.getPhoneAreaCode(app).stream().map(a -> a.getName() + " " + a.getCode()).toList().toString());
        // Names pair with values by index; the extra value "3" has no name and is dropped.
        info.saveQuestionType(app, new String[]{"pay", "bug"}, new String[]{"1", "2", "3"});
        assertEquals("[pay=1, bug=2]", info.getQuestionType(app).stream().map(q -> q.getName() + "=" + q.getValue()).toList().toString());

        // GDBindingUtil reads the bindings of the stored user, so one must exist first.
        info.saveUserInfo(app, user("u1", "n1", 2, 0));
        assertNull(GDBindingUtil.getBindList(app));
        GDBindingUserRecord b = new GDBindingUserRecord();
        b.setUserId("u1");
        b.setUserTypeFacebook(5);
        info.saveUserBindingAccount(app, 1, b);
        assertNull(GDBindingUtil.getBindList(app)); // a type without a name is no binding
        b.setUserAppleName("ap");
        b.setUserFacebookName("fb_1");
        b.setUserPhoneName("0912");
        info.saveUserBindingAccount(app, 2, b); // trial account: an image of the bound phone
        // The expected order is phone (4), fb (5), apple (9); the type 5 set earlier now counts
        // because the fb name is set.
        assertEquals("[4 phone 0912, 5 fb fb_1, 9 apple ap]", GDBindingUtil.getBindList(app).stream()
                .map(a -> a.getType() + " " + a.getChannel() + " " + a.getName()).toList().toString());
        // The trial save writes account_ followed by the phone name as a PNG in this Pictures
        // subfolder.
        File pictures = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "dalteLix");
        assertTrue(new File(pictures, "account_0912.png").isFile());
    }

    @Test
    public void warningDialogShownOnceAndNotForPhoneOrEmailUsers() {
        GDLoginAction action = new GDLoginAction(app);
        info.saveUserInfo(app, user("u1", "n1", 2, 0));
        GDBindingUserRecord b = new GDBindingUserRecord();
        b.setUserId("u1");
        b.setUserEmailName("a@b.c");
        info.saveUserBindingAccount(app, 1, b);
        // A user with an email binding gets no warning (false).
        assertFalse(action.showWarningDialog());
        b.setUserEmailName(null);
        b.setUserFacebookName("fb_1");
        info.saveUserBindingAccount(app, 1, b);
        // With only a social binding the warning shows once, and the second call returns false
        // because it has already been shown.
        assertTrue(action.showWarningDialog());
        assertFalse(action.showWarningDialog());

        // Clearing the shown flag re-arms the once-only check, and deleting the user sets up the
        // no-user case.
        GDLib.getInstance().getConfigSP(app).setIsShowTrialWarnning(false);
        GDLib.getInstance().delUserInfo(app);
        assertTrue(action.showWarningDialog()); // no user yet
    }

    @Test
    public void accountStatusAndRefundCheck() throws Exception {
        // The backend listens at the SDK base URL so the account requests reach it; it is stopped
        // in finally even when an assertion fails.
        GDBackend backend = GDBackend.start(GDSDKConfig.getInstance(app).getBaseUrl());
        try {
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            AppTestSupport.loginTrial(host);
            List<GData> results = new ArrayList<>();
            // The override records each reply in arrival order, so the results list doubles as a
            // call log.
            GDAccountAction action = new GDAccountAction(host) {
                @Override
                protected void onRequestResult(GData data, boolean success) {
                    results.add(data);
                }
            };
            action.accountStatus();
            // pumpUntil runs the looper until the condition holds or 10000 ms pass; waiting for
            // each reply before the next call keeps index 0 as 1304 and index 1 as 1305.
            assertTrue(AppTestSupport.pumpUntil(() -> results.size() == 1, 10000));
            action.chkRefundReleaseClose();
            assertTrue(AppTestSupport.pumpUntil(() -> results.size() == 2, 10000));
            // A valid token gives 1304 code 1000 with close_stay 0, and 1305 a map holding only
            // code 1000.
            assertEquals("1304 1000 0", results.get(0).getRequestType() + " " + results.get(0).getData().get("code")
                    + " " + results.get(0).getData().get("close_stay"));
            assertEquals("1305 {code=1000}", results.get(1).getRequestType() + " " + results.get(1).getData());

            GDInfoUser u = GDLib.getInstance().getUserInfo(app);
            // A token the backend rejects makes both requests answer code 2011.
            u.setToken("stale");
            GDLib.getInstance().saveUserInfo(app, u);
            action.accountStatus();
            assertTrue(AppTestSupport.pumpUntil(() -> results.size() == 3, 10000));
            action.chkRefundReleaseClose();
            assertTrue(AppTestSupport.pumpUntil(() -> results.size() == 4, 10000));
            assertEquals("{code=2011} 1305 {code=2011}", results.get(2).getData() + " " + results.get(3).getRequestType()
                    + " " + results.get(3).getData());
            assertEquals("token invalid", ShadowToast.getTextOfLatestToast()); // the bean's default error toast
            assertEquals(1, ShadowToast.shownToastCount()); // 1304 only: 1305 shows no error toast
        } finally {
            backend.stop();
        }
    }
}
