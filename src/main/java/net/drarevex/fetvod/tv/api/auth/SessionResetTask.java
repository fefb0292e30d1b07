/*
 * A LogoutApi that AuthResponseListener constructs for error code 1008 while retries remain; its
 * success callback does nothing.
 */
package net.drarevex.fetvod.tv.api.auth;

import android.content.Context;

import net.drarevex.fetvod.tv.api.LogoutApi;

class SessionResetTask extends LogoutApi {
    final AuthResponseListener outer;

    SessionResetTask(AuthResponseListener authResponseListener, Context context) {
        super(context);
        this.outer = authResponseListener;
    }

    @Override
    protected void onSuccess() {
    }
}
