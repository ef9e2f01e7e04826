/*
 * Records uncaught exceptions to a file before passing them on. getInstance returns one shared
 * handler. init must run first: it stores the context that writeCrashLog needs and installs the
 * handler as the process default, keeping the previous default. On a crash, uncaughtException
 * writes the time, thread name and stack trace, logs the file path, and then calls the previous
 * handler so normal crash handling still happens.
 */
package com.obvifen.base_lib.log.logcat;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 崩溃记录：未捕获的异常写入 <external files or files>/crash/crash-<time>.log，再交给原来的处理器。
 */
public class QdLogcatCrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "QdLogcatCrashHandler";
    private static QdLogcatCrashHandler mInstance;

    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private QdLogcatCrashHandler() {
    }

    public static synchronized QdLogcatCrashHandler getInstance() {
        if (mInstance == null) mInstance = new QdLogcatCrashHandler();
        return mInstance;
    }

    public void init(Context context) {
        // The application context keeps the handler from holding an activity for the life of the
        // process.
        mContext = context.getApplicationContext();
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // The check keeps a second init from making the handler its own previous handler, which
        // would recurse on every crash.
        if (current != this) {
            mDefaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        File file = writeCrashLog(thread, ex);
        Log.e(TAG, "uncaught exception, saved to " + file, ex);
        if (mDefaultHandler != null) mDefaultHandler.uncaughtException(thread, ex);
    }

    private File writeCrashLog(Thread thread, Throwable ex) {
        File base = mContext.getExternalFilesDir(null);
        if (base == null) base = mContext.getFilesDir();
        File dir = new File(base, "crash");
        dir.mkdirs();
        String time = new SimpleDateFormat("yyyyMMdd-HHmmss-SSS", Locale.US).format(new Date());
        File file = new File(dir, "crash-" + time + ".log");
        PrintWriter pw = null;
        try {
            pw = new PrintWriter(new FileWriter(file));
            pw.println("time: " + time);
            pw.println("thread: " + thread.getName());
            ex.printStackTrace(pw);
        } catch (IOException e) {
            Log.e(TAG, "write crash log failed", e);
            // Returning null tells uncaughtException that no file was written; the log line then
            // reads "saved to null".
            return null;
        } finally {
            if (pw != null) pw.close();
        }
        return file;
    }
}
