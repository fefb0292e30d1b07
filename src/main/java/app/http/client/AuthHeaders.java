package app.http.client;

import app.net.visitor.Visitor;

import g.P;

public class AuthHeaders {

    public static void attachAuthHeader(Visitor visitor, P.a_2 builder) {
        AuthCredentials authCredentials = new AuthCredentials();

        // With a null visitor, or no token set by it, no header is added.
        if (visitor != null) {
            visitor.visit(authCredentials);
        }

        if (authCredentials.hasToken())
            builder.b(authCredentials.getHeaderName(), authCredentials.getAuthorization());
    }
}
