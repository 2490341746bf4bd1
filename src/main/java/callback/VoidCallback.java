/*
 * A callback that takes no arguments and returns nothing, invoked through call.
 */
package callback;

public interface VoidCallback {
	void call();
}
