/*
 * Requests a member event's detail on construction, sending id under the "id" key to
 * PATH_MEMBER_EVENT_DETAIL through MemberEventDetailTask. The result reaches onSuccess, and
 * onError ignores failures unless it is overridden.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;

public abstract class MemberEventDetailCallback {

    public MemberEventDetailCallback(Context context, String id) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        MemberEventDetailTask apiTask = new MemberEventDetailTask(this, context, MemberEventDetailCallback.class, BonusPoint.PATH_MEMBER_EVENT_DETAIL, params);
        apiTask.execute();
    }

    protected abstract void onSuccess(ApiResponse jsonResponse);

    public void onError(int httpCode, String httpMessage, int jsonCode){}

}
