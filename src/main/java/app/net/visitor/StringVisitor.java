/*
 * Writes a String fixed at construction into the credentials' token on every visit.
 */
package app.net.visitor;

import app.http.client.AuthCredentials;

public class StringVisitor implements Visitor {
    private String value;

    public StringVisitor(String value) {
        this.value = value;
    }

    @Override
    public void visit(AuthCredentials credentials) {
        credentials.setToken(value);
    }
}
