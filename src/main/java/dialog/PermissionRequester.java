/*
 * Requests runtime permissions through the activity and reports the outcome to a
 * PermissionResultCallback. requestPermissions stores the callback, and onRequestPermissionsResult
 * must be called from the activity's own result handler for that callback to fire. Below Android M
 * the callback is told at once that permissions were granted.
 */
package dialog;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import callback.PermissionCallback;
import callback.PermissionResultCallback;

public class PermissionRequester implements PermissionCallback {

    /**
     * Holds the callback of the latest request; a new request replaces it, so only one pending
     * request is tracked at a time.
     */
    private PermissionResultCallback resultCallback;

    @Override
    public void requestPermissions(@NonNull Activity activity, @NonNull String[] permissions, PermissionResultCallback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            resultCallback = callback;
            // Every request uses request code 1.
            activity.requestPermissions(permissions, 1);
        } else if (callback != null) {
            // Before Android M permissions are granted at install time, so success is reported
            // straight away with no system prompt.
            callback.onGranted();
        }
    }

    @Override
    public boolean checkPermission(@Nullable Context context, @NonNull String permission) {
        // A null context counts as not granted rather than failing.
        return context != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(@NonNull Activity activity, int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty grant array, which Android delivers when a request is interrupted, or a missing
        // stored callback produces no notification at all.
        if (grantResults.length > 0 && resultCallback != null) {
            // Only the first permission decides the outcome; for results [GRANTED, DENIED],
            // onGranted fires.
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                resultCallback.onDenied(permissions[0]);
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                resultCallback.onGranted();
            }
        }
    }
}
