/*
 * Makes fresh credentials for each request and lets the optional visitor fill them in. It then
 * adds the Authorization header only when hasToken reports a token.
 */
package app.http.client;

import app.net.visitor.Visitor;

import okhttp3.Request;

public class AuthHeaders {

    public static void attachAuthHeader(Visitor visitor, Request.Builder builder) {
        AuthCredentials authCredentials = new AuthCredentials();

        if (visitor != null) {
            visitor.visit(authCredentials);
        }

        if (authCredentials.hasToken())
            builder.header(authCredentials.getHeaderName(), authCredentials.getAuthorization());
    }
}
