/*
 * A LogoutApi that AuthErrorListener constructs for code "1008" while retries remain; its success
 * does nothing.
 */
package net.drarevex.fetvod.tv.api.auth;

import android.content.Context;

import net.drarevex.fetvod.tv.api.LogoutApi;

class TokenRefreshTask extends LogoutApi {
    final AuthErrorListener outer;

    TokenRefreshTask(AuthErrorListener authErrorListener, Context context) {
        super(context);
        this.outer = authErrorListener;
    }

    @Override
    protected void onSuccess() {
    }
}
