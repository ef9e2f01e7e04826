/*
 * Tests the activity's delayed local notification, its native log file that is kept across
 * launches and uploaded as a multipart form, and the crash handler it installs, all under
 * Robolectric. The notification test reads alarms through the AlarmManager shadow, fires one and
 * reads the posted notification back. The log test resets logback around activity launches to act
 * out process ends, and runs a local HttpServer that captures the upload request. The crash test
 * installs its own default uncaught exception handler before launch, so it can see whether the
 * app's handler hands exceptions on, and restores the original handler in finally.
 */
package com.dalteLix.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;

import com.obvifen.base_lib.log.logcat.QdLogcatCrashHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.slf4j.LoggerFactory;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.util.ContextInitializer;

/** pushNotification / cancelAllNotification, RecordNativeLog / UploadNativeLog, the crash handler. */
@RunWith(RobolectricTestRunner.class)
public class BrowserNotifyLogTest {

    @Test
    public void pushNotificationPostsAfterDelayAndCancelRemovesIt() throws Exception {
        // launch().get() returns the created activity; pushNotification is called directly, with
        // the same JSON the page would pass through its bridge.
        BrowserActivity a = AppTestSupport.<BrowserActivity>launch().get();
        Context app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager am = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Taken before the call so the trigger time can be bracketed: with secondsDelayed 60 it
        // must lie between before + 60000 and now + 60000 ms.
        long before = System.currentTimeMillis();
        a.pushNotification("{\"title\":\"Energy full\",\"content\":\"Come back\",\"secondsDelayed\":60}");
        ShadowAlarmManager.ScheduledAlarm alarm = am.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertTrue(alarm.getTriggerAtMs() >= before + 60_000 && alarm.getTriggerAtMs() <= System.currentTimeMillis() + 60_000);

        // Firing the alarm delivers its pending intent; idling the main looper lets the receiver
        // run and post the notification, which is then looked up under id 1.
        am.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertEquals("Energy full", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Come back", n.extras.getString(Notification.EXTRA_TEXT));

        // The size check of 1 shows that firing removed the first alarm, so cancelAllNotification
        // has exactly this 5 s alarm to remove.
        a.pushNotification("{\"title\":\"t\",\"content\":\"c\",\"secondsDelayed\":5}");
        assertEquals(1, am.getScheduledAlarms().size());
        a.cancelAllNotification();
        assertNull(am.peekNextScheduledAlarm());
    }

    /** logback opens its file at first use: reset = process end, autoConfig = first log of a new process. */
    private static void restartLogback(boolean start) throws Exception {
        // The factory is logback's LoggerContext because logback is the SLF4J binding on the test
        // classpath; the cast fails otherwise.
        LoggerContext lc = (LoggerContext) LoggerFactory.getILoggerFactory();
        lc.reset();
        if (start) new ContextInitializer(lc).autoConfig();
    }

    @Test
    public void nativeLogIsKeptForNextRunAndUploaded() throws Exception {
        AppTestSupport.grantAll();
        // Logback is stopped before launch, so the launch's handling of the previous log runs with
        // no appender holding the file, and is then started again so RecordNativeLog writes to a
        // freshly opened file.
        restartLogback(false);
        BrowserActivity a = AppTestSupport.<BrowserActivity>launch().get();
        restartLogback(true);
        // The level string picks the logback level, so the file shows "ERROR" and a padded "INFO
        // ", then the logger name, then tag and message joined by a space.
        a.RecordNativeLog("error", "Battle", "boss not found");
        a.RecordNativeLog("info", "Battle", "round 2");
        // The path under external storage depends on TestAPPAplication marking the storage as
        // mounted.
        File dir = new File(Environment.getExternalStorageDirectory(), "logback");
        String log = new String(Files.readAllBytes(new File(dir, "com.dalteLix.webview.log").toPath()), StandardCharsets.UTF_8);
        assertTrue(log, log.contains("ERROR com.dalteLix.webview - Battle boss not found"));
        assertTrue(log, log.contains("INFO  com.dalteLix.webview - Battle round 2"));

        // Stopping logback and launching again acts as the next run: that launch must copy the
        // previous log to the last_ file with exactly the contents read above.
        restartLogback(false);
        a = AppTestSupport.<BrowserActivity>launch().get(); // next start
        File last = new File(dir, "last_com.dalteLix.webview.log");
        assertEquals(log, new String(Files.readAllBytes(last.toPath()), StandardCharsets.UTF_8));

        // ANDROID_ID is set so the client_uid form field has a known value; port 0 lets the system
        // choose a free port, which is read back through getAddress.
        Settings.Secure.putString(a.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        AtomicReference<String> body = new AtomicReference<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/upload", ex -> {
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            String b = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // The length of 2 matches the "ok" body; body is set after the exchange closes, so the
            // wait below ends only once the handler has finished.
            ex.sendResponseHeaders(200, 2);
            ex.getResponseBody().write("ok".getBytes());
            ex.close();
            body.set(type + "\n" + b);
        });
        server.start();
        try {
            a.UploadNativeLog("gd_ditch", "player7", "http://127.0.0.1:" + server.getAddress().getPort() + "/upload");
            // Waits up to 10 s for the upload; the server is stopped in finally so a failed wait
            // does not leave it bound.
            assertTrue(AppTestSupport.pumpUntil(() -> body.get() != null, 10_000));
        } finally {
            server.stop(0);
        }
        String b = body.get();
        assertTrue(b, b.startsWith("multipart/form-data"));
        assertTrue(b, b.contains("filename=\"last_com.dalteLix.webview.log\""));
        assertTrue(b, b.contains("Battle boss not found"));
        // Each field must be its own text/plain part with this exact header and CRLF layout; the
        // expected netType of MOBILE is what the upload reports under this test environment.
        for (String[] field : new String[][]{{"ditch_name", "gd_ditch"}, {"platUserName", "player7"},
                {"appName", "WebView Game"}, {"appVersion", "1.0"}, {"deviceInfo", Build.MODEL}, {"fileType", "log"}, {"client_uid", "a1b2c3"}, {"netType", "MOBILE"}}) {
            assertTrue(field[0], b.contains("name=\"" + field[0] + "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n"
                    + field[1] + "\r\n"));
        }
    }

    @Test
    public void crashHandlerRecordsExceptionAndHandsItOn() throws Exception {
        // The default handler is process-wide, so the original is kept and restored in finally to
        // keep it from leaking into later tests.
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        AtomicReference<Throwable> previous = new AtomicReference<>();
        // Installed before launch so the app's crash handler finds it as the handler to pass
        // exceptions on to.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> previous.set(e));
        try {
            AppTestSupport.launch();
            QdLogcatCrashHandler handler = QdLogcatCrashHandler.getInstance();
            assertSame(handler, Thread.getDefaultUncaughtExceptionHandler());
            RuntimeException crash = new IllegalStateException("level data missing");
            // Called directly instead of throwing, so the test thread survives; assertSame on
            // previous shows the same exception object was handed on.
            handler.uncaughtException(Thread.currentThread(), crash);
            assertSame(crash, previous.get());
            // Exactly one crash file is expected in the app's external files dir; listFiles
            // returns null if that directory is missing, which would end the test with a
            // NullPointerException.
            File[] logs = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "crash").listFiles();
            assertEquals(1, logs.length);
            String text = new String(Files.readAllBytes(logs[0].toPath()), StandardCharsets.UTF_8);
            assertTrue(text, text.contains("java.lang.IllegalStateException: level data missing"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(original);
        }
    }
}
