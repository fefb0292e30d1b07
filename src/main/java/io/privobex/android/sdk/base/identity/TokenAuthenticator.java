package io.privobex.android.sdk.base.identity;

import android.text.TextUtils;

import app.http.client.AuthHeaders;

import app.net.visitor.SupplierVisitor;

import g.P;
import g.V;
import g.Y;
import g.c_2;

import io.privobex.android.sdk.base.credential.Credential;
import io.privobex.android.sdk.base.internal.AppApiEndpoint;
import io.privobex.android.sdk.base.internal.NetworkFactory;

import j.v;

import java.io.IOException;

/**
 * When a response comes back, this refreshes the identity token once and rebuilds the request.
 * Returning null gives up.
 */
public class TokenAuthenticator implements c_2{
    private Identity identity;

    public TokenAuthenticator(Identity identity) {
        this.identity = identity;
    }

    /**
     * Counting starts at 1 for the given response, so a response with no earlier ones gives 1.
     */
    private static int countPriorResponses(V response) {
        int result = 1;

        while ((response = response.E()) != null) {
            result++;
        }

        return result;
    }

    /**
     * A refresh is tried only when Credential holds a token. The call blocks, and any exception or
     * empty token yields false.
     */
    private static boolean refreshToken2(Identity identity) {

        if (!TextUtils.isEmpty(Credential.getToken())) {
            AppApiEndpoint appApiEndpoint = NetworkFactory.createDefaultRetrofit().a(AppApiEndpoint.class);

            j.b_2<AppApiEndpoint.RefreshTokenResponse> call = appApiEndpoint.refreshToken(identity.get());

            try {
                v<AppApiEndpoint.RefreshTokenResponse> rsp = call.execute();

                if (rsp.e()) {

                    String token = rsp.a().token;

                    if (!TextUtils.isEmpty(token)) {

                        // The shared Identity is updated in place, so every holder of it sees the
                        // new token.
                        identity.setToken(token);

                        return true;
                    }
                }
            } catch (Exception e) {
                // refresh failed; no new request is built
            }
        }

        return false;
    }

    @Override
    public P a(
            Y route,
            V response)
            throws IOException {

        P request = null;

        // Only a count of 1 passes, so a request is refreshed at most once. A second failure
        // returns null instead of looping.
        if (countPriorResponses(response) < 2) {

            if (refreshToken2(identity)) {

                P.a_2 builder = response.H().f();

                // The auth header is read from the refreshed identity, not from the original
                // request.
                AuthHeaders.attachAuthHeader(new SupplierVisitor(identity), builder);

                request = builder.a();
            }
        }

        return request;
    }
}
