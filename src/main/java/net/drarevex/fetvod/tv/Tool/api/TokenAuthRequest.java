/*
 * Token fetch used by AuthRetryRunnable: once the new token is stored, it re-queues the
 * StartCustServiceApi request through the runnable's owner; a token error does nothing.
 */
package net.drarevex.fetvod.tv.Tool.api;

import android.content.Context;

import net.drarevex.fetvod.tv.Tool.Logger;

class TokenAuthRequest extends TokenGetApi {
    final AuthRetryRunnable owner;

    TokenAuthRequest(AuthRetryRunnable owner, Context context) {
        super(context);
        this.owner=owner;
    }

    @Override
    protected void onTokenReady() {
        Logger.error(TokenGetApi.logTag, "=====HATVStartCustServiceGetAPI authRequestRun=====");
        owner.owner.startAuthRequest();
    }

    @Override
    protected void onTokenError(String s, String s2) {

    }
}
