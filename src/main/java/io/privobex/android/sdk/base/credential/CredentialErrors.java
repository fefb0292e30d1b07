package io.privobex.android.sdk.base.credential;

import java.io.IOException;

/**
 * When calling {@link Credential#requestCredential()}, if error occur, it will return a
 * {@link Exception} with following defined errors.
 *
 */
public interface CredentialErrors {
    /**
     * Raised when the auth service rejects the request with a client error, or when such an
     * error was seen before.
     */
    class ConfigurationException extends IllegalArgumentException {
        /**
         * This extends IllegalArgumentException, so it is unchecked.
         */
        ConfigurationException() {
            super("Please check your client ID, keystore hashes and applicationId.\nSee https"
                    + "://docs.example/sdk-sample/wiki/SDK-Credential"
                    + "#troubleshooting");
        }
    }

    /**
     * When auth service returns response which is not 2xx, this error will be on the
     * {@link com.google.android.gms.tasks.Task} task.
     */
    class ResponseCodeException extends Exception {
        /**
         * The message is the status code as decimal text, e.g. 503 gives "503".
         */
        ResponseCodeException(int code) {
            super(Integer.toString(code));
        }
    }

    /**
     * When the request fails without a response, this error will be on the
     * {@link com.google.android.gms.tasks.Task} task.
     */
    class NetworkException extends IOException {
        /**
         * This is an IOException subtype, so handlers catching IOException also catch it. The
         * original failure is kept as the cause.
         */
        NetworkException(Throwable cause) {
            super(cause);
        }
    }
}
