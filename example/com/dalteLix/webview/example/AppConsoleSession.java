/*
 * Runs an interactive session against the app inside Robolectric: run starts GDBackend at the base
 * URL from GDSDKConfig, launches the browser activity, then reads commands from standard input
 * until end of input or "quit". Each line goes to command, which changes the simulated activity
 * stack (open, back), acts on the front view tree (click, text, screen), moves the main looper
 * clock (wait) or invokes a JavascriptInterface method on BrowserActivity. After each command,
 * report pumps the looper and prints what changed. The fields carry activity-stack state between
 * commands, and the counters record how much of each recorded list has already been printed.
 */
package com.dalteLix.webview.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalteLix.webview.AppTestSupport;
import com.dalteLix.webview.BrowserActivity;
import com.dalteLix.webview.RecordingWebView;
import com.gd.backend.GDBackend;
import com.gd.sdk.util.GDSDKConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The console session: not a test (its name matches no surefire pattern); run by AppConsole. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.obvifen.base_lib.NotificationHelper") // its alarm times on the clock that `wait` moves
public class AppConsoleSession {

    /**
     * Activity controllers in launch order. Index 0 is the launched BrowserActivity, which report
     * never removes because its loop stops at index 1. The last entry is the front screen returned
     * by front().
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Filled by "open" and read by report when a child finishes. A null third element means the
     * intent was not started for a result, so no result is delivered to the parent.
     */
    private final Map<Activity, Object[]> parents = new HashMap<>(); // child -> {parent, intent, requestCode}
    /**
     * Intents with a component that the app started but the console has not opened yet. "open"
     * takes the most recent one, last in, first out.
     */
    private final List<Intent> pending = new ArrayList<>();
    /**
     * Request codes for pending intents that were started for a result, matched in report by
     * Intent.filterEquals. An entry is removed when its intent is opened.
     */
    private final Map<Intent, Integer> requestCodes = new HashMap<>();
    /**
     * The number of scripts, shown dialogs, toasts and notifications already printed. report
     * prints entries from these indices upward and then advances them.
     */
    private int scripts, dialogs, toasts, notifications;

    /**
     * The single JUnit entry point. The backend is stopped in finally even if startup throws.
     */
    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GDBackend backend = GDBackend.start(GDSDKConfig.getInstance(app).getBaseUrl());
        try {
            AppTestSupport.grantAll();
            ShadowAlarmManager.setAutoSchedule(true); // due alarms send their PendingIntent, as Android does
            // The launch is followed by a pump so that replies to the first load are processed
            // before the WebView is read.
            stack.add(AppTestSupport.launch());
            pump();
            BrowserActivity browser = (BrowserActivity) stack.get(0).get();
            WebView webView = AppTestSupport.webView(browser.getWindow().getDecorView());
            System.out.println("started " + browser.getClass().getSimpleName() + ", webview at "
                    + shadowOf(webView).getLastLoadedUrl());
            // Robolectric's WebView only records URLs, so onPageFinished is called by hand with
            // the last loaded URL; this lets the activity's page-finished handling run as if the
            // page had loaded.
            shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
            report();
            System.out.println("commands: <common_sdk method> [args] | open | click ID | text ID VALUE | back | wait SECONDS | screen | quit");
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            String line;
            // The loop also ends at end of input, when readLine returns null. Blank lines are
            // skipped without a report.
            while ((line = in.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty()) continue;
                if (line.equals("quit")) break;
                try {
                    command(browser, line);
                } catch (Exception e) {
                    // A failing command is printed and the session goes on. report still runs
                    // afterwards, so any partial effects are shown.
                    System.out.println("error: " + e);
                }
                report();
            }
            System.out.println("console session ended");
        } finally {
            backend.stop();
        }
    }

    private void command(BrowserActivity browser, String line) throws Exception {
        // The line is split into at most three words, and the last keeps its spaces: "text name
        // hello world" gives ["text", "name", "hello world"].
        String[] words = line.split("\\s+", 3);
        switch (words[0]) {
            case "open":
                if (pending.isEmpty()) { System.out.println("nothing to open"); return; }
                Intent next = pending.remove(pending.size() - 1);
                // The current front activity is captured as the parent before the new activity is
                // pushed.
                Activity parent = front();
                @SuppressWarnings("unchecked")
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                // setup() drives the new activity through create, start and resume before it
                // becomes the front.
                ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, next).setup();
                // requestCodes.remove returns null for an intent that was not started for a
                // result, which tells report not to deliver a result.
                parents.put(c.get(), new Object[]{parent, next, requestCodes.remove(next)});
                stack.add(c);
                break;
            case "click":
                View v = find(words[1]);
                // A row inside an AdapterView is clicked as an item, with its position and id, so
                // the list's item listener runs rather than the view's own click listener.
                if (v.getParent() instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) v.getParent();
                    int pos = list.getPositionForView(v);
                    list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
                } else {
                    v.performClick();
                }
                break;
            // A missing value sets empty text, so "text name" clears the field.
            case "text":
                ((TextView) find(words[1])).setText(words.length > 2 ? words[2] : "");
                break;
            case "wait":
                // Advances the main looper clock by the given seconds and runs what falls due,
                // alarms included because auto-schedule is on. A non-numeric value throws
                // NumberFormatException, which run prints.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(words[1])));
                break;
            case "screen":
                screen(root());
                break;
            case "back":
                // A showing dialog takes the back press first. Otherwise a key-down and key-up
                // pair of the back key goes to the front activity.
                Dialog d = ShadowDialog.getLatestDialog();
                if (d != null && d.isShowing()) {
                    d.onBackPressed();
                } else {
                    front().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    front().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                }
                break;
            default:
                // Any other first word is taken as a method name, and the rest of the line,
                // trimmed, becomes its arguments.
                call(browser, words[0], line.substring(words[0].length()).trim());
        }
    }

    /** A common_sdk call as the page's JavaScript makes it. */
    private void call(BrowserActivity browser, String name, String rest) throws Exception {
        // Only the first public method with this name and @JavascriptInterface is invoked, in the
        // order getMethods returns them.
        for (Method m : BrowserActivity.class.getMethods()) {
            if (!m.getName().equals(name) || !m.isAnnotationPresent(JavascriptInterface.class)) continue;
            int n = m.getParameterCount();
            // With no parameters, no arguments are passed; with one, the whole rest is passed;
            // with more, the rest is split on whitespace into at most n pieces. For n = 2, "a b c"
            // gives ["a", "b c"]. Too few words makes invoke throw, and run prints the error.
            Object[] args = n <= 1 ? (n == 0 ? new Object[0] : new Object[]{rest}) : rest.split("\\s+", n);
            Object result = m.invoke(browser, args);
            if (m.getReturnType() != void.class) System.out.println("returned: " + result);
            return;
        }
        System.out.println("no common_sdk method " + name);
    }

    /** The front popup, dialog or screen. */
    private View root() {
        Dialog d = ShadowDialog.getLatestDialog();
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // A showing popup wins over a showing dialog, and a showing dialog wins over the front
        // activity's window.
        if (p != null && p.isShowing()) return p.getContentView();
        if (d != null && d.isShowing()) return d.getWindow().getDecorView();
        return front().getWindow().getDecorView();
    }

    private View find(String name) {
        Context ctx = RuntimeEnvironment.getApplication();
        // The name is resolved as an id in the app package first, then in the android package. If
        // no id exists or no such view is under root, the first TextView whose text equals the
        // name is used.
        int id = ctx.getResources().getIdentifier(name, "id", ctx.getPackageName());
        if (id == 0) id = ctx.getResources().getIdentifier(name, "id", "android");
        View root = root();
        View v = id != 0 ? root.findViewById(id) : null;
        if (v == null) v = byText(root, name);
        if (v == null) throw new IllegalArgumentException("no view " + name + " on the front screen");
        return v;
    }

    /** Prints the visible views that have an id name or a text, a line each. */
    private static void screen(View v) {
        // An invisible or gone view is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        String id = "";
        try {
            // Ids with no resource entry throw NotFoundException, and such views are printed
            // without an id.
            if (v.getId() != View.NO_ID) id = v.getResources().getResourceEntryName(v.getId());
        } catch (android.content.res.Resources.NotFoundException generated) {
        }
        CharSequence text = v instanceof TextView ? ((TextView) v).getText() : "";
        if (!id.isEmpty() || text.length() > 0) System.out.println("screen: " + id + (text.length() > 0 ? " \"" + text + "\"" : ""));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) screen(((ViewGroup) v).getChildAt(i));
        }
    }

    /**
     * Searches depth first and returns the first exact text match, or null.
     */
    private static View byText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = byText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private Activity front() {
        // The stack is never empty after launch, because report never removes index 0.
        return stack.get(stack.size() - 1).get();
    }

    /** Runs what is due now on the main looper, without moving its clock, while network replies come in. */
    private static void pump() throws InterruptedException {
        // Forty rounds of idle() plus a 25 ms sleep give background threads about one second to
        // post network replies. idle() runs only tasks due now and does not move the clock.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    /** Prints what the last command changed. */
    private void report() throws InterruptedException {
        // Pumping first lets the command's effects settle before anything is printed.
        pump();
        Application app = RuntimeEnvironment.getApplication();
        org.robolectric.shadows.ShadowApplication sa = shadowOf(app);
        Intent started;
        while ((started = sa.getNextStartedActivity()) != null) {
            // An implicit intent, such as viewing a URL, is printed with its action and data but
            // is not queued for "open".
            if (started.getComponent() == null) {
                System.out.println("started: " + started.getAction() + " " + started.getData());
                continue;
            }
            pending.add(started);
            System.out.println("started: " + started.getComponent().getShortClassName() + " " + extras(started));
        }
        for (ActivityController<? extends Activity> c : stack) {
            ShadowActivity.IntentForResult r;
            // Each start-for-result record gives its code to every pending intent that is
            // filterEquals to it. filterEquals ignores extras, so two such intents that differ
            // only in extras both get the code.
            while ((r = shadowOf(c.get()).getNextStartedActivityForResult()) != null) {
                for (Intent p : pending) if (p.filterEquals(r.intent)) requestCodes.put(p, r.requestCode);
            }
        }
        // The stack is walked from the top down to index 1, so removals do not shift entries not
        // yet visited. The base activity is never closed here.
        for (int i = stack.size() - 1; i > 0; i--) {
            Activity a = stack.get(i).get();
            if (!a.isFinishing()) continue;
            ActivityController<? extends Activity> c = stack.remove(i);
            c.pause().stop().destroy();
            Object[] p = parents.remove(a);
            if (p != null && p[2] != null) {
                // The child's result code and data go to the parent only when a request code was
                // recorded for the child.
                shadowOf((Activity) p[0]).receiveResult((Intent) p[1], shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
            }
            // front() is read after the removal, so this prints the new front screen.
            System.out.println("closed: " + a.getClass().getSimpleName() + ", front: " + front().getClass().getSimpleName());
        }
        // A single idle() runs what the delivered results and closed activities posted, without
        // pump's extra second.
        pumpQuiet();
        List<String> js = RecordingWebView.scripts;
        for (; scripts < js.size(); scripts++) System.out.println("js: " + js.get(scripts));
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (; dialogs < shown.size(); dialogs++) System.out.println("dialog: " + describe(shown.get(dialogs)));
        int toastCount = ShadowToast.shownToastCount();
        // Only the latest toast's text is printed even if several toasts appeared since the last
        // report. The counter still moves to the total.
        if (toastCount > toasts) System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        toasts = toastCount;
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(nm).getAllNotifications();
        for (; notifications < all.size(); notifications++) {
            Notification n = all.get(notifications);
            System.out.println("notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + " / " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
    }

    private static void pumpQuiet() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * An AlertDialog with a non-empty title is printed as "title / message". Any other dialog is
     * printed as its class name followed by every non-empty text in its view tree, each prefixed
     * with " | ".
     */
    private static String describe(Dialog d) {
        if (d instanceof AlertDialog && shadowOf((AlertDialog) d).getTitle() != null
                && shadowOf((AlertDialog) d).getTitle().length() > 0) {
            return shadowOf((AlertDialog) d).getTitle() + " / " + shadowOf((AlertDialog) d).getMessage();
        }
        StringBuilder sb = new StringBuilder(d.getClass().getSimpleName());
        texts(d.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void texts(View v, StringBuilder sb) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(" | ").append(((TextView) v).getText());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    private static String extras(Intent i) {
        // Prints only the extras' key names, sorted, for example "[id, url]". Gives an empty
        // string when the intent has no extras.
        return i.getExtras() == null ? "" : new java.util.TreeSet<>(i.getExtras().keySet()).toString();
    }
}
