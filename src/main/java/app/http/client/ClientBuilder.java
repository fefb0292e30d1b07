/*
 * Assembles a Retrofit instance from a base OkHttpClient, extra interceptors and a TokenProvider
 * whose getToken string becomes the base URL. Setters may be called in any order before build.
 * Without a provider, build returns null; without an HTTP client, the shared HttpUtils client is
 * used.
 */
package app.http.client;

import android.util.Log;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import java.util.ArrayList;

public class ClientBuilder {

    private final static String TAG = "h";

    private final static boolean debug = LogConfig.enabled;

    public ClientBuilder setTokenProvider(TokenProvider tokenProvider) {
        this.tokenProvider = tokenProvider;
        return this;
    }

    public ClientBuilder addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        return this;
    }

    public ClientBuilder setHttpClient(OkHttpClient client) {
        this.clientBuilder = client.newBuilder();
        return this;
    }

    private TokenProvider tokenProvider;
    private final ArrayList<Interceptor> interceptors = new ArrayList<>();
    private OkHttpClient.Builder clientBuilder;

    public Retrofit build() {
        if (tokenProvider == null) {
            if (debug) Log.w(TAG, "mHostProvider is null");
            return null;
        }
        if (clientBuilder == null) {
            clientBuilder = HttpUtils.getClient().newBuilder();
        }
        // Building and then copying leaves clientBuilder untouched, so interceptors go onto a
        // fresh copy and repeated build calls do not stack them.
        final OkHttpClient.Builder httpBuilder = clientBuilder.build().newBuilder();
        if (interceptors != null) {
            for (final Interceptor interceptor : interceptors) {
                httpBuilder.addInterceptor(interceptor);
            }
        }
        final Retrofit.Builder builder = new Retrofit.Builder();
        builder.baseUrl(tokenProvider.getToken())
                .addConverterFactory(retrofit2.converter.moshi.MoshiConverterFactory.create())
                .client(httpBuilder.build());

        return builder.build();
    }
}
