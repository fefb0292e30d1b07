package app.net.interceptor;

import app.http.client.AuthHeaders;
import app.net.visitor.Visitor;

import g.I;
import g.P;
import g.V;

import java.io.IOException;

public class AuthInterceptor implements I {
    private final Visitor visitor;

    public AuthInterceptor(@androidx.annotation.I Visitor visitor) {
        this.visitor = visitor;
    }

    @Override
    public V a(I.a_2 i) throws IOException {
        P.a_2 builder = i.s().f();
        // A null visitor is allowed; the request then goes on without the auth header.
        if (visitor != null) {
            AuthHeaders.attachAuthHeader(visitor, builder);
        }
        P request = builder.a();
        return i.a(request);
    }
}
