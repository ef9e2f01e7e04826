/*
 * Tests bridge calls that need nothing outside the app: reload, session status, event logging, the
 * back key and the quit dialog. Each test launches a fresh activity and clears the recorded
 * scripts, so only the test's own scripts are checked. Calls go through AppTestSupport.call, which
 * wraps the key and data into the JSON text that callPlatformFunc takes.
 */
package com.dalteLix.webview;

import static com.dalteLix.webview.AppTestSupport.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.FutureTask;

/** The page's calls on common_sdk that stay inside the app. */
@RunWith(RobolectricTestRunner.class)
public class BridgeJobsTest {
    private BrowserActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = AppTestSupport.<BrowserActivity>launch().get();
        // Cleared after launch so that start-up scripts are not mistaken for the test's own.
        RecordingWebView.scripts.clear();
    }

    private ShadowWebView web() {
        return shadowOf(AppTestSupport.webView(activity.getWindow().getDecorView()));
    }

    @Test
    public void rebootAppReloadsWebView() {
        assertEquals("true", call(activity, "RebootApp", ""));
        assertEquals(1, web().getReloadInvocations());
    }

    @Test
    public void sessionBroadcastClearsWhatGetSessionStatusReads() {
        assertEquals("true", call(activity, "GetSessionStatus", ""));
        Application app = RuntimeEnvironment.getApplication();
        try {
            // setClass makes the broadcast explicit so it reaches GameReceiver directly; idling
            // the looper delivers it before the next read.
            app.sendBroadcast(new Intent("com.gd.session.action").setClass(app, GameReceiver.class));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("false", call(activity, "GetSessionStatus", ""));
        } finally {
            // sessionStatus is static, so it is restored even when an assertion fails; otherwise
            // later tests would read false.
            GameReceiver.sessionStatus = true;
        }
    }

    /** The page calls on the bridge thread, and waits for what the UI thread answers. */
    @Test
    public void bridgeThreadCallGetsTheAnswer() throws Exception {
        FutureTask<String> page = new FutureTask<>(() -> call(activity, "GetSessionStatus", ""));
        // The main looper has to keep running while the other thread waits; otherwise the
        // UI-thread answer is never produced and this loop never ends.
        new Thread(page).start();
        while (!page.isDone()) shadowOf(Looper.getMainLooper()).idle();
        assertEquals("true", page.get());
    }

    @Test
    public void eventNamePassesOtherKeysAsValues() {
        ShadowLog.clear();
        call(activity, "EventName", "{\"eventname\":\"lvl_up\",\"level\":3}");
        assertTrue(ShadowLog.getLogsForTag("GDSDK").stream().anyMatch(l -> l.msg.equals("event lvl_up {level=3}")));
    }

    @Test
    public void backKeyAsksThePage() {
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // The first script after the key press calls the page's own back handler and falls back to
        // quitGameConfirm.
        assertEquals("if(window.onBackPressed) \nwindow.onBackPressed();\nelse\ncommon_sdk.quitGameConfirm();",
                RecordingWebView.scripts.get(0));
    }

    @Test
    public void quitGameConfirmCancelStaysConfirmRunsCalNoticeInfo() {
        activity.quitGameConfirm();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Quit game", shadowOf(dialog).getTitle());
        assertEquals("Do you want to quit the game?", shadowOf(dialog).getMessage());
        // The dialog must use the app's AlertDialogStyle theme, looked up by name.
        assertEquals(activity.getResources().getIdentifier("AlertDialogStyle", "style", activity.getPackageName()),
                ((ContextThemeWrapper) dialog.getContext()).getThemeResId());
        assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        // Cancel closes the dialog without finishing the activity or running any script.
        assertTrue(RecordingWebView.scripts.isEmpty());

        activity.quitGameConfirm();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Quit", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        // The Quit button asks the page to run CalNoticeInfo before anything else.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals("window.CalNoticeInfo && window.CalNoticeInfo();", web().getLastEvaluatedJavascript());
        // finish() and System.exit(0) run in this callback, which the shadow keeps but never invokes
        assertNotNull(web().getLastEvaluatedJavascriptCallback());
    }
}
