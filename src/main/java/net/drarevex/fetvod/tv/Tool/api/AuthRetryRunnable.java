/*
 * Retry step for StartCustServiceApi: fetches a fresh token, whose callback re-queues the owner's
 * request, and uses up one retry.
 */
package net.drarevex.fetvod.tv.Tool.api;

import net.drarevex.fetvod.tv.AppController;

class AuthRetryRunnable implements Runnable {
    final StartCustServiceApi owner;

    AuthRetryRunnable(StartCustServiceApi owner) {
        this.owner=owner;
    }

    @Override
    public void run() {
        //restart API
        new TokenAuthRequest(this,AppController.getInstance());
        owner.retryCount--;
    }
}
