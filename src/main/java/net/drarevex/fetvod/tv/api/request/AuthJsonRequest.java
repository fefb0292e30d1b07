package net.drarevex.fetvod.tv.api.request;

import b.a.b.n;
import b.a.b.p;

import com.android.volley.toolbox.k;
import com.android.volley.toolbox.v;

import lib.json.ApiResponse;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.util.UserPrefs;

/**
 * Sends params as a form-encoded body and puts the stored token in the Authorization header.
 */
public class AuthJsonRequest extends v {
    public static final String TAG = "a";
    private HashMap<String, String> params;
    private String url;

    public AuthJsonRequest(int method, String url, HashMap<String, String> params, b.a.b.v.b_2<ApiResponse> listener, b.a.b.v.a_2 errorListener) {
        super(method, url, null, listener, errorListener);
        this.params = params;
        this.url = url;
        Logger.debug(TAG, " AuthJsonObjectRequest API_URL = " + url);
    }

    // 解析
    @Override
    protected b.a.b.v<ApiResponse> a(n response) {
        try {
            // Bytes are always decoded as UTF-8 whatever the response headers say. Any decoding or
            // parse exception becomes an error result instead of being thrown.
            return b.a.b.v.a(new ApiResponse(new String(response.b, "UTF-8")), k.a(response));
        } catch (UnsupportedEncodingException e) {
            return b.a.b.v.a(new p(e));
        } catch (Exception e2) {
            return b.a.b.v.a(new p(e2));
        }
    }

    @Override
    public byte[] g() {
        Logger.debug(TAG, this.url + " ＞params = " + this.params);
        // Null or empty params mean the request carries no body at all.
        if (this.params == null || this.params.size() <= 0) {
            return null;
        }
        String paramsEncoding = o();
        StringBuilder sb = new StringBuilder();
        try {
            // Every pair is followed by '&', so {a=1, b=2} becomes "a=1&b=2&". HashMap gives no
            // fixed order for the pairs.
            for (Map.Entry<String, String> next : this.params.entrySet()) {
                sb.append(URLEncoder.encode((String) next.getKey(), paramsEncoding));
                sb.append('=');
                sb.append(URLEncoder.encode((String) next.getValue(), paramsEncoding));
                sb.append('&');
            }
            return sb.toString().getBytes(paramsEncoding);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Encoding not supported: " + paramsEncoding, e);
        }
    }

    @Override
    public Map<String, String> l() throws b.a.b.a_2 {
        HashMap hashMap = new HashMap();
        hashMap.put("Content-Type", "application/x-www-form-urlencoded;");
        // The token is sent as stored, with no prefix added. Only the header names are logged, not
        // the token value.
        hashMap.put("Authorization", UserPrefs.getToken(AppController.getInstance()));
        Logger.debug(TAG, "AuthJsonObjectRequest " + this.url + " ＞headers = " + hashMap.keySet());
        return hashMap;
    }

    @Override
    protected Map<String, String> n() throws b.a.b.a_2 {
        Logger.debug(TAG, this.url + " ＞params = " + this.params);
        return this.params;
    }
}
