/*
 * Passes ranking/get responses to a RankingGetApi inside a try block, so a null response, or an
 * exception thrown by the listener, is logged with its stack trace and swallowed. In that case
 * neither onSuccess nor onFailure reaches the listener.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.auth.AuthApi;

class RankingGetHandler extends AuthApi {

    final RankingGetApi listener;

    RankingGetHandler(RankingGetApi listener, Context context, Class cls, String endPoint, HashMap parameters) {
        super(context, cls, endPoint, parameters);
        this.listener = listener;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        try {
            if (response == null) {
                throw new Exception("Response is null.");
            }
            listener.onSuccess(response);
        } catch (Exception e) {
            Logger.error(TAG, "" + CommonUtils.formatStackTrace(e));
            Logger.error(TAG, "process API(ranking/get) response occur a exception. Exception  = " + e.toString());
        }
    }

    @Override
    protected void onFailure(int path, String msg, int errorCode, ApiResponse apiResponse) {
        // Failures go through AuthApi's base handling, and then only the message is forwarded.
        super.onFailure(path, msg, errorCode, apiResponse);
        listener.onFailure(msg);
    }

}
