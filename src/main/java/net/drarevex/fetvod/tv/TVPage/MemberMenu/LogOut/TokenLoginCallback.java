/*
 * Token fetch that, once a token arrives, continues the web login by passing the trimmed token,
 * email and remember flag to LoginWebView.startLoginFlow. On failure it only logs the error code.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.LogOut;

import android.content.Context;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.TokenFetcher;
import net.drarevex.fetvod.tv.util.UserPrefs;

class TokenLoginCallback extends TokenFetcher {
    final LoginWebView loginWebView;
    final String email;
    final boolean rememberLogin;

    TokenLoginCallback(LoginWebView loginWebView, Context context, String email, boolean rememberLogin) {
        super(context);
        this.loginWebView = loginWebView;
        this.email = email;
        this.rememberLogin = rememberLogin;
    }

    @Override
    protected void onTokenReceived(String error) {
        // Drops the first seven characters of the stored token
        String token = UserPrefs.getToken(AppController.getInstance()).substring(7);
        // The stored token must hold at least seven characters; a shorter one makes substring
        // throw before this call is reached.
        this.loginWebView.startLoginFlow(token, this.email, this.rememberLogin);
    }

    @Override
    public void onErrorCode(int errorcode) {
        Logger.error(this.loginWebView.tag, "TokenAPI error:" + errorcode);
    }

}
