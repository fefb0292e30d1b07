/*
 * Requests the detail of one bonus event as soon as it is constructed. It sends eventId under the
 * "id" key to PATH_GET_EVENT_DETAIL through BonusEventDetailTask. The response reaches the
 * subclass's onSuccess, and onError ignores failures unless it is overridden.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;

public abstract class BonusEventDetailCallback {

    public BonusEventDetailCallback(Context context, String eventId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", eventId);
        BonusEventDetailTask apiTask = new BonusEventDetailTask(this, context, BonusEventDetailCallback.class, BonusPoint.PATH_GET_EVENT_DETAIL, params);
        apiTask.execute();
    }

    protected abstract void onSuccess(ApiResponse jsonResponse);

    public void onError(int httpCode, String httpMessage, int jsonCode){}
}
