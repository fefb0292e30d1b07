/*
 * A LogoutApi that AuthErrorListener constructs for code "1008" once retries run out; success does
 * nothing.
 */
package net.drarevex.fetvod.tv.api.auth;

import android.content.Context;

import net.drarevex.fetvod.tv.api.LogoutApi;

class ReauthTask extends LogoutApi {
    final AuthErrorListener outer;

    ReauthTask(AuthErrorListener authErrorListener, Context context) {
        super(context);
        this.outer = authErrorListener;
    }

    @Override
    protected void onSuccess() {}
}
