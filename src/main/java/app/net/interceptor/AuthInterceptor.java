/*
 * Rebuilds each outgoing OkHttp request, letting AuthHeaders.attachAuthHeader work on the builder
 * with the given Visitor before passing the request down the chain.
 */
package app.net.interceptor;

import app.http.client.AuthHeaders;
import app.net.visitor.Visitor;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public class AuthInterceptor implements Interceptor {
    private final Visitor visitor;

    public AuthInterceptor(@androidx.annotation.Nullable Visitor visitor) {
        this.visitor = visitor;
    }

    @Override
    public Response intercept(Interceptor.Chain i) throws IOException {
        Request.Builder builder = i.request().newBuilder();
        // A null visitor, which the constructor allows, sends the request on with no header added.
        if (visitor != null) {
            AuthHeaders.attachAuthHeader(visitor, builder);
        }
        Request request = builder.build();
        return i.proceed(request);
    }
}
