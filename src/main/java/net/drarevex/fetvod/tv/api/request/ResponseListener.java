/*
 * Base Volley listener that unpacks the reply envelope of status, message, code and data. A status
 * of 200 calls onSuccess, then onSuccessData, with the data object, or with the whole reply when
 * data is absent. Any other status calls onError and then onFailure with the same values.
 * Subclasses must implement onSuccess; the other hooks do nothing by default.
 */
package net.drarevex.fetvod.tv.api.request;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;

import lib.json.ApiResponse;

import java.util.HashMap;

import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

public abstract class ResponseListener<T> implements Response.Listener<T> {
    private String apiPath;
    private HashMap<String, String> params;
    private Class apiClass;


    public ResponseListener(Context context, Class apiClass, String apiPath, HashMap<String, String>params) {
        this.apiClass = apiClass;
        this.apiPath = apiPath;
        this.params = params;
    }

    // 收到response
    @Override
    public void onResponse(T t) {
        // T must be ApiResponse; any other type throws ClassCastException here.
        ApiResponse apiResponse = (ApiResponse) t;
        Logger.debug(this.apiClass.getName(), " :onResponse parms=" + this.params);
        Logger.debug(this.apiClass.getName(), this.apiPath + " :onResponse=" + apiResponse.toString());
        Integer valueOf = apiResponse.n("status");
        String string = apiResponse.r("message");
        String string2 = apiResponse.r("code");
        // If n returns null for a missing status, this unboxing comparison throws
        // NullPointerException.
        if (valueOf == 200) {
            ApiResponse jSONObject = apiResponse.p("data");
            if (jSONObject != null) {
                onSuccess(jSONObject);
                // An empty or missing code becomes -1, otherwise CommonUtils.parseDigits(code).
                onSuccessData(jSONObject, valueOf.intValue(), string, TextUtils.isEmpty(string2) ? -1 : CommonUtils.parseDigits(string2));
                return;
            }
            onSuccess(apiResponse);
            onSuccessData(apiResponse, valueOf.intValue(), string, TextUtils.isEmpty(string2) ? -1 : CommonUtils.parseDigits(string2));
            return;
        }
        onError(valueOf.intValue(), string, TextUtils.isEmpty(string2) ? -1 : CommonUtils.parseDigits(string2));
        // For failures, a data object replaces the whole reply as the body handed to onFailure,
        // e.g. {status:401, data:{...}} passes only the inner object.
        ApiResponse jSONObject2 = apiResponse.p("data");
        if (jSONObject2 != null) {
            apiResponse = jSONObject2;
        }
        onFailure(valueOf.intValue(), string, TextUtils.isEmpty(string2) ? -1 : CommonUtils.parseDigits(string2), apiResponse);
    }

    protected void onError(int statusCode, String message, int errorCode) {
    }

    protected abstract void onSuccess(ApiResponse response);

    protected void onSuccessData(ApiResponse response, int statusCode, String message, int errorCode) {
    }

    protected void onFailure(int statusCode, String message, int errorCode, ApiResponse response) {
    }
}
