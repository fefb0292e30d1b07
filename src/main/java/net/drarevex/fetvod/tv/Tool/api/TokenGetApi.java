/*
 * Fetches a CSRF token the moment an instance is constructed: it posts the app secret and package
 * name to the token endpoint, and TokenResponseListener saves the token and calls onTokenReady.
 * Subclasses supply the two hooks, which TokenAuthRequest uses to resume a StartCustServiceApi
 * retry.
 */
package net.drarevex.fetvod.tv.Tool.api;

import android.content.Context;

import com.android.volley.toolbox.Volley;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.Tool.Logger;

public abstract class TokenGetApi {
    public static final String logTag = "net.drarevex.fetvod.tv.Tool.a.b.u";
    private JsonObjectRequest requestQueue;
    Class<TokenGetApi> apiClass = TokenGetApi.class;
    com.android.volley.Response.Listener<String> responseListener;
    com.android.volley.Response.ErrorListener errorListener;

    public TokenGetApi(Context context) {
        responseListener = new TokenResponseListener(this);
        errorListener = new TokenErrorListener(this);

        Logger.debug(logTag, "HaTVTokenGetAPI start ");
        // A new queue is created for each instance and not kept, and no retry policy is set here,
        // so Volley's default policy applies.
        com.android.volley.RequestQueue requestQueue = Volley.newRequestQueue(context);
        HashMap params = new HashMap();
        params.put(HaTvConfig.facIdKey, HaTvConfig.getAppSecret());
        params.put(HaTvConfig.packageNameKey, context.getApplicationContext().getPackageName());
        Logger.debug(logTag, "HaTVTokenGetAPI String:" + "https://api.portal.example:83/csrf/Token" + " params:" + new ApiResponse(params).toString());
        TokenRequest request = new TokenRequest(this,
                1,
                "https://api.portal.example:83/csrf/Token",
                responseListener,
                errorListener,
                params);
        requestQueue.add(request);
    }


    protected abstract void onTokenReady();

    protected abstract void onTokenError(String tag, String name);
}
