/*
 * Fetches the keyword list: the constructor executes a KeywordListHandler on keyword/list with an
 * empty parameter map, so no rating lock is sent.
 */
package net.drarevex.fetvod.tv.api;

import android.content.Context;

import java.util.HashMap;

import lib.json.ApiResponse;

public abstract class KeywordListApi {

    protected abstract void onSuccess(ApiResponse response);
    protected void onFailure(String Msg, int ErrorCode) {}

    public KeywordListApi(Context context) {
        HashMap<String, String> mapParams = new HashMap<>();
        KeywordListHandler listener = new KeywordListHandler(this, context, KeywordListApi.class, "keyword/list", mapParams);
        listener.execute();
    }
}
