/*
 * Checks ShareManager's screenshot saving and its WeChat and QQ share helpers from a plain
 * Robolectric activity. Each test starts with cleared FileProvider roots and a two-byte image in
 * the external Screenshots folder. install() registers a package so the helper sees the target app
 * as installed. A successful share is read back from the started chooser, whose EXTRA_INTENT is
 * the ACTION_SEND with the target component and a stream or text extra; failures show up as toasts
 * and as no started activity.
 */
package com.obvifen.base_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;

import com.dalteLix.webview.AppTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** L1 captureScreen, L2 the WeChat / QQ shares, used as a library from any activity. */
@RunWith(RobolectricTestRunner.class)
public class ShareManagerTest {
    private Activity activity;
    /**
     * A two-byte file in the external Screenshots folder, used by the share tests.
     */
    private File image;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.clearFileProviderRoots(); // new storage folders for each test
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        image = new File(Environment.getExternalStorageDirectory(), "Screenshots/shot.jpg");
        // The folder is created first, since Files.write does not create parent directories.
        image.getParentFile().mkdirs();
        // Two bytes, so the provider's SIZE column later reads 2.
        Files.write(image.toPath(), new byte[]{7, 8});
    }

    /**
     * Registers a package with only its name set, so the helper finds the target app installed.
     */
    private void install(String pkg) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        shadowOf(activity.getPackageManager()).installPackage(pi);
    }

    @Test
    public void captureScreenWritesJpegScansAndToasts() {
        // A successful capture returns true and saves the image as screenshot.jpg in the same
        // folder.
        assertTrue(ShareManager.captureScreen(activity));
        File shot = new File(Environment.getExternalStorageDirectory(), "Screenshots/screenshot.jpg");
        assertTrue(shot.length() > 0);
        List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
        // The last broadcast asks the media scanner to index the saved file by its file URI.
        Intent scan = sent.get(sent.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(shot), scan.getData());
        assertEquals("截图已保存到相册", ShadowToast.getTextOfLatestToast());

        // With external storage unmounted, the capture returns false and shows the
        // storage-unavailable toast.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertFalse(ShareManager.captureScreen(activity));
        assertEquals("本地存储空间不可用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wechatTimelineShareSendsFileProviderUriInChooser() throws Exception {
        install("com.tencent.mm");
        ShareManager.shareImage2WechatTimeline(activity, image.getPath());
        // The helper starts a chooser; the ACTION_SEND intent with its target component sits
        // inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertEquals("com.tencent.mm/.ui.tools.ShareToTimeLineUI", send.getComponent().flattenToShortString());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file path becomes a FileProvider content URI; the external root maps to external
        // storage, so Screenshots/shot.jpg keeps its relative path.
        assertEquals("content://com.dalteLix.webview.fileprovider/external/Screenshots/shot.jpg", uri.toString());
        // Querying the URI returns the file's name and its two-byte size, so the provider resolves
        // it to the real file.
        try (Cursor c = activity.getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("shot.jpg", c.getString(c.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(2, c.getLong(c.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    /** Each share names its own target; text goes as EXTRA_TEXT. */
    @Test
    public void otherSharesTargetTheirComponents() {
        install("com.tencent.mm");
        install("com.tencent.mobileqq");
        ShareManager.shareImage2WechatFriends(activity, image.getPath());
        ShareManager.addImage2WechatFavorite(activity, image.getPath());
        ShareManager.shareImage2QQFriends(activity, image.getPath());
        ShareManager.shareText2WechatFriends(activity, "hello");
        // newest first
        String[] targets = {"com.tencent.mm/.ui.tools.ShareImgUI", "com.tencent.mobileqq/.activity.JumpActivity",
                "com.tencent.mm/.ui.tools.AddFavoriteUI", "com.tencent.mm/.ui.tools.ShareImgUI"};
        // Entry 0 is the last call, the text share, which also targets ShareImgUI but carries
        // EXTRA_TEXT; the other three carry content URIs.
        for (int i = 0; i < targets.length; i++) {
            Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(targets[i], send.getComponent().flattenToShortString());
            assertEquals(Intent.ACTION_SEND, send.getAction());
            if (i == 0) assertEquals("hello", send.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());
            else assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith("content://"));
        }
    }

    @Test
    public void missingAppToastsMissingFileOrTextOnlyLogs() {
        // Neither app is installed here, so each share ends in a not-installed toast, one for
        // WeChat and one for QQ.
        ShareManager.shareImage2WechatTimeline(activity, image.getPath());
        assertEquals("尚未安装微信，请安装微信后再试", ShadowToast.getTextOfLatestToast());
        ShareManager.shareImage2QQFriends(activity, image.getPath());
        assertEquals("尚未安装QQ，请安装QQ后再试", ShadowToast.getTextOfLatestToast());

        install("com.tencent.mm");
        install("com.tencent.mobileqq");
        // With both apps installed, a missing file and an empty text start nothing.
        ShareManager.shareImage2WechatFriends(activity, image.getPath() + ".gone");
        ShareManager.shareImage2QQFriends(activity, image.getPath() + ".gone");
        ShareManager.shareText2WechatFriends(activity, "");
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The count is still 2, the two not-installed toasts, so these three cases show no toast.
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
