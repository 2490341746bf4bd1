/*
 * Callback that takes a retry flag and returns a boolean answer.
 */
package callback;

public interface BooleanCallback {
	boolean apply(boolean shouldRetry);
}
