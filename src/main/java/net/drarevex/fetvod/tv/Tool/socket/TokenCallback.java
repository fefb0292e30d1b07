/*
 * Completes the TV-code login after a token has been fetched for a user with no stored token. The
 * received value is not used; instead the stored token is read again, trimmed the same way
 * BoardServer does, and passed to openMemberLogin. Errors are only logged, so the login does not
 * go ahead.
 */
package net.drarevex.fetvod.tv.Tool.socket;

import android.content.Context;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.TokenFetcher;
import net.drarevex.fetvod.tv.util.UserPrefs;

class TokenCallback extends TokenFetcher {
    final String tvCode;
    final BoardServer owner;

    TokenCallback(BoardServer boardServer, Context context, String str) {
        super(context);
        owner = boardServer;
        tvCode = str;
    }

    @Override
    protected void onTokenReceived(String str) {
        // Like loginWithToken, this skips the first seven characters, so both paths pass the same
        // form of token to openMemberLogin.
        String token = UserPrefs.getToken(AppController.getInstance()).substring(7);
        owner.openMemberLogin(token, tvCode);
    }

    @Override
    public void onErrorCode(int errorCode) {
        Logger.error(BoardServer.TAG, "TokenAPI error:" + errorCode);
    }
}
