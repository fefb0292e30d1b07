/*
 * Bridges the AndroidTVActivity/get outcome back to its AndroidTvActivity listener. On every
 * outcome it also records in AdPrefs whether the number exchange should show.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import lib.json.JsonException;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.auth.AuthApi;
import net.drarevex.fetvod.tv.util.AdPrefs;

class AndroidTvActivityCallback extends AuthApi {

    final AndroidTvActivity listener;
    /**
     * Context used for the AdPrefs writes, kept apart from the one given to the superclass.
     */
    final Context appContext;

    AndroidTvActivityCallback(AndroidTvActivity listener, Context context, Class api, String apiRoute, HashMap<String, String> params, Context appContext) {
        super(context, api, apiRoute, params);
        this.listener = listener;
        this.appContext = appContext;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        Logger.error(TAG, "20200709 onAPISuccess:" + response);
        // A null response clears the flag and throws into the local catch, so the listener is not
        // called. Any exception from the listener's onSuccess is caught here too and only logged.
        try {
            if (response == null) {
                AdPrefs.setShowNumberExchange(appContext, false);
                throw new JsonException("Json Object is null.");
            }

            AdPrefs.setShowNumberExchange(appContext, true);
            listener.onSuccess(response);
        } catch (Exception e) {
            Logger.error(TAG, "" + CommonUtils.formatStackTrace(e));
        }
    }

    @Override
    protected void onFailure(int httpStatusCode, String errorMessage, int apiReturnCode, ApiResponse response) {
        // The listed return codes turn the flag on and any other code turns it off; for example
        // 2177 gives true and 9999 gives false. The listener's onError runs afterwards in both
        // cases.
        switch (apiReturnCode) {
            case 2020:
            case 2021:
            case 2022:
            case 2176:
            case 2177:
            case 2178:
            case 2179:
            case 2194:
            case 2026:
            case 2191:
            case 2193:
            case 2214:
            case 2174:
                AdPrefs.setShowNumberExchange(appContext, true);
                break;
            default:
                AdPrefs.setShowNumberExchange(appContext, false);
        }

        listener.onError(httpStatusCode, errorMessage, apiReturnCode);
    }
}
