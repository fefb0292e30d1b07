/*
 * Relays the specialEvent/channel outcome to the owning SpecialEventChannelRequest. Success goes
 * to onSuccess, and a failure passes the error code, response code and status to onError without
 * running the AuthApi failure handling.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.auth.AuthApi;
import lib.json.ApiResponse;

class SpecialEventChannelCallback extends AuthApi{
    final SpecialEventChannelRequest owner;

    SpecialEventChannelCallback(SpecialEventChannelRequest owner, Context context, Class<?> clazz, String path, HashMap<String, String> parameters){
        super(context, clazz, path, parameters);
        this.owner = owner;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        owner.onSuccess(response);
    }

    @Override
    protected void onFailure(int errorCode, String responseCode, int status, ApiResponse response) {
        // Only a StackOverflowError raised by the owner is caught and logged; other throwables
        // still propagate.
        try{
            owner.onError(errorCode, responseCode, status);
        }
        catch (StackOverflowError e){
            Logger.error(TAG,"2019GH StackOverflowError :"+ e +" message:"+responseCode);
        }
    }
}
