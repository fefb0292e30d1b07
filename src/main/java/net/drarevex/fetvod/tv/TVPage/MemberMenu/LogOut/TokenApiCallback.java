/*
 * Token fetch for BaseLoginHandler. The first context goes to TokenFetcher, and the second is kept
 * for the QR code request.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.LogOut;

import android.content.Context;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.TokenFetcher;
import net.drarevex.fetvod.tv.util.UserPrefs;

/**
 * Used when BaseLoginHandler finds no stored token. onTokenReceived reads the stored token again and
 * retries the QR code request.
 */
class TokenApiCallback extends TokenFetcher
{
    final BaseLoginHandler owner;
    final Context context;
    /**
     * Holds the udid that BaseLoginHandler passes in; it is forwarded as requestQrCode's udid
     * argument.
     */
    final String token;
    final boolean purchase;


    TokenApiCallback(BaseLoginHandler owner, Context context, Context context2, String token, boolean purchase)
    {
        super(context);
        this.owner = owner;
        this.context = context2;
        this.token = token;
        this.purchase = purchase;
    }

    @Override
    protected void onTokenReceived(String s)
    {
        // The received value s is unused. The token is read back from UserPrefs and trimmed of its
        // first seven characters, and substring throws if what is stored is shorter.
        String hash = UserPrefs.getToken(AppController.getInstance()).substring(7);
        owner.requestQrCode(context, hash, token, purchase);
    }

    @Override
    public void onErrorCode(int errorCode)
    {
        // Errors are only logged, so no QR code request follows.
        Logger.error(owner.tag, "TokenAPI error:" + errorCode);
    }
}
