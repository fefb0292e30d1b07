/*
 * Sends a QR-code login from the constructor: the stored token, cut as shown below, goes with the
 * scanned code to qrcode/login through an AdInfoRequest. Both callbacks are abstract, so every
 * subclass must handle success and error.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.util.UserPrefs;

public abstract class QrLoginApi {

    String className = QrLoginApi.class.getName();

    //QrLoginAPI
    protected abstract void onSuccess(ApiResponse response);
    protected abstract void onError(int path, String msg, int errorCode, ApiResponse apiResponse);

    public QrLoginApi(Context mContext, String mCode) {

        String Endpoint = "qrcode/login";

        // the stored token minus its first 7 characters
        String Token = UserPrefs.getToken(AppController.getInstance()).substring(7);

        HashMap<String, String> Params = new HashMap<String, String>();
        Params.put("token", Token);
        Params.put("code",mCode);

        AdInfoRequest adInfoRequest = new AdInfoRequest(this, mContext, QrLoginApi.class, Endpoint,Params);

        adInfoRequest.execute();

    }
}
