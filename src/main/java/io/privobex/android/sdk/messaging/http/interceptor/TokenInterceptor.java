/*
 * Intercepts HTTP calls and, when the server says the API token is invalid, gets a new token and
 * sends the call again once. The failed response is parsed with Moshi. A GET to the base URL's
 * token endpoint goes through the same chain, and the token it returns is passed to the listener.
 * The token then replaces the last path segment of the original URL. If parsing fails, the token
 * call is unsuccessful or the token comes back empty, the original response is returned unchanged.
 */
package io.privobex.android.sdk.messaging.http.interceptor;

import android.text.TextUtils;
import android.util.Log;

import app.util.LogUtils;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonEncodingException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import io.privobex.android.sdk.messaging.http.MessagingEndpoint;

import java.io.IOException;

import proguard.annotation.KeepClassMembers;

public class TokenInterceptor implements Interceptor {

    private static String TAG = LogUtils.makeLogTag(TokenInterceptor.class.getSimpleName());

    /**
     * "/api-tokens" is appended directly with no separator, so a baseUrl ending in a slash yields
     * a double slash.
     */
    private String baseUrl;
    /**
     * Notified from fetchToken only when a non-empty token was parsed, before the retried request
     * is sent.
     */
    private TokenListener tokenListener;

    public TokenInterceptor(String baseUrl, TokenListener tokenListener) {
        this.baseUrl = baseUrl;
        this.tokenListener = tokenListener;
    }

    // On a 409 "Valid API token is required" error, fetch a new token and retry
    // the request with the token as its last path segment.
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request originRequest = chain.request();
        HttpUrl originRequestUrl = originRequest.url();
        Response originResponse = chain.proceed(originRequest);

        // The body null check guards peekBody; a 409 on an otherwise successful path never reaches
        // here.
        if (!originResponse.isSuccessful() && originResponse.code() == 409 && originResponse.body() != null) {

            com.squareup.moshi.Moshi retrofit = new com.squareup.moshi.Moshi.Builder().build();

            MessagingEndpoint.ErrorResponse errorResponse;
            try {
                // peekBody buffers a copy without consuming the real body, so originResponse can
                // still be returned with a readable body after a parse failure.
                errorResponse = retrofit.adapter(MessagingEndpoint.ErrorResponse.class).fromJson(originResponse.peekBody(Long.MAX_VALUE).string());
            } catch (JsonDataException jpe) {
                jpe.printStackTrace();
                return originResponse;
            } catch (JsonEncodingException jee) {
                jee.printStackTrace();
                return originResponse;
            }

            // Both the error code and the message must match, ignoring case; any other 409 is
            // passed through untouched.
            if (errorResponse != null && "InvalidRequestError".equalsIgnoreCase(errorResponse.code) &&
                    "Valid API token is required".equalsIgnoreCase(errorResponse.message)) {

                Request request = buildTokenRequest(chain);
                // Uses chain.proceed rather than a new call, so the token request runs through the
                // remaining interceptors and network on the same chain.
                Response tokenResponse = chain.proceed(request);
                if (tokenResponse.isSuccessful()) {
                    Log.w(TAG, "origRequestUrl: " + originRequestUrl.toString());
                    String newToken = fetchToken(tokenResponse, retrofit);

                    if (TextUtils.isEmpty(newToken)) {
                        // fetch failed, return the origin response;
                        return originResponse;

                    } else {
                        // For a path /rooms/abc/old the result is /rooms/abc/<newToken>; the
                        // earlier segments and the query are kept.
                        HttpUrl newUrl = originRequestUrl.newBuilder().setPathSegment(originRequestUrl.pathSegments().size() - 1, newToken).build();
                        Log.d(TAG, "new url: " + newUrl.toString());

                        // Built from the current request, so its method, headers and body carry
                        // over and only the URL changes.
                        Request newRequest = chain.request().newBuilder().url(newUrl).build();
                        // The first response must be closed before it is replaced, or its
                        // connection stays held.
                        originResponse.close();
                        originResponse = chain.proceed(newRequest);
                    }

                }
            }
        }

        return originResponse;
    }

    private String fetchToken(Response response, com.squareup.moshi.Moshi retrofit) throws IOException {
        // string() reads the whole body and closes it.
        TokenResponse tokenResponse = retrofit.adapter(TokenResponse.class).fromJson(response.body().string());
        if (tokenResponse != null && !TextUtils.isEmpty(tokenResponse.token)) {
            String token = tokenResponse.token;
            tokenListener.onTokenReceived(token);

            return token;
        }

        return null;
    }

    /**
     * Builds on the current request so its other headers carry over, then switches to a GET on the
     * token URL with the key header set.
     */
    private Request buildTokenRequest(Interceptor.Chain chain) {
        String tokenUrl = baseUrl + "/api-tokens";
        String authKey = "YOUR_REST_API_KEY";

        return chain.request().newBuilder()
            .url(tokenUrl)
            .header("X-RestAPI-Key", authKey)
            .get()
            .build();
    }

    /**
     * Keeps the token field's name through shrinking so that Moshi's reflective adapter can still
     * map the JSON "token" key onto it.
     */
    @KeepClassMembers
    private static class TokenResponse extends app.net.model.ResultCodes {
        public String token;
    }

    public interface TokenListener {
        void onTokenReceived(String token);
    }
}
