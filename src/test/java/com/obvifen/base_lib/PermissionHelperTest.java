/*
 * Exercises PermissionHelper's launch counting, explanation dialogs, request flow and status
 * queries from a plain Robolectric activity. The system request runs in a separate activity that
 * the helper starts. answer() builds that activity from the host's next started intent, checks its
 * request code and the camera permission, sets the rationale flag and delivers the reply, after
 * which that activity must finish. confirm() checks the newest alert dialog and presses its
 * positive button. The helper's stored values, such as counters, the all_items switch and the
 * never-ask record, are read back with readPreferences.
 */
package com.obvifen.base_lib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;

import com.dalteLix.webview.AppTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

/** L3 PermissionHelper used as a library, with PermissionActivityBaselib and PermissionCallback. */
@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {
    private static final String CAMERA = Manifest.permission.CAMERA;
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * A fresh resumed activity for each test; the helper shows its dialogs on it and starts its
     * request activity from it.
     */
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Checks the newest alert dialog's title and message, presses its positive button and idles
     * the main looper so work posted by the click runs. The dialog is returned so tests can
     * compare it by identity with the next newest one.
     */
    private static AlertDialog confirm(String title, String message) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(d).getTitle().toString());
        assertEquals(message, shadowOf(d).getMessage().toString());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return d;
    }

    /** The system's answer to the request PermissionActivityBaselib makes. */
    private void answer(int code, int result, boolean rationale) throws Exception {
        // The helper asks through its own activity, built here from the host's next started
        // intent.
        Activity perm = AppTestSupport.start(shadowOf(activity).getNextStartedActivity()).get();
        ShadowActivity.PermissionsRequest req = shadowOf(perm).getLastRequestedPermission();
        assertEquals(code, req.requestCode);
        // Only the camera permission is requested, using the code the caller passed in.
        assertArrayEquals(new String[]{CAMERA}, req.requestedPermissions);
        // The rationale flag is set before the result is delivered. The tests below show that true
        // after a denial leads to a new dialog, while false records never-ask.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, rationale);
        perm.onRequestPermissionsResult(code, req.requestedPermissions, new int[]{result});
        // The request activity must finish after the result is delivered.
        assertTrue(perm.isFinishing());
    }

    @Test
    public void initCountsLaunchesDownThenReadsSwitch() {
        Context ctx = activity.getApplicationContext();
        // Successive inits store count_items as 3, 2, 1 and 0.
        for (String count : new String[]{"3", "2", "1", "0"}) {
            PermissionHelper.init(ctx);
            assertEquals(count, PermissionHelper.readPreferences(ctx, "count_items"));
        }
        // While counting down, the all_items switch is still unset and reads as an empty string.
        assertEquals("", PermissionHelper.readPreferences(ctx, "all_items"));
        // A further init at 0 keeps the count at 0 and sets all_items to YES.
        PermissionHelper.init(ctx);
        assertEquals("0", PermissionHelper.readPreferences(ctx, "count_items"));
        assertEquals("YES", PermissionHelper.readPreferences(ctx, "all_items"));
    }

    /** Confirm -> request; a denial asks again, "never again" is recorded and then leads to the settings page. */
    @Test
    public void checkAsksThenDenialAsksAgainOrOpensSettings() throws Exception {
        String title = "Camera permission", desc = "The game needs the camera to take a picture.";
        // The helper first explains with a dialog; the request activity starts only after its
        // positive button is pressed.
        PermissionHelper.checkCameraPermission(activity);
        AlertDialog first = confirm(title, desc);
        // A denial with rationale makes the helper show a new explanation dialog.
        answer(4201, PackageManager.PERMISSION_DENIED, true);
        assertNotSame(first, ShadowAlertDialog.getLatestAlertDialog());
        AlertDialog second = confirm(title, desc);
        // A denial without rationale records never-ask and shows no further dialog.
        answer(4201, PackageManager.PERMISSION_DENIED, false);
        assertEquals("YES", PermissionHelper.readPreferences(activity, "permission.CAMERA.NeverEver"));
        assertSame(second, ShadowAlertDialog.getLatestAlertDialog()); // not asked again

        // Once never-ask is recorded, a new check still explains first and then offers a second
        // dialog whose positive button reads Settings.
        PermissionHelper.checkCameraPermission(activity);
        confirm(title, desc);
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Settings", choice.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        confirm("Permission required", "Camera permission was turned off. Please allow Camera in the app settings.");
        // That button starts the app-details settings page for this app's package.
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.dalteLix.webview", settings.getDataString());
    }

    /** The first ask has no rationale yet: the system is asked, nothing is reported granted. */
    @Test
    public void muteCheckRequestsWithoutRationale() throws Exception {
        // The mute check shows no explanation dialog and goes straight to the request activity
        // with code 4201; a denial without rationale is still recorded as never-ask.
        PermissionHelper.checkPermissionsMute(activity, CAMERA, 4201);
        answer(4201, PackageManager.PERMISSION_DENIED, false);
        assertEquals("YES", PermissionHelper.readPreferences(activity, "permission.CAMERA.NeverEver"));
    }

    /** Granted, or its switch turned off: PermissionCallback at once with GRANTED (4207 starts the pick). */
    @Test
    public void grantedOrSwitchedOffCallsBackAtOnce() {
        // Initialized because code 4207 continues into the image pick, which starts an activity
        // for result with request code 1002.
        ImagePickerHelper.init(activity);
        shadowOf(activity.getApplication()).grantPermissions(WRITE);
        // With storage granted, the pick starts at once and no dialog is shown.
        PermissionHelper.checkStoragePermission(activity, 4207);
        assertEquals(1002, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        // The permission is denied but its switch is turned off, so the helper still goes on to
        // the pick and no dialog appears.
        shadowOf(activity.getApplication()).denyPermissions(WRITE);
        PermissionHelper.setPreferenceStatus(activity, "permission.WRITE_EXTERNAL_STORAGE", false);
        PermissionHelper.checkStoragePermission(activity, 4207);
        assertEquals(1002, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void statusQueries() {
        // With nothing granted, both camera-related permissions come back missing, camera first.
        assertEquals(Arrays.asList(CAMERA, WRITE), PermissionHelper.cameraMissingPermission(activity));
        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        assertEquals(Arrays.asList(WRITE), PermissionHelper.cameraMissingPermission(activity));
        assertTrue(PermissionHelper.hasPermissions(activity, CAMERA));
        assertFalse(PermissionHelper.hasPermissions(activity, WRITE));

        assertEquals(PackageManager.PERMISSION_GRANTED, PermissionHelper.getPermissionStatus(activity, CAMERA, true));
        assertEquals(PackageManager.PERMISSION_DENIED, PermissionHelper.getPermissionStatus(activity, WRITE, false));
        assertEquals(PackageManager.PERMISSION_DENIED, PermissionHelper.getPermissionStatus(activity, WRITE, true));
        assertNull(ShadowAlertDialog.getLatestAlertDialog()); // the system said no: no request
        // With rationale allowed and the third argument true, the query still returns DENIED and
        // also shows the storage explanation dialog.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        assertEquals(PackageManager.PERMISSION_DENIED, PermissionHelper.getPermissionStatus(activity, WRITE, true));
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Storage permission", shadowOf(d).getTitle().toString());
    }
}
