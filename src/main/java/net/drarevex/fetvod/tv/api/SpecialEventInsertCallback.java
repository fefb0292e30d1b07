/*
 * Notifies a SpecialEventInsert once specialEvent/insert succeeds, logging the response first.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.auth.AuthApi;

class SpecialEventInsertCallback extends AuthApi {

    final SpecialEventInsert listener;


    SpecialEventInsertCallback(SpecialEventInsert listener, Context context, Class api, String apiRoute, HashMap<String, String> params) {
        super(context, api, apiRoute, params);
        this.listener = listener;
    }

    /**
     * Only success is overridden, so failures go to the superclass handler and this class never
     * calls onInserted for them.
     */
    @Override
    protected void onSuccess(ApiResponse response) {
        Logger.error("DEV", "SpecialEventInsert ============success");
        Logger.error("DEV", "SpecialEventInsert ============" + response.toString());
        listener.onInserted();

    }


}
