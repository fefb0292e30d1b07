/*
 * Turns the asynchronous Retrofit result of the validate call into the outcome of the Task that
 * CredentialFetcher.login() returned. A 2xx response completes it with the body. A 4xx response
 * fails it with ConfigurationException, and any other status fails it with ResponseCodeException
 * carrying the code. A transport failure fails it with NetworkException.
 */
package io.privobex.android.sdk.base.credential;

import com.google.android.gms.tasks.TaskCompletionSource;

import io.privobex.android.sdk.base.internal.AppApiEndpoint;

import retrofit2.Response;

class AppApiCallback implements retrofit2.Callback<AppApiEndpoint.ValidateResponse> {

    final CredentialFetcher owner;
    final TaskCompletionSource<AppApiEndpoint.ValidateResponse> completionSource;

    AppApiCallback(CredentialFetcher owner,
                          TaskCompletionSource<AppApiEndpoint.ValidateResponse> completionSource) {

        this.owner = owner;
        this.completionSource = completionSource;
    }

    @Override
    public void onResponse(
            retrofit2.Call<AppApiEndpoint.ValidateResponse> call,
            Response<AppApiEndpoint.ValidateResponse> response) {

        if (response.isSuccessful()) {

            AppApiEndpoint.ValidateResponse responseBody = response.body();

            completionSource.setResult(responseBody);
        } else if (owner.isClientError(response)) {

            // The 4xx test lives on the fetcher, so a 401 or 404 becomes ConfigurationException,
            // which the response handler then remembers to block later requests.
            completionSource.setException(new CredentialErrors.ConfigurationException());
        } else {

            int code = response.code();

            completionSource.setException(new CredentialErrors.ResponseCodeException(code));
        }
    }

    @Override
    public void onFailure(
            retrofit2.Call<AppApiEndpoint.ValidateResponse> call,
            Throwable t) {

        completionSource.setException(new CredentialErrors.NetworkException(t));
    }
}
