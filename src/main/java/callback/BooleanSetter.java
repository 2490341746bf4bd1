/*
 * Accepts a new boolean value through a single setter method.
 */
package callback;

public interface BooleanSetter {
	void set(boolean newValue);
}
