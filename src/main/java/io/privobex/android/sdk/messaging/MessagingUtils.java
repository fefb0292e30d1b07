/*
 * Shared helpers for the messaging client: a UTC timestamp parser, a JSON length measure, and the
 * mapping of failures to MessagingErrors exceptions. responseToException parses the error body and
 * picks an exception from the HTTP status together with the server's error code. wrapThrowable
 * keeps canceled calls apart from other network failures.
 */
package io.privobex.android.sdk.messaging;

import app.net.error.NetworkException;
import io.privobex.android.sdk.messaging.http.MessagingEndpoint;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

class MessagingUtils {

    static class TimestampParser {

        private final SimpleDateFormat format;

        TimestampParser() {
            // The pattern has no zone field, so all text is read as UTC.
            format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.ENGLISH);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
        }

        long parseTime(String timestampText) {
            // A ParseException is logged and gives 0, which callers cannot tell apart from the
            // epoch.
            long result = 0;
            try {
                result = format.parse(timestampText).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return result;
        }
    }

    /**
     * One SimpleDateFormat is shared; SimpleDateFormat is not thread-safe, so parseTimestamp
     * synchronizes on the class around it.
     */
    private static final TimestampParser timestampParser = new TimestampParser();

    /**
     * Returns the character count of the object's JSON form, using an adapter for its runtime
     * class; a null object throws NullPointerException.
     */
    static <T> int jsonLength(T object) {
        return new com.squareup.moshi.Moshi.Builder()
                .build().adapter((Class<T>) object.getClass())
                .toJson(object).length();
    }

    static synchronized long parseTimestamp(String timestampText) {
        return timestampParser.parseTime(timestampText);
    }

    static TimestampParser getTimestampParser() {
        return timestampParser;
    }

    private static MessagingEndpoint.ErrorResponse parseErrorBody(okhttp3.ResponseBody body) {
        com.squareup.moshi.Moshi mapper = new com.squareup.moshi.Moshi.Builder().build();
        MessagingEndpoint.ErrorResponse result;
        try {
            // body.string() reads the whole error body. Malformed JSON or a read failure gives a
            // default-constructed ErrorResponse instead of throwing.
            result = mapper.adapter(MessagingEndpoint.ErrorResponse.class).fromJson(body.string());
        } catch (IOException | com.squareup.moshi.JsonDataException e) {
            e.printStackTrace();
            result = new MessagingEndpoint.ErrorResponse();
        }
        return result;
    }

    /**
     * A canceled call becomes an InterruptedIOException with the message canceled; every other
     * failure becomes a NetworkException wrapping the cause.
     */
    static Exception wrapThrowable(retrofit2.Call<?> call, Throwable t) {
        // 6 marks a canceled call
        return NetworkException.errorType(call, t) != 6 ?
                new MessagingErrors.NetworkException(t) :
                new InterruptedIOException("canceled");
    }

    static Exception responseToException(retrofit2.Response<?> response) {
        Exception exception;
        String code;
        int httpCode = response.code();
        MessagingEndpoint.ErrorResponse errorBody = parseErrorBody(response.errorBody());
        // Without a parsed error code the HTTP status is never looked at, and the result is a
        // ClientException saying Unknown error.
        if (errorBody == null || errorBody.code == null) {
            exception = new MessagingErrors.ClientException("Unknown error");
        } else {
            code = errorBody.code;
            // Status and code together pick the exception. 401 with UnauthorizedError gives
            // CryptoException, but 401 with any other code gives a plain ClientException. 404 with
            // EntityNotFoundError gives a RequestException carrying the server message. Statuses
            // 500 to 505 give an HttpStatusException with that status.
            switch (httpCode) {
                case 400:
                    exception = new MessagingErrors.ClientException(Integer.toString(httpCode));
                    break;
                case 409:
                    if (code.equals("DuplicateEntityError") || code.equals("InvalidRequestError")) {
                        exception = new MessagingErrors.ClientException(Integer.toString(httpCode));
                    } else {
                        exception = new MessagingErrors.ClientException();
                    }
                    break;
                case 401:
                    if (code.equals("UnauthorizedError")) {
                        exception = new MessagingErrors.CryptoException();
                    } else {
                        exception = new MessagingErrors.ClientException();
                    }
                    break;
                case 403:
                    if (code.equals("PermissionViolationError")) {
                        exception = new MessagingErrors.UnsupportedException();
                    } else {
                        exception = new MessagingErrors.ClientException();
                    }
                    break;
                case 404:
                    if (code.equals("EntityNotFoundError")) {
                        exception = new MessagingErrors.RequestException(errorBody.message);
                    } else {
                        exception = new MessagingErrors.ClientException();
                    }
                    break;
                // 429 maps to InternalException whatever the code.
                case 429:
                    exception = new MessagingErrors.InternalException();
                    break;
                case 500:
                case 501:
                case 502:
                case 503:
                case 504:
                case 505:
                    exception = new MessagingErrors.HttpStatusException(httpCode);
                    break;
                default:
                    exception = new MessagingErrors.ClientException();
                    break;
            }
        }

        return exception;
    }
}
