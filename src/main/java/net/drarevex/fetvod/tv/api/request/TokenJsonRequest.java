package net.drarevex.fetvod.tv.api.request;

import android.text.TextUtils;

import b.a.b.n;
import b.a.b.p;

import com.android.volley.toolbox.k;
import com.android.volley.toolbox.v;

import lib.json.ApiResponse;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.util.SettingsPrefs;
import net.drarevex.fetvod.tv.util.UserPrefs;

/**
 * Here the URL is built from the stored API base plus path, and the body is handed straight to the
 * superclass.
 */
public class TokenJsonRequest extends v {
    public static final String TAG = "d";
    private String url;

    public TokenJsonRequest(int method, String path, ApiResponse body, b.a.b.v.b_2<ApiResponse> listener, b.a.b.v.a_2 errorListener) {
        super(method, SettingsPrefs.CommonPrefs.getApiUrl(AppController.getInstance()) + path, body, listener, errorListener);
        // Only the path is kept in url, so the later header log shows the path rather than the
        // full address.
        this.url = path;
        Logger.debug(TAG, "API_URL = " + SettingsPrefs.CommonPrefs.getApiUrl(AppController.getInstance()) + path);
    }

    @Override
    protected b.a.b.v<ApiResponse> a(n response) {
        try {
            return b.a.b.v.a(new ApiResponse(new String(response.b, "UTF-8")), k.a(response));
        } catch (UnsupportedEncodingException e) {
            return b.a.b.v.a(new p(e));
        } catch (Exception e2) {
            return b.a.b.v.a(new p(e2));
        }
    }

    @Override
    public Map<String, String> l() throws b.a.b.a_2 {
        HashMap hashMap = new HashMap();
        hashMap.put("Content-Type", "application/x-www-form-urlencoded;");
        // FET-Token is left out when it is empty. Every other header is always set, even when its
        // stored value is empty.
        if (!TextUtils.isEmpty(UserPrefs.getFetToken(AppController.getInstance()))) {
            hashMap.put("FET-Token", UserPrefs.getFetToken(AppController.getInstance()));
        }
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
