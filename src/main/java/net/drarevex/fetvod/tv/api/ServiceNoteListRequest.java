/*
 * Hands the serviceNote/list path with an empty parameter map to a ServiceNoteListCallback with
 * this request as owner. Subclasses implement onSuccess and onError, and the callback fills the
 * third argument of onError with the failure status.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;

public abstract class ServiceNoteListRequest {

    public ServiceNoteListRequest(Context context){
        Class clazz = SpecialEventRequest.class;

        HashMap<String, String> parameters = new HashMap<String, String>();
        new ServiceNoteListCallback(this, context, clazz, "serviceNote/list", parameters).cancel();
    }

    protected abstract void onSuccess(ApiResponse response);

    protected abstract void onError(int error, String msg, int requestId);

    String tag = ServiceNoteListRequest.class.getSimpleName();
    static int sequence = 0 ;

}
