/*
 * Collects the SDK's exception types as nested classes of one interface, so each is referenced as
 * MessagingErrors.X. All are checked exceptions except UnsupportedException, which extends
 * UnsupportedOperationException. CryptoException is a GeneralSecurityException and
 * NetworkException is an IOException, so broad catches of those parent types also catch them.
 */
package io.privobex.android.sdk.messaging;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Locale;

public interface MessagingErrors {

    class ClientException extends Exception {
        public ClientException() {}
        public ClientException(String message) {
            super(message);
        }
        public ClientException(Throwable throwable) {
            super(throwable);
        }
    }

    class CryptoException extends GeneralSecurityException {}

    class HttpStatusException extends Exception {

        /**
         * The status code stays 0 unless the int constructor is used.
         */
        private int mStatusCode;

        public HttpStatusException() {}

        public HttpStatusException(int statusCode) {
            // Locale.ENGLISH keeps the digits ASCII whatever the device locale, so 404 gives "HTTP
            // status code: 404".
            super(String.format(Locale.ENGLISH, "HTTP status code: %d", statusCode));

            mStatusCode = statusCode;
        }

        public HttpStatusException(Throwable throwable) {
            super(throwable);
        }

        public int getStatusCode() {
            return mStatusCode;
        }
    }

    class InternalException extends Exception {}

    class InvalidInputException extends Exception {
        public InvalidInputException(String message) {
            super(message);
        }

        public InvalidInputException(Throwable throwable) {
            super(throwable);
        }
    }

    /**
     * Serves as the base class of {@link InvalidRequestException} and {@link UnauthorizedException}.
     */
    class RequestException extends Exception {
        public RequestException() {}
        public RequestException(String message) {
            super(message);
        }
    }

    /**
     * Catching RequestException covers both this class and UnauthorizedException.
     */
    class InvalidRequestException extends RequestException {
        public InvalidRequestException() {}
        public InvalidRequestException(String message) {
            super(message);
        }
    }

    class UnauthorizedException extends RequestException {
        public UnauthorizedException() {}
        public UnauthorizedException(String message) {
            super(message);
        }
    }

    /**
     * Being unchecked, it can be thrown without a throws clause.
     */
    class UnsupportedException extends UnsupportedOperationException {
        public UnsupportedException() {}
        public UnsupportedException(String message) {
            super(message);
        }
    }

    class NetworkException extends IOException {
        /**
         * Wraps the cause as a network failure, and TextMessageListener uses it around socket
         * errors.
         */
        public NetworkException(Throwable throwable) {
            super(throwable);
        }
    }
}
