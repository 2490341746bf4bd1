/*
 * Reports through a single boolean query whether something is checked.
 */
package callback;

public interface Checkable {

	boolean isChecked();
}
