/*
 * OkHttp authenticator that, on an authentication challenge, refreshes the Identity's token once
 * and retries the request with a new auth header. The refresh is a blocking call made on OkHttp's
 * thread. It writes the new token into the Identity object itself, so any code holding that same
 * Identity sees the new token.
 */
package io.privobex.android.sdk.base.identity;

import android.text.TextUtils;

import app.http.client.AuthHeaders;

import app.net.visitor.SupplierVisitor;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;
import okhttp3.Authenticator;

import io.privobex.android.sdk.base.credential.Credential;
import io.privobex.android.sdk.base.internal.AppApiEndpoint;
import io.privobex.android.sdk.base.internal.NetworkFactory;

import java.io.IOException;

public class TokenAuthenticator implements Authenticator{
    private Identity identity;

    public TokenAuthenticator(Identity identity) {
        this.identity = identity;
    }

    private static int countPriorResponses(Response response) {
        // Counts the current response as 1, plus one for each prior response in the chain; a first
        // challenge gives 1, and a challenge to the retried request gives 2.
        int result = 1;

        while ((response = response.priorResponse()) != null) {
            result++;
        }

        return result;
    }

    private static boolean refreshToken2(Identity identity) {

        // No refresh is tried until Credential.requestCredential has stored a credential token.
        if (!TextUtils.isEmpty(Credential.getToken())) {
            AppApiEndpoint appApiEndpoint = NetworkFactory.createDefaultRetrofit().create(AppApiEndpoint.class);

            retrofit2.Call<AppApiEndpoint.RefreshTokenResponse> call = appApiEndpoint.refreshToken(identity.get());

            try {
                retrofit2.Response<AppApiEndpoint.RefreshTokenResponse> rsp = call.execute();

                if (rsp.isSuccessful()) {

                    String token = rsp.body().token;

                    if (!TextUtils.isEmpty(token)) {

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
    public Request authenticate(
            Route route,
            Response response)
            throws IOException {

        Request request = null;

        // Limits this to one retry: returning null makes OkHttp stop and hand the challenge
        // response to the caller.
        if (countPriorResponses(response) < 2) {

            if (refreshToken2(identity)) {

                Request.Builder builder = response.request().newBuilder();

                AuthHeaders.attachAuthHeader(new SupplierVisitor(identity), builder);

                request = builder.build();
            }
        }

        return request;
    }
}
