/*
 * Receives parsed replies for an AuthApi request and forwards the success callbacks to it. A body
 * status of 401 goes through the same retry path as the HTTP error listener, keyed on the integer
 * error code 1008. Any other non-200 status is passed to the owner's onFailure unchanged.
 */
package net.drarevex.fetvod.tv.api.auth;

import android.content.Context;
import android.os.Message;

import java.util.HashMap;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.MessageRouter;
import net.drarevex.fetvod.tv.api.request.ResponseListener;

import lib.json.ApiResponse;

class AuthResponseListener extends ResponseListener<ApiResponse> {

    final AuthApi outer;
    final Class apiClass2;
    final Context context;
    final String apiPath2;

    /**
     * Takes class, context and path twice: the first set feeds ResponseListener, the second is
     * kept here for retry handling and logging.
     */
    AuthResponseListener(AuthApi authApi, Context context, Class apiClass, String apiPath, HashMap params, Class apiClass2, Context context2, String apiPath2) {
        super(context, apiClass, apiPath, params);
        this.outer = authApi;
        this.apiClass2 = apiClass2;
        this.context = context2;
        this.apiPath2 = apiPath2;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        this.outer.onSuccess(response);
    }

    @Override
    protected void onSuccessData(ApiResponse response, int statusCode, String message, int errorCode) {
        this.outer.onSuccessData(response, statusCode, message, errorCode);
    }

    @Override
    protected void onFailure(int statusCode, String message, int errorCode, ApiResponse response) {
        Logger.debug("AuthAPI-" + AuthApi.TAG, "onErrorResponse2:" + this.apiClass2 + ",message:" + message);
        if (statusCode == 401) {
            Logger.error(AuthApi.TAG, "=====API_AUTH_FAIL 1=====" + this.apiClass2.getName());
            AppController.getInstance().getMainActivity();
            // Retries left: signal getToken, construct SessionResetTask on 1008, and, unless the
            // path contains member/login, resend after 2 s; onFailure is not called on this
            // branch.
            if (this.outer.getRetryCount() > 0) {
                Message obtainMessage = new MessageRouter(this.context).timeoutHandler.obtainMessage(1, "getToken");
                new MessageRouter(this.context).timeoutHandler.sendMessage(obtainMessage);
                if (errorCode == 1008) {
                    new SessionResetTask(this, this.context);
                }
                if (!this.apiPath2.contains("member/login")) {
                    this.outer.handler.postDelayed(this.outer.retryRunnable, 2000);
                }
            } else {
                // Out of retries: error code 1008 constructs ExpiredTokenTask before the failure
                // is reported.
                if (errorCode == 1008) {
                    new ExpiredTokenTask(this, this.context);
                }
                this.outer.onFailure(statusCode, message, errorCode, response);
            }
        } else {
            this.outer.onFailure(statusCode, message, errorCode, response);
        }
    }
}
