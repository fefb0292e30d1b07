package io.privobex.android.sdk.base.credential;

import b.c.a.a.k.m;

import io.privobex.android.sdk.base.internal.AppApiEndpoint;

import j.v;

class AppApiCallback implements j.d_2<AppApiEndpoint.ValidateResponse> {

    final CredentialFetcher owner;
    final m<AppApiEndpoint.ValidateResponse> completionSource;

    AppApiCallback(CredentialFetcher owner,
                          m<AppApiEndpoint.ValidateResponse> completionSource) {

        this.owner = owner;
        this.completionSource = completionSource;
    }

    @Override
    public void a(
            j.b_2<AppApiEndpoint.ValidateResponse> call,
            v<AppApiEndpoint.ValidateResponse> response) {

        if (response.e()) {

            AppApiEndpoint.ValidateResponse responseBody = response.a();

            completionSource.a(responseBody);
        } else if (owner.isClientError(response)) {

            completionSource.a(new CredentialErrors.ConfigurationException());
        } else {

            // Any other unsuccessful code, e.g. 500, is reported with the code so callers can
            // retry.
            int code = response.b();

            completionSource.a(new CredentialErrors.ResponseCodeException(code));
        }
    }

    @Override
    public void a(
            j.b_2<AppApiEndpoint.ValidateResponse> call,
            Throwable t) {

        // Failures that bring no response are wrapped so callers can tell them apart from status
        // errors.
        completionSource.a(new CredentialErrors.NetworkException(t));
    }
}
