/*
 * Handles a Volley error from the token request. It clears the getting-token flag so later fetches
 * are not blocked, shows the system failure dialog, and turns off MainActivity.flagEnabled.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import com.android.volley.VolleyError;
import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.MainActivity;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.DialogHelper;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.request.LoggingErrorListener;
import net.drarevex.fetvod.tv.util.SettingsPrefs;

class TokenErrorHandler extends LoggingErrorListener {
    final TokenFetcher owner;
    final Context context;

    TokenErrorHandler(TokenFetcher tokenFetcher, Class clazz, Context context2) {
        super(clazz);
        this.owner = tokenFetcher;
        this.context = context2;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Logger.debug(owner.tag, "20200604 TimeOutRunnable TokenAPI noTimeOut onErrorResponse:");
        SettingsPrefs.setGettingToken(context, false);
        DialogHelper.showWithStyle(context, null, context.getString(R.string.API_SYSTEM_FAIL_TEXT), false, R.drawable.wrong);
        AppController.getInstance().getMainActivity();
        // With this static flag off, TokenFetcher treats the app as not in the foreground and
        // sends no token request until the flag is true again.
        MainActivity.flagEnabled = false;
    }
}
