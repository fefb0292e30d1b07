/*
 * Requests a page of bonus-point history from PATH_POINT_BONUS_HISTORY when constructed, with
 * optional filters, and hands the outcome to the subclass through BonusHistoryTask.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;

import net.drarevex.fetvod.tv.Tool.Logger;

public abstract class BonusHistoryCallback {

    String tag = BonusHistoryCallback.class.toString();

    public BonusHistoryCallback(Context context, int offset, int length, int filterType, int type, int typeId) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("offset", String.valueOf(offset));
        params.put("length", String.valueOf(length));
        Logger.debug(tag , "filterType = " + filterType);
        Logger.debug(tag , "type = " + type);
        Logger.debug(tag , "value = " + typeId);

        // Zero means no filter, so the filterType key is left out of the request rather than sent
        // as "0".
        if(filterType != 0) {
            params.put("filterType", String.valueOf(filterType));
        }

        // type and typeId travel together. A nonzero type adds both "type" and "value", so type 2
        // with typeId 15 sends type=2 and value=15. When type is 0, typeId is ignored even though
        // it was logged.
        if(type != 0) {
            params.put("type", String.valueOf(type));
            params.put("value", String.valueOf(typeId));
        }
        BonusHistoryTask apiTask = new BonusHistoryTask(this, context, BonusHistoryCallback.class, BonusPoint.PATH_POINT_BONUS_HISTORY, params);
        apiTask.execute();
    }

    protected abstract void onSuccess(ApiResponse jsonResponse);

    public void onError(int httpCode, String httpMessage, int jsonCode){}

}
