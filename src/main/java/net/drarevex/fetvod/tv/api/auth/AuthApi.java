/*
 * Base for authorized POST calls. The constructor resolves the URL, builds an AuthJsonRequest
 * wired to AuthResponseListener for replies and AuthErrorListener for HTTP errors, and sets its
 * retry policy. Subclasses implement onSuccess and may override onSuccessData and onFailure, which
 * the listeners call. On a 401 while getRetryCount is above zero, the listeners post retryRunnable
 * on handler after 2 s, and that task sends the request again through cancel.
 */
package net.drarevex.fetvod.tv.api.auth;

import android.content.Context;
import android.os.Handler;

import com.android.volley.DefaultRetryPolicy;

import java.util.HashMap;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.Tool.ApiUrlResolver;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.request.AuthJsonRequest;
import net.drarevex.fetvod.tv.util.SettingsPrefs;

import lib.json.ApiResponse;

public abstract class AuthApi {

    private AuthJsonRequest volleyRequest;
    String apiPath;
    Class apiClass;
    public static final String TAG = "i";
    /**
     * Handler() binds to the Looper of the constructing thread, so an AuthApi must be built on a
     * thread that has one; retry delays are posted here.
     */
    Handler handler = new Handler();
    Runnable retryRunnable = new RetryTask(this);

    public AuthApi(Context context, Class apiClass, String apiPath, HashMap<String, String> params) {
        Logger.debug(TAG, "AuthAPI apiPath:" + apiPath);
        this.apiClass = apiClass;
        this.apiPath = apiPath;
        AppController.getInstance().recordApiTime(apiPath, 3);
        String apiUrl = new ApiUrlResolver().getApiUrl(apiPath);
        // With the database-crash flag set, streaming/get bypasses ApiUrlResolver and goes to the
        // transfer URL, e.g. transfer base + "/streaming/get".
        if (this.apiPath.equals("streaming/get") && SettingsPrefs.isDbCrash(context)){
            apiUrl = SettingsPrefs.getTransferUrl(AppController.getInstance()) + "/" + this.apiPath;
        }
        Logger.debug(TAG, apiClass + "2019GH AuthAPI urlPath:" + apiUrl);
        this.volleyRequest = new AuthJsonRequest(1, apiUrl, params, new AuthResponseListener(this, context, apiClass, apiPath, params, apiClass, context, apiPath), new AuthErrorListener(this, apiClass, apiClass, context, apiPath));
        try {
            // 30 s timeout, one Volley retry, backoff multiplier 1.0, so the retry also waits 30
            // s.
            this.volleyRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        } catch (Exception e) {
            Logger.error(TAG, "" + CommonUtils.formatStackTrace(e));
        }
    }

    final int getRetryCount() {
        int retryCount = AppController.getInstance().getApiCount(this.apiPath);
        Logger.debug(TAG,"20200624 apiPath:"+this.apiPath+" retryCount:"+retryCount);
        return retryCount;
    }

    public void cancel() {
        AppController.getInstance().addToRequestQueue(this.apiClass, this.volleyRequest);
    }

    /**
     * execute sends the request through cancel, which adds it to AppController's queue under
     * apiClass.
     */
    public void execute() {
        cancel();
    }

    protected abstract void onSuccess(ApiResponse response);

    protected void onSuccessData(ApiResponse response, int statusCode, String message, int errorCode) {
    }

    protected void onFailure(int statusCode, String message, int errorCode, ApiResponse response) {
    }
}
