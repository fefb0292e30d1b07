package net.drarevex.fetvod.tv.TVPage.MemberMenu.LogOut;

import android.content.Context;

import net.drarevex.fetvod.tv.api.TokenFetcher;

/**
 * Token fetcher whose onError2 is empty, so errors reported there are dropped.
 */
class TokenClearCallback extends TokenFetcher {
    final MemberLoginHandler loginHandler;

    TokenClearCallback(MemberLoginHandler loginHandler, Context context) {
        super(context);
        this.loginHandler = loginHandler;
    }

    @Override
    protected void onError2(String error) {
    }
}
