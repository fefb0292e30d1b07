/*
 * Requests a fresh access token when constructed, but only when the app counts as foreground, a
 * UDID is stored and no token request is already pending. The pending state lives in
 * SettingsPrefs. It is set here before the request is queued and cleared by TokenResponseHandler
 * or TokenErrorHandler. Results return through onTokenReceived or onErrorCode.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.MainActivity;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.request.TokenJsonRequest;
import net.drarevex.fetvod.tv.util.SettingsPrefs;
import net.drarevex.fetvod.tv.util.UserPrefs;

public abstract class TokenFetcher {
    String tag = TokenFetcher.class.getSimpleName();

    public TokenFetcher(Context context) {
        try {
            String udid = UserPrefs.getUdid(context);
            boolean isUdidEmpty = udid.isEmpty();
            boolean isForeground;
            try {
                AppController.getInstance().getMainActivity();
                // If this lookup throws a NullPointerException, the app is treated as foreground,
                // so the request can still go out.
                isForeground = MainActivity.flagEnabled;
            }catch (NullPointerException e){
                Logger.error(tag,"20201125 mainActivity : "+ CommonUtils.formatStackTrace(e));
                isForeground = true;
            }
            boolean isGetingToken = SettingsPrefs.isGettingToken(context);
            Logger.debug(tag, "20201125 TimeOutRunnable TokenAPI isGetingToken return:" + isGetingToken);
            // Foreground with a stored UDID gives noTimeOut false and sends a request if none is
            // pending. A background app or an empty UDID gives true and only logs.
            boolean noTimeOut = !isForeground || isUdidEmpty;
            Logger.debug(tag, "20201125 TimeOutRunnable TokenAPI noTimeOut return:" + noTimeOut);
            if (!noTimeOut && !isGetingToken) {
                String tokenGetUrl = SettingsPrefs.isCutoverNear(AppController.getInstance()) ? "token/get" + "v2" : "token/get";
                // This is marked before queueing, so a second TokenFetcher built before the reply
                // arrives sees the flag and sends nothing.
                SettingsPrefs.saveGettingToken(context, true, System.currentTimeMillis());
                TokenJsonRequest request = new TokenJsonRequest(1, tokenGetUrl, null, new TokenResponseHandler(this, context, TokenFetcher.class, tokenGetUrl, null, context), new TokenErrorHandler(this, TokenFetcher.class, context));
                AppController.getInstance().addToRequestQueue(TokenFetcher.class, request);
                return;
            }
            Logger.debug(tag, "20201125 TimeOutRunnable TokenAPI noTimeOut return");
        } catch (NullPointerException e) {
            Logger.error(tag, "" + CommonUtils.formatStackTrace(e));
        }
    }
    protected abstract void onTokenReceived (String token);
    public void onErrorCode(int code) {}

}
