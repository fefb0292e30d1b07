/*
 * A LogoutApi constructed on AuthErrorListener's 401 path; success is ignored and an error is only
 * logged under AuthApi's tag.
 */
package net.drarevex.fetvod.tv.api.auth;

import android.content.Context;

import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.LogoutApi;

class ErrorRetryTask extends LogoutApi {
    final AuthErrorListener outer;

    ErrorRetryTask(AuthErrorListener authErrorListener, Context context) {
        super(context);
        this.outer = authErrorListener;
    }

    @Override
    protected void onSuccess() {}

    @Override
    public void onError() {
        Logger.debug(AuthApi.TAG, "onError");
    }
}
