/*
 * Relays the specialEvent/get outcome from the regular API to the owning SpecialEventRequest; it
 * is used when no CDN address is resolved. Success goes straight to onSuccess. A failure passes
 * the error code, response code and status to onError without running the AuthApi failure
 * handling.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.auth.AuthApi;
import lib.json.ApiResponse;

class SpecialEventCallback extends AuthApi{
    final SpecialEventRequest owner;

    SpecialEventCallback(SpecialEventRequest owner, Context context, Class<?> clazz, String path, HashMap<String, String> parameters){
        super(context, clazz, path, parameters);
        this.owner = owner;

    }

    @Override
    protected void onSuccess(ApiResponse response) {
        owner.onSuccess(response);
    }

    @Override
    protected void onFailure(int errorCode, String responseCode, int status, ApiResponse response) {
        // A StackOverflowError from the owner's handler is logged instead of propagated.
        try{
            owner.onError(errorCode, responseCode, status);
        }
        catch (StackOverflowError e){
            Logger.error(TAG,"StackOverflowError :"+ e +" message:"+responseCode);
        }
    }
}
