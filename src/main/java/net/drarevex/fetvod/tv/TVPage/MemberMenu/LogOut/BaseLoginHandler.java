/*
 * Abstract start of the QR code login flow, which the constructor alone sets going. With a stored
 * token it requests a QR code at once. Without one it first fetches a token through
 * TokenApiCallback, which then calls requestQrCode. QrCodeTokenCallback reports failures back
 * through onLoginError, which each subclass implements.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.LogOut;

import android.content.Context;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.util.UserPrefs;

public abstract class BaseLoginHandler {
    String tag = BaseLoginHandler.class.getSimpleName();
    boolean purchase = false;

    public BaseLoginHandler(Context context, boolean purchase) {
        this.purchase = purchase;
        String udid = UserPrefs.getUdid(context);
        String token = null;
        try {
            // The first seven characters are dropped. If reading or trimming throws, the error is
            // logged and token stays null.
            token = UserPrefs.getToken(AppController.getInstance()).substring(7);
        } catch (Exception e) {
            Logger.error(tag, "" + CommonUtils.formatStackTrace(e));
        }

        // without a stored token, fetch one first and request the QR code afterwards
        if (token == null) {
            new TokenApiCallback(this, context, context, udid, purchase);
        } else {
            requestQrCode(context, token, udid, purchase);
        }
    }

    void requestQrCode(Context context, String token, String udid, boolean purchase) {
        new QrCodeTokenCallback(this, context, token, udid, context, purchase);
    }


    public abstract void onLoginError(int statusCode, String errMessage, int errCode, ApiResponse errResponse);

}
