/*
 * Starts the config request on construction and counts attempts in errorCount, which ConfigRequest
 * reads to choose between retrying through requestToken and giving up; onTokenReady is an empty
 * hook for subclasses.
 */
package net.drarevex.fetvod.tv.menu;

import android.content.Context;
import android.text.TextUtils;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.util.UserPrefs;

public class TokenManager {
    String className = TokenManager.class.getName();
    int errorCount =0;
    final int maxErrors =5;
    Context context;

    public TokenManager(Context context) {
        this.context=context;
        requestToken(context);
        // Zeroed after the first request starts, so that call's increment is not kept.
        errorCount=0;
    }

    public void onTokenReady() {
    }



    public void requestToken(Context context) {
        Logger.debug(className, "TokenAPI getStreamGetAPI");
        String token = UserPrefs.getToken(AppController.getInstance());
        Logger.debug(className, "GetConfig TokenAPI 20160318 token :" + (TextUtils.isEmpty(token) ? "" : "***"));

        errorCount++;
        new ConfigRequest(this, context, context);
    }


}
