/*
 * Sets the credentials' token from the supplier at each visit, so a changed supplied value shows
 * up on the next call.
 */
package app.net.visitor;

import app.http.client.AuthCredentials;

public class SupplierVisitor implements Visitor {
    private StringSupplier supplier;

    public SupplierVisitor(StringSupplier supplier) {
        this.supplier = supplier;
    }

    @Override
    public void visit(AuthCredentials credentials) {
        credentials.setToken(this.supplier.get());
    }
}
