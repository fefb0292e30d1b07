/*
 * Runs after a token request. On success it takes the stored token, drops its first seven
 * characters, and asks the activity to log the TV in with that value and the entered code. Errors
 * are only logged.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.ParentChildLock.Tool;

import android.content.Context;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.TokenFetcher;
import net.drarevex.fetvod.tv.util.UserPrefs;

class ResetTokenCallback extends TokenFetcher {
    final ReSetLockPassWordActivity activity;

    ResetTokenCallback(ReSetLockPassWordActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onTokenReceived(String message) {
        // substring(7) throws StringIndexOutOfBoundsException if the stored token is shorter than
        // seven characters.
        String oldAuthCode = UserPrefs.getToken(AppController.getInstance()).substring(7);
        activity.requestTvLogin(activity.context, oldAuthCode, activity.enteredCode);
    }

    @Override
    public void onErrorCode(int errorCode) {
        Logger.error(activity.tag, "TokenAPI error:" + errorCode);
    }
}
