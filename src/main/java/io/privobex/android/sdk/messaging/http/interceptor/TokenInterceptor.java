package io.privobex.android.sdk.messaging.http.interceptor;

import android.text.TextUtils;
import android.util.Log;

import app.util.f_2;
import b.e.a.B;

import g.H;
import g.I;
import g.P;
import g.V;

import io.privobex.android.sdk.messaging.http.MessagingEndpoint;

import java.io.IOException;

import proguard.annotation.KeepClassMembers;

/**
 * Handles only the 409 token error whose body parses as shown below; every other response is
 * returned exactly as received.
 */
public class TokenInterceptor implements I {

    private static String TAG = f_2.e(TokenInterceptor.class.getSimpleName());

    private String baseUrl;
    private TokenListener tokenListener;

    public TokenInterceptor(String baseUrl, TokenListener tokenListener) {
        this.baseUrl = baseUrl;
        this.tokenListener = tokenListener;
    }

    // On a 409 "Valid API token is required" error, fetch a new token and retry
    // the request with the token as its last path segment.
    @Override
    public V a(I.a_2 chain) throws IOException {
        P originRequest = chain.s();
        H originRequestUrl = originRequest.h();
        V originResponse = chain.a(originRequest);

        // Only a 409 that carries a body can be the token error, so anything else skips parsing
        // entirely.
        if (!originResponse.A() && originResponse.w() == 409 && originResponse.s() != null) {

            b.e.a.V retrofit = new b.e.a.V.a_2().a();

            MessagingEndpoint.ErrorResponse errorResponse;
            try {
                // If the body cannot be parsed, the original response is returned unchanged
                // instead of throwing.
                errorResponse = retrofit.a(MessagingEndpoint.ErrorResponse.class).a(originResponse.s().x());
            } catch (B jpe) {
                jpe.printStackTrace();
                return originResponse;
            }

            // Both code and message must match (case-insensitive), so a 409 with any other reason
            // is passed through.
            if (errorResponse != null && "InvalidRequestError".equalsIgnoreCase(errorResponse.code) &&
                    "Valid API token is required".equalsIgnoreCase(errorResponse.message)) {

                P request = buildTokenRequest(chain);
                V tokenResponse = chain.a(request);
                if (tokenResponse.A()) {
                    Log.w(TAG, "origRequestUrl: " + originRequestUrl.toString());
                    String newToken = fetchToken(tokenResponse, retrofit);

                    // A token request that yields no token leaves the caller with the original
                    // 409.
                    if (TextUtils.isEmpty(newToken)) {
                        // fetch failed, return the origin response;
                        return originResponse;

                    } else {
                        // The new token replaces the last path segment, so the request path must
                        // end with the token: /rooms/42/oldToken becomes /rooms/42/newToken.
                        H newUrl = originRequestUrl.j().b(originRequestUrl.l().size() - 1, newToken).a();
                        Log.d(TAG, "new url: " + newUrl.toString());

                        P newRequest = chain.s().f().a(newUrl).a();
                        originResponse = chain.a(newRequest);
                    }

                }
            }
        }

        return originResponse;
    }

    private String fetchToken(V response, b.e.a.V retrofit) throws IOException {
        TokenResponse tokenResponse = retrofit.a(TokenResponse.class).a(response.s().x());
        if (tokenResponse != null && !TextUtils.isEmpty(tokenResponse.token)) {
            String token = tokenResponse.token;
            // The listener is told only about a non-empty token, and is told before the retried
            // request is built.
            tokenListener.onTokenReceived(token);

            return token;
        }

        return null;
    }

    private P buildTokenRequest(I.a_2 chain) {
        // The path is joined by plain concatenation, so baseUrl ending in "/" would produce
        // "//api-tokens".
        String tokenUrl = baseUrl + "/api-tokens";
        String authKey = "YOUR_REST_API_KEY";

        return chain.s().f()
            .b(tokenUrl)
            .b("X-RestAPI-Key", authKey)
            .c()
            .a();
    }

    @KeepClassMembers
    private static class TokenResponse extends b.d.a.c.b.a_2 {
        public String token;
    }

    public interface TokenListener {
        void onTokenReceived(String token);
    }
}
