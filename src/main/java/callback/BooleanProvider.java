/*
 * Supplies a boolean value on demand through a single getter.
 */
package callback;

public interface BooleanProvider {
	boolean get();
}
