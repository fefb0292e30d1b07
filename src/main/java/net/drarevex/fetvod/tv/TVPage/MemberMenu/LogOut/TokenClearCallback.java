package net.drarevex.fetvod.tv.TVPage.MemberMenu.LogOut;

import android.content.Context;

import net.drarevex.fetvod.tv.api.TokenFetcher;

/**
 * Token fetcher whose onTokenReceived is empty: it only refreshes the stored token.
 */
class TokenClearCallback extends TokenFetcher {
    final MemberLoginHandler loginHandler;

    TokenClearCallback(MemberLoginHandler loginHandler, Context context) {
        super(context);
        this.loginHandler = loginHandler;
    }

    @Override
    protected void onTokenReceived(String error) {
    }
}
