/*
 * Volley StringRequest for QueryCustInfoApi that supplies the form fields and the headers, and
 * logs both each time Volley asks for them.
 */
package net.drarevex.fetvod.tv.Tool.api;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.Tool.Logger;

/**
 * The QueryCustBuyInfo form post, with the stored portal token in the CSRF header.
 */
class HaTVQueryCustInfoRequest extends StringRequest {
    final QueryCustInfoApi owner;
    /**
     * The form fields as given, returned unchanged by getParams and logged as JSON in getHeaders.
     */
    final HashMap params;

    HaTVQueryCustInfoRequest(QueryCustInfoApi owner, int method, String url, Response.Listener<String> listener,
            Response.ErrorListener errorListener, HashMap params) {
        super(method, url, listener, errorListener);
        this.owner = owner;
        this.params = params;
    }

    @Override
    public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
        // A new map is built on every call, so no header carries over from one send to the next.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/x-www-form-urlencoded;");
        // Read on every send, so a retry after a new csrf/Token carries the new token.
        headers.put(HaTvConfig.csrfTokenHeader, PrefsStore.getToken(AppController.getInstance()));
        // Only the header names are logged, but every form value is.
        Logger.debug(QueryCustInfoApi.logTag, "HATVQueryCustInfoGetAPI " + owner.requestUrl + " headers = " + headers.keySet() + " params:" + new ApiResponse(params).toString());
        return headers;
    }

    @Override
    protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
        // Volley encodes these as the POST body and asks for them again on each attempt.
        return params;
    }
}
