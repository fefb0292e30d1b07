/*
 * Passes the lifecycle's completion callback on to the owner's onServiceReady hook, which does
 * nothing unless a subclass overrides it.
 */
package net.drarevex.fetvod.tv.GoogleIAB;

class ServiceReadyHandler implements BillingClientLifecycle.CompleteListener{
    final BaseGoogleBilling owner;
    ServiceReadyHandler(BaseGoogleBilling owner) {
        this.owner = owner;
    }
    @Override
    public void onComplete() {
        owner.onServiceReady();
    }
}
