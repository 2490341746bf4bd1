/*
 * Marks failed statuses apart from the internal-error case; the message still goes through
 * ApiException's non-empty check.
 */
package error;

import androidx.annotation.RecentlyNonNull;

/**
 * 状态码不为 8 时由 StatusExceptionConverter 返回的异常
 */
public class ApiFailureException extends ApiException {
    /** 创建携带指定信息的异常 */
    public ApiFailureException(@RecentlyNonNull String message) {
        super(message);
    }
}
