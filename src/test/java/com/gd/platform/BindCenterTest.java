/*
 * Drives the bind center GdNewBindActivity as the SDK host would, with a local GDBackend and a
 * logged-in trial user. The host's callback-22 reports are read back from the Robolectric log
 * under tag "GDSDK", so each test checks the exact ordered list of JSON payloads. Channels come
 * from the intent extra when one is given, limited to what the settings allow, and otherwise from
 * the settings alone. Email and phone binding run through their own activities, whose result codes
 * are handed back to the bind page.
 */
package com.gd.platform;

import static com.dalteLix.webview.AppTestSupport.pumpUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dalteLix.webview.AppTestSupport;
import com.dalteLix.webview.R;
import com.gd.backend.GDBackend;
import com.gd.platform.activity.GdLoginBindingEmailActivity;
import com.gd.platform.activity.GdLoginBindingPhoneActivity;
import com.gd.platform.activity.GdNewBindActivity;
import com.gd.sdk.util.GDSDKConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/** The bind center GdNewBindActivity, started as the SDK host would, reporting callback 22. */
@RunWith(RobolectricTestRunner.class)
public class BindCenterTest {
    private GDBackend backend;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        // The backend listens at the SDK base URL and is stopped in tearDown after every test.
        backend = GDBackend.start(GDSDKConfig.getInstance(RuntimeEnvironment.getApplication()).getBaseUrl());
        host = Robolectric.setupActivity(Activity.class);
        AppTestSupport.loginTrial(host); // a trial user (login type 2)
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * The extra is put only when channels are passed, so open() with none exercises the settings
     * fallback.
     */
    private ActivityController<GdNewBindActivity> open(String... channels) {
        Intent intent = new Intent(host, GdNewBindActivity.class);
        if (channels.length > 0) intent.putExtra("PROXY_INTENT_DATA", channels);
        return Robolectric.buildActivity(GdNewBindActivity.class, intent).setup();
    }

    /** JSON of every callback 22 the SDK host received. */
    private static List<String> reports() {
        // "handlerCallback 22 " is 19 characters, so the substring starts at the payload and ends
        // before the last " from ". For example "handlerCallback 22 close from X" gives "close".
        return ShadowLog.getLogsForTag("GDSDK").stream().filter(l -> l.msg.startsWith("handlerCallback 22 "))
                .map(l -> l.msg.substring(19, l.msg.lastIndexOf(" from "))).collect(Collectors.toList());
    }

    /**
     * A channel counts as shown when a view with id "gd_bind_" plus its name exists; the first
     * missing one gives false.
     */
    private static boolean shows(Activity a, String... channels) {
        for (String c : channels) {
            if (a.findViewById(a.getResources().getIdentifier("gd_bind_" + c, "id", a.getPackageName())) == null) return false;
        }
        return true;
    }

    @Test
    public void intentChannelsInSettingsBindThenReport22PerBoundAccount() throws Exception {
        // fb is passed twice and email is included; the page should show fb and line.
        GdNewBindActivity page = open("fb", "line", "email", "fb").get();
        assertTrue(shows(page, "fb", "line"));
        assertNull(page.findViewById(R.id.gd_bind_email)); // settings have no "account"

        page.findViewById(R.id.gd_bind_fb).performClick();
        // Binding asks for confirmation in a dialog, and the report follows only after its yes
        // button.
        ShadowDialog.getLatestDialog().findViewById(R.id.gd_dialog_yes).performClick();
        assertTrue(pumpUntil(() -> reports().size() == 1, 5000));
        page.findViewById(R.id.gd_bind_line).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.gd_dialog_yes).performClick();
        // Binding line brings the total to three, and the expected list holds fb twice before
        // line.
        assertTrue(pumpUntil(() -> reports().size() == 3, 5000));
        assertEquals(List.of("{\"bindType\":\"fb\",\"bindResult\":\"success\"}", "{\"bindType\":\"fb\",\"bindResult\":\"success\"}",
                "{\"bindType\":\"line\",\"bindResult\":\"success\"}"), reports());

        page.findViewById(R.id.gd_bind_fb).performClick(); // bound: success again with its bindInfo, no dialog
        // The fourth report, from tapping the already bound fb entry, carries its bindInfo text.
        assertTrue(reports().get(3).contains("\"bindInfo\":\"已綁定Facebook！\""));
    }

    @Test
    public void withoutIntentChannelsTheSettingsGiveTheList() {
        // With no extra, the five social channels from the settings are all present.
        assertTrue(shows(open().get(), "fb", "line", "google", "twitter", "apple"));
    }

    @Test
    public void emailAndPhoneResultsReport22AndCloseReports22() throws Exception {
        // Putting "account" in the settings' login types is what lets the email and phone entries
        // appear.
        AppTestSupport.setLoginTypes("account,fb,tourist");
        ActivityController<GdNewBindActivity> controller = open("email", "phone");
        GdNewBindActivity page = controller.get();
        // Each row holds the bind button id, the activity it should start, and the text typed
        // there.
        Object[][] rows = {{R.id.gd_bind_email, GdLoginBindingEmailActivity.class, "a@b.c"},
                {R.id.gd_bind_phone, GdLoginBindingPhoneActivity.class, "0912345678"}};
        for (Object[] row : rows) {
            page.findViewById((Integer) row[0]).performClick();
            // The click starts the binding activity, which is then built from that same intent so
            // it sees what the bind page sent.
            Intent started = shadowOf(page).getNextStartedActivity();
            Activity binding = Robolectric.buildActivity((Class<? extends Activity>) row[1], started).setup().get();
            ((TextView) binding.findViewById(R.id.gd_binding_input)).setText((String) row[2]);
            binding.findViewById(R.id.gd_binding_confirm).performClick();
            // Robolectric does not deliver the result back by itself, so the binding page's result
            // code is passed to the bind page by hand.
            shadowOf(page).receiveResult(started, shadowOf(binding).getResultCode(), null);
        }
        page.findViewById(R.id.gd_header_close).performClick();
        // Destroying the page after the close click completes the sequence, and "close" is the
        // last report expected.
        controller.destroy();
        assertEquals(List.of("{\"bindType\":\"email\",\"bindResult\":\"success\"}",
                "{\"bindType\":\"phone\",\"bindResult\":\"success\"}", "close"), reports());
    }
}
