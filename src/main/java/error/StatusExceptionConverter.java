package error;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.y;

@com.google.android.gms.common.annotation.a
public class StatusExceptionConverter implements y {
	@Override
	@RecentlyNonNull
	public final Exception a(@RecentlyNonNull Status status) {
		if (status.J() == 8) {
			// A status code of 8 maps to the plain ApiException.
			return new ApiException(status.Q());
		} else {
			// Every other code maps to this subclass, which callers can catch separately.
			return new ApiFailureException(status.Q());
		}
	}
}
