/*
 * Loads a page of presents from PATH_USE_PRESENT_PRESENT_LIST when constructed, with an optional
 * filter, and passes the results to subclasses through PresentListByFilterTask.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;

import net.drarevex.fetvod.tv.Tool.Logger;

public abstract class PresentListByFilterCallback {

    String tag = PresentListByFilterCallback.class.toString();

    public PresentListByFilterCallback(Context context, int offset, int length, int filterType) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("offset", String.valueOf(offset));
        params.put("length", String.valueOf(length));
        Logger.debug(tag , "filterType = " + filterType);
        // A filterType of 0 leaves the key out, so the request carries only offset and length. Any
        // other value, such as 2, is sent as filterType=2.
        if(filterType != 0) {
            params.put("filterType", String.valueOf(filterType));
        }

        PresentListByFilterTask apiTask = new PresentListByFilterTask(this, context, PresentListByFilterCallback.class, BonusPoint.PATH_USE_PRESENT_PRESENT_LIST, params);
        apiTask.execute();
    }

    protected abstract void onSuccess(ApiResponse jsonResponse);

    public void onError(int httpCode, String httpMessage, int jsonCode){}

}
