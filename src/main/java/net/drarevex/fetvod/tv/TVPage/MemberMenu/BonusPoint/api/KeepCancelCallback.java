/*
 * Sends the given keepId to PATH_USE_PRESENT_KEEP_CANCEL through KeepCancelTask as soon as it is
 * constructed. Subclasses react through onSuccess, and they can react to failures by overriding
 * onError.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;

public abstract class KeepCancelCallback {

    public KeepCancelCallback(Context context, int keepId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("keepId", String.valueOf(keepId));
        KeepCancelTask apiTask = new KeepCancelTask(this, context, KeepCancelCallback.class, BonusPoint.PATH_USE_PRESENT_KEEP_CANCEL, params);
        apiTask.execute();
    }

    protected abstract void onSuccess(ApiResponse jsonResponse);

    public void onError(int httpCode, String httpMessage, int jsonCode){}
}
