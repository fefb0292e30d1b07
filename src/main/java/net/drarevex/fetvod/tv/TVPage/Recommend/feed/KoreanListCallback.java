/*
 * Ties a KoreanListApi request to a KoreanRequest: a successful response is first saved in
 * SettingsPrefs under the owner's context and then handed to handleResponse, and an error runs the
 * base class's own handling before the owner's onFinish is called.
 */
package net.drarevex.fetvod.tv.TVPage.Recommend.feed;

import android.content.Context;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.api.KoreanListApi;
import net.drarevex.fetvod.tv.util.SettingsPrefs;

class KoreanListCallback extends KoreanListApi {

    final KoreanRequest owner;

    KoreanListCallback(KoreanRequest owner, Context context, int offset, int limit, boolean showMore)
    {
        super(context, offset, limit, showMore);
        this.owner = owner;
    }


    @Override
    protected void onSuccess(ApiResponse apiResponse) {
        SettingsPrefs.setKoreaListResponse(owner.context, apiResponse);
        owner.handleResponse(apiResponse);
    }

    @Override
    protected void onError(int code, String message, int type) {
        super.onError(code, message, type);
        owner.onFinish();
    }
}
