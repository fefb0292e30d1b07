/*
 * Handles the CDN copy of the special event data for SpecialEventRequest, which passes the
 * resolved CDN URL as the path and sends no parameters. Success goes straight to the owner. Both
 * failure hooks first run the AuthCdnApi handling and then report the error code, message and
 * status to the owner's onError.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.auth.cdn.AuthCdnApi;
import lib.json.ApiResponse;

class CachedSpecialEventCallback extends AuthCdnApi {
    final SpecialEventRequest owner;

    CachedSpecialEventCallback(SpecialEventRequest  owner, Context context, Class<?> clazz, String path){
        super(context,clazz,path);
        this.owner = owner;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        owner.onSuccess(response);
    }


    @Override
    protected void onFailure(int errorCode, String message, int status) {
        super.onFailure(errorCode, message, status);
        owner.onError(errorCode, message, status);

    }

    @Override
    protected void onFailureWithData(int errorCode, String message, int status, ApiResponse response) {
        super.onFailureWithData(errorCode, message, status, response);
        // Only a StackOverflowError thrown by the owner's handler is caught and logged; other
        // throwables still propagate.
        try {
            owner.onError(errorCode, message, status);
        } catch (StackOverflowError e){
            Logger.error(TAG,"StackOverflowError :"+ e +" message:"+message);
        }
    }

}
