package io.privobex.android.sdk.base.credential;

import android.util.Log;

import androidx.annotation.NonNull;

import b.c.a.a.k.l;
import b.c.a.a.k.m;

import io.privobex.android.sdk.base.internal.AppApiEndpoint;

/**
 * This continuation turns the validate result into a Void task and updates the static state in
 * Credential.
 */
final class CredentialResponseHandler
        implements b.c.a.a.k.c_2<AppApiEndpoint.ValidateResponse, l<Void>> {
    @Override
    public l<Void> a(@NonNull l<AppApiEndpoint.ValidateResponse> task)
            throws Exception {

        return handleResponse(task);
    }

    public l<Void> handleResponse(@NonNull l<AppApiEndpoint.ValidateResponse> task) throws Exception {
        m<Void> completion = new m<>();

        // Account id and token are stored before authenticated is set true.
        if (task.e()) {
            AppApiEndpoint.ValidateResponse response = task.b();

            Credential.accountId = response.account_id;
            Credential.setToken(response.token);
            Credential.authenticated = true;

            completion.a((Void) null);
        } else if (null != task.a()) {
            Log.e("VideoSdk\u00a0Credential", task.a().toString());
            completion.a(task.a());

            // Only a ConfigurationException makes later requests fail at once. Network and
            // status-code errors still allow a retry.
            if (task.a() instanceof CredentialErrors.ConfigurationException) {
                Credential.configError = true;
            }
        }

        return completion.a();
    }
}
