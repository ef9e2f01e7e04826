package com.dalteLix.webview.example;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * Starts the app under Robolectric, with the SDK backend stand-in, and drives it from standard
 * input (see README). The session itself is {@link AppConsoleSession}.
 */
public class AppConsole {
    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = new JUnitCore().run(AppConsoleSession.class);
        result.getFailures().forEach(f -> System.out.println("console failed: " + f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
