package app.http.client;

import android.util.Log;

import g.I;
import g.M;

import j.x;

import java.util.ArrayList;

public class ClientBuilder {

    private final static String TAG = "h";

    private final static boolean debug = LogConfig.enabled;

    public ClientBuilder setTokenProvider(TokenProvider tokenProvider) {
        this.tokenProvider = tokenProvider;
        return this;
    }

    public ClientBuilder addInterceptor(I interceptor) {
        interceptors.add(interceptor);
        return this;
    }

    public ClientBuilder setHttpClient(M client) {
        this.clientBuilder = client.q();
        return this;
    }

    private TokenProvider tokenProvider;
    private final ArrayList<I> interceptors = new ArrayList<>();
    private M.a_2 clientBuilder;

    /**
     * Without a token provider this returns null. With no client set, it starts from the shared
     * HttpUtils client.
     */
    public x build() {
        if (tokenProvider == null) {
            if (debug) Log.w(TAG, "mHostProvider is null");
            return null;
        }
        if (clientBuilder == null) {
            clientBuilder = HttpUtils.getClient().q();
        }
        if (interceptors != null) {
            for (final I interceptor : interceptors) {
                clientBuilder.a(interceptor);
            }
        }
        final x.a_2 builder = new x.a_2();
        // The token is taken from the provider at this point, not when the provider was set.
        builder.a(tokenProvider.getToken())
                .a(j.a.a.a_2.b())
                .a(clientBuilder.a());

        return builder.a();
    }
}
