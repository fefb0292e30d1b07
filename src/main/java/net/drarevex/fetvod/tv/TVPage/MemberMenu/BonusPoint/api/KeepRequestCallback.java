/*
 * Posts a keep request for one present to PATH_USE_PRESENT_KEEP_REQUEST through KeepRequestTask
 * when constructed.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;

public abstract class KeepRequestCallback {

    public KeepRequestCallback(Context context, String presentId, int count) {
        HashMap<String, String> params = new HashMap<String, String>();
        // presentId is sent as given, while count is turned into text with String.valueOf, so a
        // count of 3 is sent as "3".
        params.put("id", presentId);
        params.put("count", String.valueOf(count));
        KeepRequestTask apiTask = new KeepRequestTask(this, context, KeepRequestCallback.class, BonusPoint.PATH_USE_PRESENT_KEEP_REQUEST, params);
        apiTask.execute();
    }

    protected abstract void onSuccess(ApiResponse jsonResponse);

    public void onError(int httpCode, String httpMessage, int jsonCode){}
}
