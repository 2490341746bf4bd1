/*
 * Told either that permissions were granted or which one was denied.
 */
package callback;

public interface PermissionResultCallback {
	void onGranted();

	void onDenied(String permission);
}
