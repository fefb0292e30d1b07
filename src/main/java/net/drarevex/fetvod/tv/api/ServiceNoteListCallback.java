/*
 * Relays the serviceNote/list outcome to the owning ServiceNoteListRequest. The response goes to
 * onSuccess, and a failure sends the error code, message and status to onError without running the
 * AuthApi failure handling.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.auth.AuthApi;
import lib.json.ApiResponse;

class ServiceNoteListCallback extends AuthApi
{

    final ServiceNoteListRequest owner;

    ServiceNoteListCallback(ServiceNoteListRequest owner, Context context, Class<?> clazz, String path, HashMap<String, String> parameters)
    {
        super(context, clazz, path, parameters);
        this.owner = owner;
    }

    @Override
    protected void onSuccess(ApiResponse response)
    {
        owner.onSuccess(response);
    }


    @Override
    protected void onFailure(int errorCode, String message, int status, ApiResponse response)
    {
        // A StackOverflowError from the owner's handler is caught, and its formatted stack trace
        // is logged together with the message.
        try {
            owner.onError(errorCode, message, status);
        } catch (StackOverflowError e){
            Logger.error(TAG," ServiceNoteList :" + CommonUtils.formatStackTrace(e) + " message:" + message);
        }
    }

}
