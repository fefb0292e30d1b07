/*
 * POST request for StartCustServiceApi that sends the owner's parameter map as a form body and
 * adds the stored CSRF token as a header.
 */
package net.drarevex.fetvod.tv.Tool.api;

import com.android.volley.Response;

import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.Tool.Logger;

class StartCustServiceRequest extends StringRequest {
    final StartCustServiceApi owner;
    final HashMap params;

    StartCustServiceRequest(StartCustServiceApi owner, int method, String url, Response.Listener listener,
            Response.ErrorListener errorListener, HashMap params) {
        super(method,url,listener,errorListener);
        this.owner=owner;
        this.params=params;
    }

    @Override
    public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
        HashMap headers = new HashMap();
        headers.put("Content-Type", "application/x-www-form-urlencoded;");
        // The token is read from preferences each time headers are built, so a retry queued after
        // TokenResponseListener saves a new token sends that token; with none stored, PrefsStore
        // supplies the string "null".
        headers.put(HaTvConfig.csrfTokenHeader, PrefsStore.getToken(AppController.getInstance()));
        Logger.debug(StartCustServiceApi.logTag, "HATVStartCustServiceGetAPI AuthJsonObjectRequest " + owner.requestUrl + "\n ＞headers = " + headers.keySet() + "\n params:" + new ApiResponse(params).toString());
        return headers;
    }

    @Override
    protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
        return params;
    }
}
