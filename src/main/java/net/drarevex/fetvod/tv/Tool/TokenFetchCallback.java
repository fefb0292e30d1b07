/*
 * Token-fetch callback that resumes the TV-code login after submitTvCode found no stored token.
 * When a token arrives it reads it from UserPrefs and calls the controller's requestLogin.
 */
package net.drarevex.fetvod.tv.Tool;

import android.content.Context;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.api.TokenFetcher;
import net.drarevex.fetvod.tv.util.UserPrefs;

class TokenFetchCallback extends TokenFetcher {

    final TvCodeLoginController owner;
    final Context context;

    /**
     * The first context goes to TokenFetcher, and the second is kept and passed to requestLogin.
     */
    TokenFetchCallback(TvCodeLoginController owner, Context context, Context coontext) {
        super(context);
        this.owner = owner;
        this.context = coontext;
    }

    @Override
    protected void onTokenReceived(String response) {
        // The response argument is not used; the token is read from UserPrefs and its first seven
        // characters are dropped, the same as in submitTvCode. A shorter or missing stored value
        // would throw here.
        String token = UserPrefs.getToken(AppController.getInstance()).substring(7);
        owner.requestLogin(context, token, owner.tvCode);
    }

    @Override
    public void onErrorCode(int errorCode) {
        // Failure is only logged: loginInProgress was never set on this path, so no flag needs
        // resetting and no login request is made.
        Logger.error(owner.TAG, "TokenAPI error:" + errorCode);
    }
}
