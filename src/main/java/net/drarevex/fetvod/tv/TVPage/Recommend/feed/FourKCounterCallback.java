/*
 * Bridges a FourKCounterApi request to a RecommendApi owner: a successful ApiResponse goes
 * straight to the owner's handleResponse, while an error is logged under the owner's tag, passed
 * to onRequestError and then closed with the owner's onFinish.
 */
package net.drarevex.fetvod.tv.TVPage.Recommend.feed;

import android.content.Context;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.FourKCounterApi;

class FourKCounterCallback extends FourKCounterApi {
    final RecommendApi owner;

    FourKCounterCallback(RecommendApi owner, Context context, int mode, int offset, int limit, boolean flag)
    {
        super(context, mode, offset, limit, flag);
        this.owner = owner;
    }

    @Override
    protected void onSuccess(ApiResponse apiResponse)
    {
        owner.handleResponse(apiResponse);
    }

    @Override
    protected void onError(String message)
    {
        Logger.error(owner.tag, "UHDCounterGetApi onError:" + message);
        owner.onRequestError(message);
        owner.onFinish();

    }
}
