/*
 * Success path of QueryCustInfoApi's QueryCustBuyInfo call: it fixes the text encoding, parses the
 * JSON and passes the result to handleQueryResponse.
 */
package net.drarevex.fetvod.tv.Tool.api;

import com.android.volley.Response;

import java.io.UnsupportedEncodingException;

import lib.json.ApiResponse;
import lib.json.JsonException;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

/**
 * Reads the QueryCustBuyInfo answer (sent as UTF-8, decoded by Volley as ISO-8859-1) and hands it
 * to the owner. An answer that is no JSON counts as not activated.
 */
class HaTVQueryCustInfoResponseListener implements Response.Listener<String> {
    final QueryCustInfoApi owner;

    HaTVQueryCustInfoResponseListener(QueryCustInfoApi owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        Logger.debug(QueryCustInfoApi.logTag, "HATVQueryCustInfoGetAPI Response:" + response);
        if (response != null) {
            try {
                // Volley read the UTF-8 bytes as ISO-8859-1, and encoding back with ISO-8859-1
                // returns the original bytes; for example, "é" arrives as "Ã©" and is restored.
                response = new String(response.getBytes("ISO-8859-1"), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                // Only logged; the text then goes on as Volley decoded it.
                Logger.error(QueryCustInfoApi.logTag, "HATVQueryCustInfoGetAPI onResponse UnsupportedEncodingException:" + e);
            }
        }
        try {
            owner.handleQueryResponse(new ApiResponse(response));
        } catch (JsonException e) {
            Logger.error(QueryCustInfoApi.logTag, "" + CommonUtils.formatStackTrace(e));
            // A parse failure ends the flow without a retry.
            owner.onNotActivated();
        }
    }
}
