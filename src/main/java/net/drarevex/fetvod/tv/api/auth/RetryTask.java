package net.drarevex.fetvod.tv.api.auth;

import net.drarevex.fetvod.tv.AppController;

// Counts one retry down and sends the request again while retries remain.
class RetryTask implements Runnable {
    final AuthApi owner;

    RetryTask(AuthApi authApi) {
        this.owner = authApi;
    }

    @Override
    public void run() {
        // The count stored under apiPath is lowered by one and read back. Starting from 3, resends
        // happen at 2, 1 and 0.
        int apiCount = this.owner.getRetryCount() - 1;
        AppController.getInstance().recordApiTime(this.owner.apiPath, apiCount);
        if (this.owner.getRetryCount() >= 0) {
            this.owner.cancel();
        } else {
            this.owner.handler.removeCallbacks(this.owner.retryRunnable);
        }
    }
}
