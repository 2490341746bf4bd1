package error;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.internal.Preconditions;

/**
 * Base exception whose detail message must not be empty.
 */
public class ApiException extends Exception {
	/** 仅供子类使用。 */
	@Deprecated
	protected ApiException() {
	}

	/** 携带指定信息的异常*/
	public ApiException(@RecentlyNonNull String message) {
		// The message is passed through Preconditions.checkNotEmpty together with the empty-message
		// text before it reaches Exception.
		super(Preconditions.checkNotEmpty(message, "Detail message must not be empty"));
	}

	/** 携带指定消息和内部异常的异常。*/
	public ApiException(@RecentlyNonNull String message, @RecentlyNonNull Throwable cause) {
		super(Preconditions.checkNotEmpty(message, "Detail message must not be empty"), cause);
	}
}
