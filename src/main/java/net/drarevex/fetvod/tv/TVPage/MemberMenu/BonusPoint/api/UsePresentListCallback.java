/*
 * Lists presents page by page from PATH_USE_PRESENT_LIST when constructed, optionally limited to a
 * point range, and reports through UsePresentListTask.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;

import net.drarevex.fetvod.tv.Tool.Logger;

public abstract class UsePresentListCallback {
    String tag = UsePresentListCallback.class.toString();

    public UsePresentListCallback(Context context, int offset, int length, int rangeMin, int rangeMax) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("offset", String.valueOf(offset));
        params.put("length", String.valueOf(length));
        // When both bounds are 0, no range is sent. Otherwise pointRangeMin is always sent, even
        // at 0, so min 0 with max 500 sends pointRangeMin=0 and pointRangeMax=500.
        if(rangeMin != 0 || rangeMax != 0) {
            Logger.debug(tag , "rangeMin = " + rangeMin + " rangeMax = " + rangeMax);
            params.put("pointRangeMin", String.valueOf(rangeMin));
            // A zero max is left out, so min 1000 with max 0 sends only pointRangeMin=1000.
            if (rangeMax != 0) {
                params.put("pointRangeMax", String.valueOf(rangeMax));
            }
        }
        UsePresentListTask apiTask = new UsePresentListTask(this, context, UsePresentListCallback.class, BonusPoint.PATH_USE_PRESENT_LIST, params);
        apiTask.execute();
    }

    protected abstract void onSuccess(ApiResponse jsonResponse);

    public void onError(int httpCode, String httpMessage, int jsonCode){}
}
