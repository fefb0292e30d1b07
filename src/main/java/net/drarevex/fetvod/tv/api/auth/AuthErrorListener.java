/*
 * Handles Volley errors for an AuthApi request. A timeout shows a network-error dialog and ends
 * there; otherwise the error body is parsed as ApiResponse for code and message. A 401 either
 * schedules a retry through the owner's handler while getRetryCount is above zero, or, with none
 * left, reports onFailure; other statuses report onFailure straight away. Any exception ends in
 * the catch block.
 */
package net.drarevex.fetvod.tv.api.auth;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.android.volley.VolleyError;

import net.drarevex.fetvod.tv.LeanbackPage.LeanbackMainActivity;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.CustomDialog;
import net.drarevex.fetvod.tv.Tool.MessageRouter;
import net.drarevex.fetvod.tv.api.request.LoggingErrorListener;

import lib.json.ApiResponse;

class AuthErrorListener extends LoggingErrorListener {

    final AuthApi outer;
    final Class apiClass;
    final Context context;
    final String apiPath;

    AuthErrorListener(AuthApi authApi, Class listenerClass, Class apiClass, Context context, String apiPath) {
        super(listenerClass);
        this.outer = authApi;
        this.apiClass = apiClass;
        this.context = context;
        this.apiPath = apiPath;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Logger.debug("AuthAPI-" + AuthApi.TAG, "ResponseErrorListener:" + this.apiClass + ",error:" + volleyError);
        try {
            Logger.error("ResponseErrorListener", "error = " + volleyError.toString());
            // 增加timeout判斷
            if (volleyError.toString().contains("TimeoutError")) {
                new CustomDialog(this.context, "TimeoutError", this.context.getResources().getString(R.string.net_wrong), false, R.drawable.wrong);
                return;
            }
            // If networkResponse or its data is null, this line throws and control passes to the
            // catch block.
            ApiResponse jSONObject = new ApiResponse(new String(volleyError.networkResponse.data));
            String string = jSONObject.r("code");
            String string2 = jSONObject.r("message");
            int statusCode = volleyError.networkResponse.statusCode;

            // The code stays a String here: "1008" selects the session handling below, and it is
            // turned into an int, or -1 when empty, only for onFailure.
            if (volleyError.networkResponse.statusCode == 401) {
                if (volleyError.networkResponse.data != null && string != null && jSONObject.r("code").equals(1008)) {
                    Logger.error(AuthApi.TAG, "20170531 PlayUpdateAPI 超過3台裝置 清除資料");
                    LeanbackMainActivity.searchVisible = true;
                    new ErrorRetryTask(this, this.context);
                }
                Logger.error(AuthApi.TAG, "=====API_AUTH_FAIL 2=====" + this.apiClass.getName());
                if (this.outer.getRetryCount() > 0) {
                    // Sends what=1 with "getToken" to MessageRouter's timeoutHandler before any
                    // retry is scheduled.
                    Message obtainMessage = new MessageRouter(this.context).timeoutHandler.obtainMessage(1, "getToken");
                    new MessageRouter(this.context).timeoutHandler.sendMessage(obtainMessage);
                    if (string.equals("1008")) {
                        new TokenRefreshTask(this, this.context);
                    }
                    // Login calls are not resent; any other path is resent after 2000 ms via
                    // retryRunnable, and no onFailure is reported for this attempt.
                    if (!this.apiPath.contains("member/login")) {
                        this.outer.handler.postDelayed(this.outer.retryRunnable, 2000);
                    }
                } else if (string.equals("1008")) {
                    new ReauthTask(this, this.context);
                    this.outer.onFailure(volleyError.networkResponse.statusCode, string2, 1008, jSONObject);
                } else {
                    this.outer.onFailure(volleyError.networkResponse.statusCode, string2, TextUtils.isEmpty(string) ? -1 : CommonUtils.parseDigits(string), jSONObject);
                }
            } else {
                // Non-401 errors skip retry, e.g. HTTP 500 with an empty code gives onFailure(500,
                // message, -1, body).
                String string3 = jSONObject.r("code");
                this.outer.onFailure(volleyError.networkResponse.statusCode, string2, TextUtils.isEmpty(string3) ? -1 : CommonUtils.parseDigits(string3), jSONObject);
            }
        } catch (Exception e) {
            Logger.error(AuthApi.TAG, this.apiClass.getName() + " onErrorResponse:" + CommonUtils.formatStackTrace(e));
            // After an exception only the special-event API (SpecialEventRequest) is told, as
            // status 500 with API_SYSTEM_FAIL_TEXT and error code -1.
            if (this.apiClass.getSimpleName().equals("SpecialEventRequest")) {
                this.outer.onFailure(500, this.context.getString(R.string.API_SYSTEM_FAIL_TEXT), -1, null);
            }
        }
    }
}
