/*
 * Draws short lines of account text onto a white PNG and writes it to storage. Both public methods
 * build a file name and lines, then call save(), which draws the image, tries the shared Pictures
 * folder, falls back to the app's private files folder only when that write returns false, then
 * recycles the bitmap. write() reports failure by returning false instead of throwing, which is
 * what drives the fallback.
 */
package com.gd.platform.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 把试玩账号 / UID 和密码画成图片保存，方便玩家找回账号。
 * 先存到公共 Pictures/<游戏名>/，不行再存到应用的 files/Pictures/<游戏名>/。
 */
public class GDBitmap {
    private static final String TAG = "GDBitmap";

    public static void saveTrialAccountBitmap(Context context, String account, String gameName) {
        save(context, gameName, "account_" + account + ".png",
                new String[]{gameName, "Account: " + account});
    }

    public static void saveTrialUIDBitmap(Context context, String showid, String randomPwd, String gameName) {
        save(context, gameName, "uid_" + showid + ".png",
                new String[]{gameName, "UID: " + showid, "Password: " + randomPwd});
    }

    private static void save(Context context, String gameName, String fileName, String[] lines) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(28);
        // Height is 60 plus 40 per line: two lines give 480×140, three give 480×180.
        Bitmap bitmap = Bitmap.createBitmap(480, 60 + 40 * lines.length, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (int i = 0; i < lines.length; i++) {
            // Baselines fall at 50, 90, 130; String.valueOf turns a null line into the text "null"
            // instead of failing in drawText.
            canvas.drawText(String.valueOf(lines[i]), 20, 50 + 40 * i, paint);
        }
        // A null game name uses the folder "gd", so both the public and private paths stay valid.
        String folder = gameName == null ? "gd" : gameName;
        File publicDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folder);
        if (!write(bitmap, publicDir, fileName)) {
            // The fallback's result is ignored; if both writes fail, only the logged warnings
            // remain.
            write(bitmap, new File(new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES), folder), fileName);
        }
        bitmap.recycle();
    }

    private static boolean write(Bitmap bitmap, File dir, String fileName) {
        try {
            // An existing folder passes straight through; otherwise a failed mkdirs ends the
            // attempt with false.
            if (!dir.isDirectory() && !dir.mkdirs()) {
                return false;
            }
            FileOutputStream out = new FileOutputStream(new File(dir, fileName));
            try {
                return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                // Closed in finally so the stream is released even when compress throws.
                out.close();
            }
        } catch (IOException | SecurityException e) {
            Log.w(TAG, "save " + fileName + " to " + dir + " failed: " + e);
            return false;
        }
    }
}
