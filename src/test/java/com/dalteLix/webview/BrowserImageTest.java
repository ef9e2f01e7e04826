/*
 * Tests the image bridge calls. With every permission granted, OpenPhotoLibrary and OpenCamera
 * start a pick or capture activity for result. The result is reported to the page as
 * window.OpenPhotoLibrary fields, followed by a call to the page's callback. Without permissions,
 * each call answers false, shows a confirm dialog and starts PermissionActivityBaselib with 4207
 * or 4206; a grant there then starts the pick or capture. ResizeJpegImage is checked for exact
 * size, JPEG output and its false answers.
 */
package com.dalteLix.webview;

import static com.dalteLix.webview.AppTestSupport.call;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import com.obvifen.base_lib.Unity3DHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** OpenPhotoLibrary, OpenCamera (and their permission flows 4207 / 4206), ResizeJpegImage. */
@RunWith(RobolectricTestRunner.class)
public class BrowserImageTest {

    @Before
    public void setUp() throws Exception {
        // FileProvider's cached roots would still point at the previous test's folders; clearing
        // them lets camera URIs resolve under this test's storage.
        AppTestSupport.clearFileProviderRoots();
    }

    @Test
    public void photoLibraryPickIsCopiedToCacheAndReported() throws Exception {
        AppTestSupport.grantAll();
        BrowserActivity a = AppTestSupport.<BrowserActivity>launch().get();
        RecordingWebView.scripts.clear();
        assertEquals("true", call(a, "OpenPhotoLibrary", ""));
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(1002, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        File picked = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.jpg");
        Files.write(picked.toPath(), new byte[]{1, 2, 3, 4});
        // Delivers the picked file's URI as a picker would; the activity copies the file into the
        // cache folder under a new name.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The generated name cannot be known in advance, so a regex takes it from the first
        // script; it is then used to check the whole script and the copied bytes.
        String name = RecordingWebView.scripts.get(0).replaceAll("(?s).*tmp_file_name=\"([^\"]*)\".*", "$1");
        assertEquals("window.OpenPhotoLibrary = {};window.OpenPhotoLibrary.isSucceed=true;"
                + "window.OpenPhotoLibrary.tmp_file_name=\"" + name + "\";", RecordingWebView.scripts.get(0));
        assertArrayEquals(new byte[]{1, 2, 3, 4}, Files.readAllBytes(new File(Unity3DHelper.getSdcardCachePath(), name).toPath()));
        // The result script comes first, then the call to the page's OpenPhotoLibrary callback.
        assertEquals("window.OpenPhotoLibrary && window.OpenPhotoLibrary();", RecordingWebView.scripts.get(1));

        RecordingWebView.scripts.clear();
        call(a, "OpenPhotoLibrary", "");
        // A cancelled pick with no data still answers the page, with isSucceed=false.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(RecordingWebView.scripts.get(0).contains("isSucceed=false;"));
    }

    @Test
    public void cameraCaptureFileIsReported() throws Exception {
        AppTestSupport.grantAll();
        BrowserActivity a = AppTestSupport.<BrowserActivity>launch().get();
        RecordingWebView.scripts.clear();
        assertEquals("true", call(a, "OpenCamera", ""));
        ShadowActivity.IntentForResult capture = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(1001, capture.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri out = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output URI comes from the app's FileProvider, so the capture is written into the
        // cache folder.
        assertEquals("com.dalteLix.webview.fileprovider", out.getAuthority());

        String name = out.getLastPathSegment();
        Files.write(new File(Unity3DHelper.getSdcardCachePath(), name).toPath(), new byte[]{9, 9}); // the camera app
        try (Cursor c = a.getContentResolver().query(out, null, null, null, null)) { // the URI names that file
            assertTrue(c.moveToFirst());
            assertEquals(2, c.getLong(c.getColumnIndex(OpenableColumns.SIZE)));
        }
        // The result carries no data; the report takes its file name from the output URI set
        // earlier.
        shadowOf(a).receiveResult(capture.intent, Activity.RESULT_OK, null);
        // The camera also reports through window.OpenPhotoLibrary; only the callback call that
        // follows differs.
        assertEquals("window.OpenPhotoLibrary = {};window.OpenPhotoLibrary.isSucceed=true;"
                + "window.OpenPhotoLibrary.tmp_file_name=\"" + name + "\";", RecordingWebView.scripts.get(0));
        assertEquals("window.OpenCamera && window.OpenCamera();", RecordingWebView.scripts.get(1));
    }

    /** Without the permission: "false", the permission flow, and a grant starts the pick / capture. */
    @Test
    public void missingPermissionAsksThenGrantStartsPickOrCapture() throws Exception {
        // Each row holds the bridge key, the permission request code, the pick or capture request
        // code, the confirm title and the permissions expected in the request.
        Object[][] cases = {
                {"OpenPhotoLibrary", 4207, 1002, "Storage permission", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}},
                {"OpenCamera", 4206, 1001, "Camera permission",
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}}};
        // There is no grantAll here, so the app lacks both permissions.
        BrowserActivity a = AppTestSupport.<BrowserActivity>launch().get();
        for (Object[] c : cases) {
            assertEquals("false", call(a, (String) c[0], ""));
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(c[3], shadowOf(confirm).getTitle().toString());
            confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            // The confirm button started PermissionActivityBaselib; starting it from that intent
            // runs its onCreate, which records the permission request.
            Activity perm = AppTestSupport.start(shadowOf(a).getNextStartedActivity()).get();
            ShadowActivity.PermissionsRequest req = shadowOf(perm).getLastRequestedPermission();
            assertEquals(c[1], req.requestCode);
            assertArrayEquals((String[]) c[4], req.requestedPermissions);
            int[] granted = new int[req.requestedPermissions.length];
            java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            // Plays the user's allow: the activity forwards the result to PermissionCallback and
            // then finishes.
            perm.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, granted);
            assertTrue(perm.isFinishing());
            // The grant starts the pick or capture on the game activity, and its request code
            // tells the two apart.
            assertEquals(c[2], shadowOf(a).getNextStartedActivityForResult().requestCode);
            // Drains the next started activity so the following case begins with an empty queue.
            shadowOf(a).getNextStartedActivity();
        }
    }

    @Test
    public void resizeJpegImageWritesScaledJpegOrAnswersFalse() throws Exception {
        BrowserActivity a = AppTestSupport.<BrowserActivity>launch().get();
        // A 40x30 source resized to 20x10 shows that width and height are applied exactly, not
        // fitted to the source aspect ratio.
        Bitmap src = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream fos = new FileOutputStream(new File(Unity3DHelper.getSdcardCachePath(), "src.jpg"))) {
            src.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        }
        assertEquals("true", call(a, "ResizeJpegImage",
                "{\"src_jpeg_file_path\":\"src.jpg\",\"dest_jpeg_file_path\":\"dest.jpg\",\"width\":20,\"height\":10,\"quality\":80}"));
        BitmapFactory.Options o = new BitmapFactory.Options();
        // Decoding only the bounds gives the dimensions without reading the pixels.
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(new File(Unity3DHelper.getSdcardCachePath(), "dest.jpg").getPath(), o);
        assertEquals(20, o.outWidth);
        assertEquals(10, o.outHeight);
        byte[] jpeg = Files.readAllBytes(new File(Unity3DHelper.getSdcardCachePath(), "dest.jpg").toPath());
        // 0xFFD8 is the JPEG start-of-image marker, so the output really is a JPEG.
        assertEquals(0xFFD8, ((jpeg[0] & 0xFF) << 8) | (jpeg[1] & 0xFF));

        // A missing source file and unparsable JSON both answer false instead of throwing.
        assertEquals("false", call(a, "ResizeJpegImage",
                "{\"src_jpeg_file_path\":\"none.jpg\",\"dest_jpeg_file_path\":\"d2.jpg\",\"width\":20,\"height\":10,\"quality\":80}"));
        assertEquals("false", call(a, "ResizeJpegImage", "{bad json"));
    }
}
