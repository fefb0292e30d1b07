/*
 * Acts on an AuthCredentials object passed to its visit method.
 */
package app.net.visitor;

import app.http.client.AuthCredentials;

/**
 * the visitor
 */
public interface Visitor {
    public void visit(AuthCredentials credentials);
}
