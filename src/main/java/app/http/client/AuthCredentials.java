/*
 * Holds a bearer token and turns it into an Authorization header value; hasToken decides whether
 * that header is sent.
 */
package app.http.client;

import app.util.StringUtils;

public class AuthCredentials {

    private String token;

    public String getAuthorization() {
        // A token "abc" yields "Bearer abc"; a null token would format as "Bearer null".
        return String.format("%s %s", "Bearer", token);
    }

    public void setToken(String value) {
        this.token = value;
    }

    public String getHeaderName() {
        return "Authorization";
    }

    public boolean hasToken() {
        return !StringUtils.isEmpty((CharSequence) token);
    }
}
