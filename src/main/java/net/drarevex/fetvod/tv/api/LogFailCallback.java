/*
 * Relays the androidPackage/logFail outcome to the owning LogFailRequest. A success response is
 * passed on only when it is not null. A null response, or an exception thrown by the owner's
 * onSuccess, is caught and its stack trace logged. A failure forwards the error code, response
 * code and status to onError.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.auth.AuthApi;
import lib.json.ApiResponse;
import lib.json.JsonException;

class LogFailCallback extends AuthApi{
    final LogFailRequest owner;

    LogFailCallback(LogFailRequest  owner, Context context, Class<?> clazz, String path, HashMap<String, String> parameters) {
        super(context, clazz, path, parameters);
        this.owner = owner;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        Logger.error(TAG,"20210615 onAPISuccess:"+response);
        try {
            if (response == null) {
                throw new JsonException("Json Object is null.");
            } else{
                owner.onSuccess(response);
            }
        }catch (Exception ex){
            Logger.error(TAG,""+ CommonUtils.formatStackTrace(ex));
        }

    }

    @Override
    protected void onFailure(int errorCode, String responseCode, int status, ApiResponse response) {
        owner.onError(errorCode, responseCode, status);

    }
}
