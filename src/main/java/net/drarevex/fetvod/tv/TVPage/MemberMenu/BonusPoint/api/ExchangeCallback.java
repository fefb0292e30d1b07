/*
 * Submits an exchange to PATH_USE_PRESENT_EXCHANGE through ExchangeTask as soon as it is
 * constructed, then reports back through onSuccess or the overridable onError.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;

public abstract class ExchangeCallback {

    public ExchangeCallback(Context context, int presentId) {
        HashMap<String, String> params = new HashMap<String, String>();
        // The presentId argument goes out under the "keepId" key, not "id".
        params.put("keepId", String.valueOf(presentId));
        ExchangeTask apiTask = new ExchangeTask(this, context, ExchangeCallback.class, BonusPoint.PATH_USE_PRESENT_EXCHANGE, params);
        apiTask.execute();
    }

    protected abstract void onSuccess(ApiResponse jsonResponse);

    public void onError(int httpCode, String httpMessage, int jsonCode){}
}
