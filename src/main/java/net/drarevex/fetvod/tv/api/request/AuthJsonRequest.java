/*
 * A Volley JSON request that posts form-encoded parameters with the stored token as Authorization.
 * Replies are decoded as UTF-8, passed through ApiResponse back to a JSONObject, then wrapped
 * again as ApiResponse for the listener. Any decoding failure becomes a ParseError, which Volley
 * delivers to the error listener.
 */
package net.drarevex.fetvod.tv.api.request;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;

import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;

import lib.json.ApiResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.util.UserPrefs;

public class AuthJsonRequest extends JsonObjectRequest {
    public static final String TAG = "a";
    private HashMap<String, String> params;
    private String url;

    public AuthJsonRequest(int method, String url, HashMap<String, String> params, com.android.volley.Response.Listener<ApiResponse> listener, com.android.volley.Response.ErrorListener errorListener) {
        // No JSON body is given to the superclass; getBody below supplies the payload.
        super(method, url, null, response -> listener.onResponse(new ApiResponse(response)), errorListener);
        this.params = params;
        this.url = url;
        Logger.debug(TAG, " AuthJsonObjectRequest API_URL = " + url);
    }

    // 解析
    @Override
    protected com.android.volley.Response<org.json.JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // Cache metadata is taken from the response headers via HttpHeaderParser.
            return com.android.volley.Response.success(new ApiResponse(new String(response.data, "UTF-8")).toJSONObject(), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return com.android.volley.Response.error(new ParseError(e));
        } catch (Exception e2) {
            return com.android.volley.Response.error(new ParseError(e2));
        }
    }

    @Override
    public byte[] getBody() {
        Logger.debug(TAG, this.url + " ＞params = " + this.params);
        // A null or empty map sends no body.
        if (this.params == null || this.params.size() <= 0) {
            return null;
        }
        String paramsEncoding = getParamsEncoding();
        StringBuilder sb = new StringBuilder();
        try {
            // Each pair is URL-encoded and followed by '&', e.g. {a=1, b=x y} gives "a=1&b=x+y&"
            // with a trailing ampersand; pair order follows HashMap iteration.
            for (Map.Entry<String, String> next : this.params.entrySet()) {
                sb.append(URLEncoder.encode((String) next.getKey(), paramsEncoding));
                sb.append('=');
                sb.append(URLEncoder.encode((String) next.getValue(), paramsEncoding));
                sb.append('&');
            }
            return sb.toString().getBytes(paramsEncoding);
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name is rethrown unchecked because getBody's signature does not
            // allow this checked exception.
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, e);
        }
    }

    @Override
    public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
        HashMap hashMap = new HashMap();
        hashMap.put("Content-Type", "application/x-www-form-urlencoded;");
        // The token is read from UserPrefs each time headers are built rather than stored in the
        // request.
        hashMap.put("Authorization", UserPrefs.getToken(AppController.getInstance()));
        // Only header names are logged, not the token.
        Logger.debug(TAG, "AuthJsonObjectRequest " + this.url + " ＞headers = " + hashMap.keySet());
        return hashMap;
    }

    @Override
    protected Map<String, String> getParams() throws com.android.volley.AuthFailureError {
        Logger.debug(TAG, this.url + " ＞params = " + this.params);
        // Returns the same map that getBody encodes.
        return this.params;
    }
}
