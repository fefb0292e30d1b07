/*
 * Continuation that runs after CredentialFetcher.login(). It copies a successful validation result
 * into Credential's static account id, token and authenticated flag, and it forwards a failure as
 * the exception of a new Task<Void>.
 */
package io.privobex.android.sdk.base.credential;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import io.privobex.android.sdk.base.internal.AppApiEndpoint;

final class CredentialResponseHandler
        implements com.google.android.gms.tasks.Continuation<AppApiEndpoint.ValidateResponse, Task<Void>> {
    @Override
    public Task<Void> then(@NonNull Task<AppApiEndpoint.ValidateResponse> task)
            throws Exception {

        return handleResponse(task);
    }

    public Task<Void> handleResponse(@NonNull Task<AppApiEndpoint.ValidateResponse> task) throws Exception {
        TaskCompletionSource<Void> completion = new TaskCompletionSource<>();

        if (task.isSuccessful()) {
            AppApiEndpoint.ValidateResponse response = task.getResult();

            Credential.accountId = response.account_id;
            Credential.setToken(response.token);
            // Once this is set, Credential.requestCredential returns at once without another
            // network call.
            Credential.authenticated = true;

            completion.setResult((Void) null);
        } else if (null != task.getException()) {
            Log.e("VideoSdk\u00a0Credential", task.getException().toString());
            completion.setException(task.getException());

            if (task.getException() instanceof CredentialErrors.ConfigurationException) {
                // A configuration failure is remembered, so later requestCredential calls fail at
                // once without reaching the backend.
                Credential.configError = true;
            }
        }

        return completion.getTask();
    }
}
