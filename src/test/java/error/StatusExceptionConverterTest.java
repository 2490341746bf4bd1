/*
 * Checks which exception StatusExceptionConverter builds from a Status: code 8 gives ApiException
 * and other codes give ApiFailureException, each carrying the status message. It also checks that
 * ApiException refuses an empty message.
 */
package error;

import static org.junit.Assert.*;

import com.google.android.gms.common.api.Status;

import org.junit.Test;

public class StatusExceptionConverterTest {
    @Test
    public void code8GivesApiExceptionAnyOtherApiFailureExceptionWithTheMessage() {
        Exception eight = new StatusExceptionConverter().getException(new Status(8, "internal error"));
        // Comparing classes, rather than using instanceof, means a subclass of ApiException would
        // fail here.
        assertEquals(ApiException.class, eight.getClass());
        assertEquals("internal error", eight.getMessage());
        Exception other = new StatusExceptionConverter().getException(new Status(7, "network error"));
        assertEquals(ApiFailureException.class, other.getClass());
        assertEquals("network error", other.getMessage());
    }

    @Test
    public void emptyMessageIsRefused() {
        IllegalArgumentException refused = assertThrows(IllegalArgumentException.class, () -> new ApiException(""));
        assertEquals("Detail message must not be empty", refused.getMessage());
    }
}
