/*
 * Reports an operation's outcome as either a success message or a failure Throwable.
 */
package callback;

public interface ErrorCallback {
	void onSuccess(String message);

	void onError(Throwable t);
}
