/*
 * Checks how MessagingUtils.responseToException turns a failed HTTP response into one of the
 * MessagingErrors exceptions. Each case builds an error response from a status and a JSON body,
 * then asserts the exception's exact class, and sometimes its message or status code. The outcome
 * depends on the status and on the body's "code" field together. Bodies that cannot be read are
 * covered as well.
 */
package io.privobex.android.sdk.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import org.junit.Test;
import retrofit2.Response;

/**
 * The chat SDK's mapping from a failed HTTP answer (status + server error code) to its exception.
 */
public class MessagingErrorMappingTest {

    /**
     * Retrofit's Response.error only accepts statuses of 400 or more, so every case here must be a
     * failure status.
     */
    private static Exception map(int status, String body) {
        ResponseBody errorBody = ResponseBody.create(MediaType.parse("application/json"), body);
        return MessagingUtils.responseToException(Response.error(status, errorBody));
    }

    @Test
    public void statusAndCodeGiveTheSdkException() {
        Exception badRequest = map(400, "{\"code\":\"ValidationError\",\"message\":\"x\"}");
        assertTrue(badRequest instanceof MessagingErrors.ClientException);
        // For 400 the message is the status as text, not the body's "message" of "x".
        assertEquals("400", badRequest.getMessage());

        assertTrue(map(401, "{\"code\":\"UnauthorizedError\"}") instanceof MessagingErrors.CryptoException);
        assertTrue(map(403, "{\"code\":\"PermissionViolationError\"}") instanceof MessagingErrors.UnsupportedException);
        assertTrue(map(429, "{\"code\":\"TooManyRequests\"}") instanceof MessagingErrors.InternalException);

        Exception notFound = map(404, "{\"code\":\"EntityNotFoundError\",\"message\":\"no chat\"}");
        // Compares exact classes, so a subclass of RequestException would fail this check.
        assertEquals(MessagingErrors.RequestException.class, notFound.getClass());
        assertEquals("no chat", notFound.getMessage());

        Exception unavailable = map(503, "{\"code\":\"ServiceUnavailable\"}");
        // The cast itself is part of the check: a 503 must give an HttpStatusException that
        // carries the status.
        assertEquals(503, ((MessagingErrors.HttpStatusException) unavailable).getStatusCode());
    }

    @Test
    public void otherCodesAndUnreadableBodiesAreClientErrors() {
        // A known status with another code, and a 5xx outside 500..505, fall back to ClientException.
        assertEquals(MessagingErrors.ClientException.class, map(401, "{\"code\":\"Other\"}").getClass());
        assertEquals(MessagingErrors.ClientException.class, map(507, "{\"code\":\"Other\"}").getClass());
        // Without a code nothing is known about the failure, whatever the status.
        Exception unknown = map(500, "not json");
        // A body that is not JSON has no code, so even a 500 falls back to ClientException.
        assertEquals(MessagingErrors.ClientException.class, unknown.getClass());
        assertEquals("Unknown error", unknown.getMessage());
    }
}
