/*
 * Requests one present's detail on construction, sending usePresentId under the "id" key to
 * PATH_USE_PRESENT_DETAIL through UsePresentDetailTask. The result reaches onSuccess, and onError
 * does nothing unless it is overridden.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;

public abstract class UsePresentDetailCallback {

    public UsePresentDetailCallback(Context context, String usePresentId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", usePresentId);
        UsePresentDetailTask apiTask = new UsePresentDetailTask(this, context, UsePresentDetailCallback.class, BonusPoint.PATH_USE_PRESENT_DETAIL, params);
        apiTask.execute();
    }

    protected abstract void onSuccess(ApiResponse jsonResponse);

    public void onError(int httpCode, String httpMessage, int jsonCode){}
}
