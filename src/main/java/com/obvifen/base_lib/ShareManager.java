package com.obvifen.base_lib;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class ShareManager {

    private static final String AUTHORITY = "com" + ".com.telrirex.fileprovider";
    private static String TAG = "[Base]ShareManager";

    // 对当前屏幕进行截图，并将截图存储于SD卡的Screenshots目录。
    public static boolean captureScreen(Activity activity) {
        // Uses the decor view's measured size, so the view must have been laid out: before the
        // first layout both sizes are 0, and Bitmap.createBitmap throws IllegalArgumentException.
        // Worked number: 1080x1920 at ARGB_8888's 4 bytes per pixel needs 8,294,400 bytes.
        View view = activity.getWindow().getDecorView();
        int width = view.getMeasuredWidth();
        int height = view.getMeasuredHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        // The fixed name means each capture overwrites the previous screenshot.jpg.
        return saveBitmap2JPEG(activity, bitmap, "screenshot.jpg");
    }

    // 将传入的Bitmap对象转换为JPEG格式的图像文件，并存储于相册。
    private static boolean saveBitmap2JPEG(Activity activity, Bitmap bitmap, String pictureName) {
        String rootDir;
        String screenshotFolder = "Screenshots";
        File imageFile;
        FileOutputStream fos = null;
        boolean result = false;

        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            rootDir = Environment.getExternalStorageDirectory().getPath()+ File.separator+screenshotFolder;
            File folder = new File(rootDir);
            if(!folder.exists()) {
                // mkdir creates only the last path level, which is enough because the external
                // storage root already exists whenever the state is MEDIA_MOUNTED.
                boolean res = folder.mkdir();
                if (!res) {
                    Toast.makeText(activity, "创建文件夹失败", Toast.LENGTH_SHORT).show();
                    Log.i(TAG, "ShareManager.saveBitmap2JPEG() ---> 截图时创建文件夹失败");
                    return result;
                }
            }
            imageFile = new File(folder, pictureName);
            try {
                fos = new FileOutputStream(imageFile);
                // Quality 100 is the top of the 0 to 100 JPEG scale, so the file is large but the
                // image loses the least detail.
                result = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);

                if(result) {
                    /* broadcast the system to scan the new file */
                    Intent in = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri fileContentUri = Uri.fromFile(imageFile);
                    in.setData(fileContentUri);
                    activity.sendBroadcast(in);
                    Log.i(TAG, "ShareManager.saveBitmap2JPEG() ---> 截图成功，已保存到相册");
                    Toast.makeText(activity, "截图已保存到相册", Toast.LENGTH_SHORT).show();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if(fos != null ) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            Toast.makeText(activity, "本地存储空间不可用", Toast.LENGTH_SHORT).show();
        }

        return result;
    }

    /**
     * The three image methods for com.tencent.mm differ only in the target activity class. A bad
     * path is only logged, with no toast, so the caller gets no visible sign of it.
     */
    public static void shareImage2WechatTimeline(Context context, final String strFilePath) {
        if(!isAppInstalled(context, "com.tencent.mm")) {
            Toast.makeText(context, "尚未安装微信，请安装微信后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        File imageFile = new File(strFilePath);
        // isFile already returns false for a path that does not exist, so directories and missing
        // paths are both rejected here.
        if (imageFile.isFile() && imageFile.exists()) {
            shareImage2Wechat(context, imageFile, "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        } else {
            Log.i(TAG, String.format("ShareManager.shareImage2WechatTimeline() ---> File: '%s' doesn't exist", strFilePath));
        }
    }

    public static void shareImage2WechatFriends(Context context, final String strFilePath) {
        if(!isAppInstalled(context, "com.tencent.mm")) {
            Toast.makeText(context, "尚未安装微信，请安装微信后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        File imageFile = new File(strFilePath);
        if (imageFile.isFile() && imageFile.exists()) {
            shareImage2Wechat(context, imageFile, "com.tencent.mm.ui.tools.ShareImgUI");
        } else {
            Log.i(TAG, String.format("ShareManager.shareImage2WechatFriends() ---> File: '%s' doesn't exist", strFilePath));
        }
    }

    public static void addImage2WechatFavorite(Context context, final String strFilePath) {
        if(!isAppInstalled(context, "com.tencent.mm")) {
            Toast.makeText(context, "尚未安装微信，请安装微信后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        File imageFile = new File(strFilePath);
        if (imageFile.isFile() && imageFile.exists()) {
            shareImage2Wechat(context, imageFile, "com.tencent.mm.ui.tools.AddFavoriteUI");
        } else {
            Log.i(TAG, String.format("ShareManager.addImage2WechatFavorite() ---> File: '%s' doesn't exist", strFilePath));
        }

    }

    public static void shareText2WechatFriends(Context context, String text) {
        if(!isAppInstalled(context, "com.tencent.mm")) {
            Toast.makeText(context, "尚未安装微信，请安装微信后再试", Toast.LENGTH_SHORT).show();
            return;
        }

        // TextUtils.isEmpty covers both null and "", so neither reaches the intent.
        if(TextUtils.isEmpty(text)) {
            Log.i(TAG, "ShareManager.shareText2WechatFriends() ---> shareText2WechatFriends, text is null of empty");
            return;
        }
        Intent it = new Intent();
        // The text goes to the same ShareImgUI activity as the image share, but as text/plain in
        // EXTRA_TEXT.
        it.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
        it.setAction(Intent.ACTION_SEND);
        it.setType("text/plain");
        it.putExtra(Intent.EXTRA_TEXT, text);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(Intent.createChooser(it, "Share"));

    }

    public static void shareImage2QQFriends(Context context, String strFilePath) {
        if(!isAppInstalled(context, "com.tencent.mobileqq")) {
            Toast.makeText(context, "尚未安装QQ，请安装QQ后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        File imageFile = new File(strFilePath);
        if (imageFile.isFile() && imageFile.exists()) {
            // The QQ variant goes through shareImage2App, because the package name there is a
            // parameter rather than fixed.
            shareImage2App(context, "com.tencent.mobileqq", imageFile, "com.tencent.mobileqq.activity.JumpActivity");
        } else {
            Log.i(TAG, String.format("ShareManager.shareImage2QQFriends() ---> File: '%s' doesn't exist!", strFilePath));
        }
    }

    /**
     * Builds an explicit intent for an activity of com.tencent.mm; shareImage2App is the same with
     * the package as a parameter. The catch handles only Error subclasses, so exceptions from the
     * URI lookup or startActivity reach the caller.
     */
    private static void shareImage2Wechat(Context context,File file,String activityName) {
        Intent intent = new Intent();
        ComponentName comp = new ComponentName("com.tencent.mm", activityName);
        intent.setComponent(comp);
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        try {
            Uri uri = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProviderr.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app open the content URI used on
            // API 24+. NEW_TASK allows startActivity from a context that is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(intent, "Share"));

        }catch(Error e){
            e.printStackTrace();

        }
    }
    private static void shareImage2App(Context context,  String packageName, File file,String activityName) {
        Intent intent = new Intent();
        ComponentName comp = new ComponentName(packageName, activityName);
        intent.setComponent(comp);
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        try {
            Uri uri = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProviderr.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // Same flags and reasons as in shareImage2Wechat: NEW_TASK for a non-Activity context,
            // and read permission for the content URI.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(intent, "Share"));

        }catch(Error e){
            e.printStackTrace();

        }
    }

    /**
     * Walks every installed package in order, logging each name, and stops at the first exact
     * match; null entries are logged and skipped.
     */
    private static boolean isWechatInstall(Context context) {
        boolean result = false;
        PackageManager pm = context.getPackageManager();
        if(pm != null) {
            List<PackageInfo> pInfos = pm.getInstalledPackages(0);
            if(pInfos != null) {
                for(int i=0; i<pInfos.size(); i++) {
                    PackageInfo packageInfo = pInfos.get(i);
                    if(packageInfo != null) {
                        String pn = packageInfo.packageName;
                        Log.i(TAG, String.format("ShareManager.isWechatInstall() ---> pn is %s !", pn));
                        if("com.tencent.mm".equals(pn)) {
                            result = true;
                            break;
                        }
                    } else {
                        Log.i(TAG, String.format("ShareManager.isWechatInstall() ---> pInfos[%d] is null!", i));
                    }
                }
            } else {
                Log.i(TAG, "ShareManager.isWechatInstall() ---> pInfos is null!");
            }
        } else {
            Log.i(TAG, "ShareManager.isWechatInstall() ---> Find packageManager failed!");
        }
        return result;
    }

    private static boolean isAppInstalled(Context context, String appPackageName) {
        boolean result = false;
        Log.i(TAG, String.format("ShareManager.isAppInstalled() ---> appPackageName is %s !", appPackageName));

        PackageManager pm = context.getPackageManager();
        if(pm != null) {
            try {
                // getPackageInfo throws NameNotFoundException for an absent package; the broad
                // catch turns that into false. The GET_SIGNATURES flag only adds data to the
                // result and does not change whether one is found.
                PackageInfo packageInfo = pm.getPackageInfo(appPackageName, PackageManager.GET_SIGNATURES);
                Log.i(TAG, String.format("ShareManager.isAppInstalled() ---> packageInfo is %s !", packageInfo));
                result = packageInfo != null;
            } catch (Exception e) {
                Log.i(TAG, String.format("[Exception] ShareManager.isAppInstalled() ---> e is %s !", e.getMessage()));
                e.printStackTrace();
            }
        } else {
            Log.i(TAG, "ShareManager.isAppInstalled() ---> Find packageManager failed!");
        }
        Log.i(TAG, String.format("ShareManager.isAppInstalled() ---> %s is %s !", appPackageName, result));
        return result;
    }
}
