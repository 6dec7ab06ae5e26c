/*
 * Runs PermissionRequester inside a small AppCompat activity. The activity starts the
 * photo-and-camera request in onCreate and forwards both permission and activity results to it.
 * The requester asks for one permission at a time, first the camera, then storage. A denial or a
 * rationale shows a settings dialog, and on returning from settings the grants are checked again.
 * The Caller's ends string records which callbacks fired and in what order.
 */
package com.ralvebex.qutuitui.utils.permisionUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.ralvebex.qutuitui.R;
import com.ralvebex.qutuitui.host.AppHost;
import com.ralvebex.qutuitui.utils.AppSettingsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/** The photo permissions asked one at a time by a screen as the code means it: granted, denied and the rationale (settings dialog). */
@RunWith(RobolectricTestRunner.class)
public class PermissionRequesterTest {
    /**
     * The permission strings the config is expected to produce for photo selection.
     */
    private static final String CAMERA = "android.permission.CAMERA", STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

    /**
     * The screen that owns the requester; it must forward the two framework callbacks for the
     * request to finish.
     */
    public static class Caller extends AppCompatActivity implements PermissionRequester.PermissionCallback {
        PermissionRequester requester;
        /**
         * Each callback appends its marker, so the string shows both which callbacks ran and their
         * order.
         */
        String ends = "";

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme is set before super.onCreate because AppCompatActivity throws an
            // IllegalStateException without an AppCompat theme.
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            requester = new PermissionRequester(this, this);
            requester.startRequest(PermissionConfig.getInstance(this).getPermissions(PermissionType.SELECT_PHOTO_CAMERA_PERMISSIONS));
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            requester.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Only request codes within the requester's range go to it.
            if (requester.isRequestCodeInRange(requestCode)) {
                requester.onActivityResult(requestCode, resultCode, data);
            }
        }

        @Override
        public void onAllGranted() {
            ends += "granted;";
        }

        @Override
        public void onDenied() {
            ends += "denied;";
        }
    }

    private static String message() {
        // Reads the message text of the most recent dialog.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void grantedOneAtATime() throws Exception {
        AppHost host = new AppHost(new PrintStream(new ByteArrayOutputStream()));
        Caller caller = (Caller) host.start(Caller.class.getName(), null);
        host.waitFor(600);
        // The camera is asked first, alone, with the requester's lowest request code.
        assertArrayEquals(new String[]{CAMERA}, shadowOf(caller).getLastRequestedPermission().requestedPermissions);
        assertEquals(PermissionRequester.MIN_REQUEST_CODE, shadowOf(caller).getLastRequestedPermission().requestCode);
        host.permissions(true);
        // Storage is requested only after the camera was granted.
        assertArrayEquals(new String[]{STORAGE}, shadowOf(caller).getLastRequestedPermission().requestedPermissions);
        assertEquals("", caller.ends);
        host.permissions(true);
        // onAllGranted fires once, after the last grant.
        assertEquals("granted;", caller.ends);
    }

    @Test
    public void deniedAndRationaleLeadToSettings() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        AppHost host = new AppHost(new PrintStream(out));
        Caller caller = (Caller) host.start(Caller.class.getName(), null);
        host.waitFor(600);
        host.permissions(false);
        // Denying the camera shows the dialog with the camera reason.
        assertEquals("需要相机权限，以拍摄照片", message());
        // The dialog offers no visible negative button.
        assertFalse(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).isShown());
        host.dialogButton("positive");
        // The positive button sends the app settings intent outside the app, and AppHost prints it
        // to its stream.
        assertTrue(out.toString().contains("-> outside the app: Intent { act=android.settings.APPLICATION_DETAILS_SETTINGS"));

        // With a rationale now due, a camera-only request must show the same dialog.
        shadowOf(caller.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
        caller.requester.startRequest(PermissionConfig.getInstance(caller).getPermissions(PermissionType.CAMERA_PERMISSIONS));
        host.waitFor(600);
        assertEquals("需要相机权限，以拍摄照片", message());
        host.dialogButton("positive");
        shadowOf(host.app()).grantPermissions(CAMERA, STORAGE);
        // The result is delivered for the settings intent with RESULT_CANCELED, yet the outcome is
        // granted, so the requester rechecks the grants rather than the result code.
        shadowOf(caller).receiveResult(AppSettingsUtils.getAppSettingsIntent(caller), Activity.RESULT_CANCELED, null);
        host.settle();
        // Neither the denial nor the dialogs produced a "denied;" marker.
        assertEquals("granted;", caller.ends);
    }
}
