/*
 * Fetches one page of bonus events when constructed, sending offset and length as decimal strings
 * to PATH_GET_EVENT_LIST through BonusEventListTask.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;

public abstract class BonusEventListCallback {

    public BonusEventListCallback(Context context, int offset, int length) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("offset", String.valueOf(offset));
        params.put("length", String.valueOf(length));
        BonusEventListTask apiTask = new BonusEventListTask(this, context, BonusEventListCallback.class, BonusPoint.PATH_GET_EVENT_LIST, params);
        apiTask.execute();
    }

    protected abstract void onSuccess(ApiResponse jsonResponse);

    /**
     * By default this ignores failures. Override it to react to the HTTP and JSON codes that the
     * task forwards.
     */
    public void onError(int httpCode, String httpMessage, int jsonCode){}


}
