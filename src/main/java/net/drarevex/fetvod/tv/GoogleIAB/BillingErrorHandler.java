/*
 * Handles billing result callbacks: a successful result loads products from the package list with
 * the result code as row status, and every result is logged remotely with its title and code.
 */
package net.drarevex.fetvod.tv.GoogleIAB;

import net.drarevex.fetvod.tv.Tool.CustomDialog;
import net.drarevex.fetvod.tv.api.LogFailRequest;

class BillingErrorHandler implements BillingClientLifecycle.ResultListener{
    final BaseGoogleBilling owner;
    BillingErrorHandler(BaseGoogleBilling owner) {
        this.owner = owner;
    }
    @Override
    public void onResult(boolean success, String title, int resultCode, CustomDialog dialog) {
        if(success) {
            owner.loadProducts(success, resultCode);
        }
        new LogFailRequest(owner.context,
                title, "" + resultCode);
    }
}
