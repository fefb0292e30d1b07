package io.privobex.android.sdk.messaging;

import b.c.a.a.k.f_2;

class LoadErrorCallback implements f_2 {
    final UserCache.UserHandler handler;

    /**
     * Used when the online-user load fails.
     */
    LoadErrorCallback(UserCache.UserHandler handler) {
        this.handler = handler;
    }

    @Override
    public void a(@androidx.annotation.H Exception e) {
        // Waiting callers get the error first. Clearing loading afterwards lets the next GET_USERS
        // start a fresh load; loaded is left unchanged.
        this.handler.failPending(e);
        this.handler.userCache.loading = false;
    }
}
