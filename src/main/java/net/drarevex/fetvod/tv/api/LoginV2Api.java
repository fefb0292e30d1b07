/*
 * Starts a login request from the constructor: it logs a login event, puts user under token and
 * password under code, and executes a QrLoginHandler that reports back through onSuccess and
 * onError.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.util.SettingsPrefs;

public abstract class LoginV2Api {

    protected abstract void onSuccess(ApiResponse response);

    public void onError(int path, String msg, int errorCode, ApiResponse apiResponse) {
    }

    public LoginV2Api(Context context, String user, String password) {
        // When SettingsPrefs.isCutoverNear is true the endpoint becomes tv/loginv2, otherwise
        // tv/login.
        String endPoint = SettingsPrefs.isCutoverNear(AppController.getInstance()) ? "tv/login" + "v2" : "tv/login";
        new EventLogger(context, EventLogger.EVENT_LOGIN);
        HashMap mapParams = new HashMap();
        mapParams.put("token", String.valueOf(user));
        mapParams.put("code", String.valueOf(password));
        QrLoginHandler handler = new QrLoginHandler(this, context, LoginV2Api.class, endPoint, mapParams);
        handler.execute();
    }
}
