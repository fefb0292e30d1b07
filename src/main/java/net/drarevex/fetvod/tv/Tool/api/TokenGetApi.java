package net.drarevex.fetvod.tv.Tool.api;

import android.content.Context;

import com.android.volley.toolbox.D;
import com.android.volley.toolbox.v;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.Tool.Logger;

/**
 * Sends the token request on construction. Success means a stored token and timestamp, followed by
 * onTokenReady.
 */
public abstract class TokenGetApi {
    public static final String logTag = "net.drarevex.fetvod.tv.Tool.a.b.u";
    private v requestQueue;
    Class<TokenGetApi> apiClass = TokenGetApi.class;
    b.a.b.v.b_2<String> responseListener;
    b.a.b.v.a_2 errorListener;

    public TokenGetApi(Context context) {
        responseListener = new TokenResponseListener(this);
        errorListener = new TokenErrorListener(this);

        Logger.debug(logTag, "HaTVTokenGetAPI start ");
        // Uses the passed context, while the other API classes use AppController.getInstance() for
        // their queue.
        b.a.b.u requestQueue = D.a(context);
        HashMap params = new HashMap();
        params.put(HaTvConfig.facIdKey, HaTvConfig.getAppSecret());
        params.put(HaTvConfig.packageNameKey, context.getApplicationContext().getPackageName());
        // The URL is written twice, here and in the request below, so both must be kept in step.
        Logger.debug(logTag, "HaTVTokenGetAPI String:" + "https://api.portal.example:83/csrf/Token" + " params:" + new ApiResponse(params).toString());
        TokenRequest request = new TokenRequest(this,
                1,
                "https://api.portal.example:83/csrf/Token",
                responseListener,
                errorListener,
                params);
        requestQueue.a(request);
    }


    protected abstract void onTokenReady();

    protected abstract void onTokenError(String tag, String name);
}
