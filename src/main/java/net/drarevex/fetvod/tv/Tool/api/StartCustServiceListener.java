/*
 * Decodes a start-customer-service reply and hands its errMsg and errCde values to
 * onCustServiceSuccess, whatever they contain, leaving the subclass to judge the result.
 */
package net.drarevex.fetvod.tv.Tool.api;

import com.android.volley.Response;

import java.io.UnsupportedEncodingException;

import lib.json.JsonException;
import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

class StartCustServiceListener implements Response.Listener<String> {
    final StartCustServiceApi owner;

    StartCustServiceListener(StartCustServiceApi owner) {
        this.owner=owner;
    }

    @Override
    public void onResponse(String response) {
        Logger.debug(StartCustServiceApi.logTag, "HATVStartCustServiceGetAPI Response:" + response);

        if (response != null) {
            try {
                // StringRequest decodes the body with the Content-Type charset, defaulting to
                // ISO-8859-1; re-encoding as ISO-8859-1 recovers the raw bytes, which are then
                // read as UTF-8. If the charset lookup fails, the text is parsed as received.
                response =  new String(response.getBytes("ISO-8859-1"), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                Logger.error(StartCustServiceApi.logTag, "HATVStartCustServiceGetAPI onResponse UnsupportedEncodingException:" + e);
            }
        }
        Logger.debug(StartCustServiceApi.logTag, "HATVStartCustServiceGetAPI 2 Response:" + response);
        try {
            ApiResponse apiResponse = new ApiResponse(response);
            String id = String.valueOf(apiResponse.r("errMsg"));
            String name = String.valueOf(apiResponse.r("errCde"));
            if (id == null) {
                id = "";
            }
            if (name == null) {
                name = "999";
            }
            owner.onCustServiceSuccess(id,name);
        } catch (JsonException e) {
            Logger.error(StartCustServiceApi.logTag, "" + CommonUtils.formatStackTrace(e));
        } catch (NullPointerException e) {
            Logger.error(StartCustServiceApi.logTag, "" + CommonUtils.formatStackTrace(e));
        }
    }
}
