/*
 * Keeps one activity and the pending camera file in static fields, so init must come before either
 * picker. onPickFinishNew must receive the activity's onActivityResult arguments. A gallery pick
 * is copied from its content URI into a new file. A camera shot is written directly by the camera
 * app into the file chosen by openCamera, so the helper only checks that this file is non-empty.
 * resizeJpegImage stands apart from the pick flow and scales a file already on disk.
 */
package com.obvifen.base_lib;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 相册选图 / 拍照。Results come back to the activity given to init with request code 1002
 * (photo library) or 1001 (camera); onPickFinishNew then leaves the image in
 * Unity3DHelper.getSdcardCachePath() and returns its file name.
 */
public class ImagePickerHelper {

    public static final int INTENT_TAKE_PICTURE = 1001;
    public static final int INTENT_GET_PHOTO = 1002;
    private static final String TAG = "[Base]ImagePickerHelper";

    /**
     * Shared by every call; using the pickers or onPickFinishNew before init throws
     * NullPointerException.
     */
    private static Activity mActivity;
    /**
     * Holds the target of the latest openCamera so the result can be found later; a second
     * openCamera replaces it.
     */
    private static File mCameraFile;

    public static void init(Activity activity) {
        mActivity = activity;
    }

    public static boolean openPhotoLibrary() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        // False means no activity could be started for the intent.
        try {
            mActivity.startActivityForResult(intent, INTENT_GET_PHOTO);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "openPhotoLibrary failed: " + e);
            return false;
        }
    }

    public static boolean openCamera() {
        // The file name is "img_" plus the current time in milliseconds, in the same cache folder
        // used for gallery copies.
        mCameraFile = new File(Unity3DHelper.getSdcardCachePath(), newFileName());
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProviderr.getUriForFile(mActivity, mActivity.getPackageName() + ".fileprovider", mCameraFile);
        } else {
            uri = Uri.fromFile(mCameraFile);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // These grants let the camera app write the photo through the content URI.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            mActivity.startActivityForResult(intent, INTENT_TAKE_PICTURE);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "openCamera failed: " + e);
            return false;
        }
    }

    /**
     * Returns the name of the image file in the cache folder, or "" when the pick was cancelled
     * or failed.
     */
    public static String onPickFinishNew(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result returns "" for both request codes.
        if (resultCode != Activity.RESULT_OK) return "";
        if (requestCode == INTENT_GET_PHOTO) {
            if (data == null || data.getData() == null) return "";
            File dest = new File(Unity3DHelper.getSdcardCachePath(), newFileName());
            InputStream in = null;
            OutputStream out = null;
            try {
                in = mActivity.getContentResolver().openInputStream(data.getData());
                out = new FileOutputStream(dest);
                // Copies the picked content in 8 KB chunks until read returns -1.
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                return dest.getName();
            } catch (Exception e) {
                Log.e(TAG, "copy picked image failed: " + e);
                // A failed copy deletes the partial file, so no broken image is left behind.
                dest.delete();
                return "";
            } finally {
                // Both streams are closed whether the copy finished or not; close ignores a null
                // stream that was never opened.
                close(in);
                close(out);
            }
        } else if (requestCode == INTENT_TAKE_PICTURE) {
            // The camera returns no data here, so success is judged by the target file existing
            // with at least one byte.
            if (mCameraFile != null && mCameraFile.exists() && mCameraFile.length() > 0) {
                return mCameraFile.getName();
            }
        }
        // Any other request code, or a missing camera file, gives "".
        return "";
    }

    /**
     * Scales the JPEG at src to width x height and writes it to dest with the given quality.
     */
    public static boolean resizeJpegImage(String src, String dest, int width, int height, int quality) {
        // A missing source returns false before any decoding is tried.
        if (!new File(src).isFile()) return false;
        Bitmap bitmap = BitmapFactory.decodeFile(src);
        // decodeFile returns null for data it cannot decode as an image.
        if (bitmap == null) return false;
        // The image is scaled to exactly width x height without keeping its aspect ratio; for
        // example, 400x300 scaled to 100x100 is stretched. true turns on filtering for smoother
        // results.
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(dest);
            // quality runs from 0 to 100 as Bitmap.compress defines it, and the method returns
            // compress's own success flag.
            return scaled.compress(Bitmap.CompressFormat.JPEG, quality, fos);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            close(fos);
        }
    }

    private static String newFileName() {
        return "img_" + System.currentTimeMillis() + ".jpg";
    }

    private static void close(java.io.Closeable c) {
        // Accepts null and only logs a failed close, so cleanup never throws.
        if (c == null) return;
        try {
            c.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
