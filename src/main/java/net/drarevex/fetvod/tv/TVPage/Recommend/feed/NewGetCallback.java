/*
 * Ties a NewGetRequest to a MovieRequest: a successful response is stored with
 * SettingsPrefs.setNewsListResponse and then passed to handleResponse, while an error message is
 * logged under the owner's tag, given to onRequestError, and followed by onFinish so the owner
 * hears of either outcome.
 */
package net.drarevex.fetvod.tv.TVPage.Recommend.feed;

import android.content.Context;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.NewGetRequest;
import net.drarevex.fetvod.tv.util.SettingsPrefs;

class NewGetCallback extends NewGetRequest {

    final MovieRequest owner;

    NewGetCallback(MovieRequest owner, Context context, int mode, int page, int offset, int limit, boolean flag) {
        super(context, mode, page, offset, limit, flag);
        this.owner = owner;
    }

    @Override
    protected void onSuccess(ApiResponse apiResponse)
    {
        SettingsPrefs.setNewsListResponse(owner.context, apiResponse);
        owner.handleResponse(apiResponse);
    }

    @Override
    protected void onError(String message)
    {
        Logger.error(owner.tag, "NewGetAPI onError:" + message);
        owner.onRequestError(message);
        owner.onFinish();

    }

}
