/*
 * Runs the licence check once against the Backend, using the app's package name and no client
 * secret. It waits up to 10 s for the listener's single answer and prints it, then prints the
 * /oauth/ requests the Backend recorded. The listener turns its answer into text on a queue, so
 * the test thread can block until it arrives.
 */
package com.jalderio.android.examples;

import android.content.Context;

import app.http.client.ClientBuilder;

import com.jalderio.android.manager.sdk.ErrorResponse;
import com.jalderio.android.manager.sdk.SdkResult;
import com.jalderio.android.manager.sdk.SdkValidator;

import net.drarevex.fetvod.tv.TestAppController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import backend.Backend;

/**
 * Example: the SDK's licence check (SdkValidator). Its service's stand-in registers no client and
 * serves no certificate, so the check is refused; the example has no client secret and sends none.
 * Run: mvn -q test -Dtest=SdkValidationExample
 */
@RunWith(RobolectricTestRunner.class)
public class SdkValidationExample {
    @Test
    public void run() throws Exception {
        Backend backend = TestAppController.backend;
        Context context = RuntimeEnvironment.getApplication();
        SdkValidator validator = new SdkValidator(
                new ClientBuilder().setTokenProvider(() -> backend.origin() + "/").build());
        LinkedBlockingQueue<String> results = new LinkedBlockingQueue<>();

        System.out.println("validate(" + context.getPackageName() + ", no client secret):");
        // The package name serves as the client id, and SdkPartsTest checks that it arrives as the
        // client_id parameter.
        validator.validate(context, context.getPackageName(), null, new SdkValidator.SdkValidationListener() {
            @Override
            public void onSuccess() {
                results.add("  onSuccess");
            }

            @Override
            public void onFailure(SdkResult result) {
                // An ErrorResponse payload is shown by its two fields. Any other payload goes
                // through String.valueOf, which prints "null" when there is none.
                String payload = result.payload instanceof ErrorResponse
                        ? "error=" + ((ErrorResponse) result.payload).error()
                        + ", error_description=" + ((ErrorResponse) result.payload).errorDescription()
                        : String.valueOf(result.payload);
                results.add("  onFailure errorId=" + result.errorId + " (CODE_RESPONSE_ERROR="
                        + SdkResult.CODE_RESPONSE_ERROR + ")\n  payload: " + payload);
            }
        });
        // Prints null when no callback arrived within 10 s.
        System.out.println(results.poll(10, TimeUnit.SECONDS));
        for (Backend.Request request : backend.requests()) {
            // The Backend's record is shared with the other tests, so only /oauth/ paths are
            // printed.
            if (request.path.startsWith("/oauth/")) System.out.println("stand-in got: " + request);
        }
    }
}
