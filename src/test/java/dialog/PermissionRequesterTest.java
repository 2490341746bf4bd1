/*
 * Checks PermissionRequester against a Robolectric activity. requestPermissions asks the activity
 * and keeps the callback, and onRequestPermissionsResult sends the first grant result to onGranted
 * or onDenied. checkPermission reports the current grant.
 */
package dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.ArrayList;
import java.util.List;

import callback.PermissionResultCallback;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequesterTest {
    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final PermissionRequester requester = new PermissionRequester();

    @Test
    public void requestThenTheFirstResultGoesToGrantedOrDenied() {
        List<String> heard = new ArrayList<>();
        String[] asked = {STORAGE};
        requester.requestPermissions(activity, asked, new PermissionResultCallback() {
            public void onGranted() { heard.add("granted"); }
            public void onDenied(String permission) { heard.add("denied " + permission); }
        });
        assertArrayEquals(asked, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // The same callback answers each result in turn: a denial calls onDenied with the
        // permission, a grant calls onGranted, and an empty result array calls neither.
        requester.onRequestPermissionsResult(activity, 1, asked, new int[]{PackageManager.PERMISSION_DENIED});
        requester.onRequestPermissionsResult(activity, 1, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        requester.onRequestPermissionsResult(activity, 1, asked, new int[0]);
        assertEquals(List.of("denied " + STORAGE, "granted"), heard);
    }

    @Test
    public void checkIsTrueOnlyForAGrantedPermissionAndANonNullContext() {
        // Robolectric grants nothing until the application's shadow grants it, so the first check
        // is false.
        assertFalse(requester.checkPermission(activity, STORAGE));
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        assertTrue(requester.checkPermission(activity, STORAGE));
        // A null context gives false rather than an exception.
        assertFalse(requester.checkPermission(null, STORAGE));
    }
}
