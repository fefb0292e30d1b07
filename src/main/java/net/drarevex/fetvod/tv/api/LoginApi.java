/*
 * Building a subclass records a login event and sends a member login request. The request carries
 * the token, the user id as code, the login result redirect URL, the code_verifier and this
 * device's unique id as clientId. It runs through an ErrorForwardHandler that is given this
 * instance as its owner.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.Tool.AuthUrls;
import net.drarevex.fetvod.tv.util.SettingsPrefs;

public abstract class LoginApi {

    public LoginApi(Context context, String token, String userId, boolean overwrite, String code_verifier) {
        // When SettingsPrefs.isCutoverNear is true the path becomes member/loginv2, with no
        // separator; otherwise it is member/login.
        String path = SettingsPrefs.isCutoverNear(AppController.getInstance()) ? "member/login" + "v2" : "member/login";
        Class<?> cls = LoginApi.class;
        new EventLogger(context, EventLogger.EVENT_LOGIN);
        Context appContext = context;
        HashMap params = new HashMap();
        // String.valueOf turns a null token or userId into the text "null". code_verifier below is
        // put as is, so a null stays null.
        params.put("token", String.valueOf(token));
        params.put("code", String.valueOf(userId));
        params.put("redirectUrl", AuthUrls.getLoginResultUrl());
        params.put("code_verifier", code_verifier);
        params.put("clientId", SettingsPrefs.CommonPrefs.getUniqueId(appContext));
        ErrorForwardHandler preRequest = new ErrorForwardHandler(this, context, cls, path, params);
        preRequest.execute();
    }

    public void onError(int httpResponseCode, String message, int status, ApiResponse rawResponse) {
    }

    protected abstract void onSuccess(ApiResponse apiResponse);
}
