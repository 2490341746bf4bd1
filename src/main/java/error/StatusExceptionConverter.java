/*
 * Maps a Play services Status to an exception: the internal-error code yields a plain ApiException
 * and any other code an ApiFailureException, both carrying the status message.
 */
package error;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.StatusExceptionMapper;

@KeepForSdk
public class StatusExceptionConverter implements StatusExceptionMapper {
	@Override
	@RecentlyNonNull
	public final Exception getException(@RecentlyNonNull Status status) {
		if (status.getStatusCode() == CommonStatusCodes.INTERNAL_ERROR) {
			// The status message must be non-empty, or the ApiException constructor's
			// Preconditions check fails instead of returning an exception.
			return new ApiException(status.getStatusMessage());
		} else {
			return new ApiFailureException(status.getStatusMessage());
		}
	}
}
