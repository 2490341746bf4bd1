/*
 * Covers runtime permission handling: requesting several permissions with a result callback,
 * checking one permission, and receiving the activity's permission results.
 */
package callback;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

public interface PermissionCallback {
	void requestPermissions(@NonNull Activity activity, @NonNull String[] permissions,
							PermissionResultCallback callback);

	boolean checkPermission(@NonNull Context context, @NonNull String perm);

	void onRequestPermissionsResult(@NonNull Activity activity, int requestCode,
									@NonNull String[] permissions, @NonNull int[] grantResults);
}
