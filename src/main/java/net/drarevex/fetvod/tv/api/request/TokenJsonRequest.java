/*
 * A Volley JSON request to the configured API base plus a path, sending an optional JSON body and
 * a set of device and user headers. Replies go through the same UTF-8 to ApiResponse to JSONObject
 * round trip as AuthJsonRequest, with any failure turned into a ParseError. The listener receives
 * them wrapped as ApiResponse.
 */
package net.drarevex.fetvod.tv.api.request;

import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;

import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;

import lib.json.ApiResponse;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.util.SettingsPrefs;
import net.drarevex.fetvod.tv.util.UserPrefs;

public class TokenJsonRequest extends JsonObjectRequest {
    public static final String TAG = "d";
    private String url;

    public TokenJsonRequest(int method, String path, ApiResponse body, com.android.volley.Response.Listener<ApiResponse> listener, com.android.volley.Response.ErrorListener errorListener) {
        // The full URL is the CommonPrefs base joined directly to path with no separator added, so
        // the base or path must carry the slash; a null body sends no JSON.
        super(method, SettingsPrefs.CommonPrefs.getApiUrl(AppController.getInstance()) + path, body == null ? null : body.toJSONObject(), response -> listener.onResponse(new ApiResponse(response)), errorListener);
        // Only the path is kept, so the log lines below show the path, not the full URL.
        this.url = path;
        Logger.debug(TAG, "API_URL = " + SettingsPrefs.CommonPrefs.getApiUrl(AppController.getInstance()) + path);
    }

    @Override
    protected com.android.volley.Response<org.json.JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            return com.android.volley.Response.success(new ApiResponse(new String(response.data, "UTF-8")).toJSONObject(), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return com.android.volley.Response.error(new ParseError(e));
        } catch (Exception e2) {
            return com.android.volley.Response.error(new ParseError(e2));
        }
    }

    @Override
    public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
        HashMap hashMap = new HashMap();
        hashMap.put("Content-Type", "application/x-www-form-urlencoded;");
        // FET-Token is sent only when a non-empty value is stored; every other header is always
        // set, whatever its stored value.
        if (!TextUtils.isEmpty(UserPrefs.getFetToken(AppController.getInstance()))) {
            hashMap.put("FET-Token", UserPrefs.getFetToken(AppController.getInstance()));
        }
        // Header values are read from UserPrefs and CommonPrefs on each call, and only header
        // names are logged.
        hashMap.put("Device-Token", UserPrefs.getDeviceToken(AppController.getInstance()));
        hashMap.put("UDID", UserPrefs.getUdid(AppController.getInstance()));
        hashMap.put("Platform", UserPrefs.getPlatform(AppController.getInstance()));
        hashMap.put("Model", UserPrefs.getModel(AppController.getInstance()));
        hashMap.put("Version", String.valueOf(UserPrefs.getVersion(AppController.getInstance())));
        hashMap.put("User-Agent", UserPrefs.getUserAgent(AppController.getInstance()));
        hashMap.put("Client-Id", SettingsPrefs.CommonPrefs.getUniqueId(AppController.getInstance()));
        Logger.debug(TAG, "headers=" + hashMap.keySet());
        Logger.debug(TAG, "TokenJsonObjectRequest " + this.url + " ＞headers = " + hashMap.keySet());
        return hashMap;
    }
}
