/*
 * Runs one retry: it counts down the owner's retryCount, logs, and resends the same request
 * through sendRequest.
 */
package net.drarevex.fetvod.tv.auth.cdn;

import net.drarevex.fetvod.tv.Tool.Logger;

class RetryRunnable implements Runnable {
    final AuthCdnApi authApi;

    RetryRunnable(AuthCdnApi authApi) {
        this.authApi = authApi;
    }

    @Override
    public void run() {
        authApi.retryCount--;
        Logger.error(AuthCdnApi.TAG, "=====authRequestRun=====");
        authApi.sendRequest();
    }
}
