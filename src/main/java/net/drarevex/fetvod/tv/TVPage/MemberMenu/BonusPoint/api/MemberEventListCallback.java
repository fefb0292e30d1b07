/*
 * Fetches one page of the member's events from PATH_MEMBER_EVENT_LIST when constructed, sending
 * offset and length as decimal strings through MemberEventListTask.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;

public abstract class MemberEventListCallback {

    public MemberEventListCallback(Context context, int offset, int length) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("offset", String.valueOf(offset));
        params.put("length", String.valueOf(length));
        MemberEventListTask apiTask = new MemberEventListTask(this, context, MemberEventListCallback.class, BonusPoint.PATH_MEMBER_EVENT_LIST, params);
        apiTask.execute();
    }

    protected abstract void onSuccess(ApiResponse jsonResponse);

    /**
     * Empty by default, so failures are ignored unless a subclass overrides this.
     */
    public void onError(int httpCode, String httpMessage, int jsonCode){}
}
