/*
 * Checks whether a single named permission holds for a given context.
 */
package callback;

import android.content.Context;

public interface PermissionChecker {

	boolean check(Context context, String perm);
}
