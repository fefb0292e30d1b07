/*
 * Relays an API outcome to a SpecialEventDetect owner. It logs the response on success and the
 * response code on failure before passing them on. The caller supplies the path and parameters.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.auth.AuthApi;
import lib.json.ApiResponse;

class LoggingCallback extends AuthApi{
    final SpecialEventDetect owner;

    LoggingCallback(SpecialEventDetect  owner, Context context, Class<?> clazz, String path, HashMap<String, String> parameters){
        super(context, clazz, path, parameters);
        this.owner = owner;
    }

    @Override
    protected void onSuccess (ApiResponse response){
        Logger.error(TAG,"response:"+response);
        owner.onSuccess(response);
    }

    @Override
    protected void onFailure(int errorCode, String responseCode, int status, ApiResponse response){
        // A StackOverflowError raised while the owner handles the error is caught and logged
        // rather than propagated.
        try{

            Logger.error(TAG,"message:"+responseCode);
            owner.onError(errorCode, responseCode, status);
        }
        catch (StackOverflowError e){
            Logger.error(TAG,"2019GH StackOverflowError :"+ e +" message:"+responseCode);
        }
    }
}
