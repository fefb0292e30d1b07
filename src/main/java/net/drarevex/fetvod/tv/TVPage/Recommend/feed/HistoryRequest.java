package net.drarevex.fetvod.tv.TVPage.Recommend.feed;

import android.content.Context;

import lib.json.ApiResponse;

import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.PlayListApi;

class HistoryRequest extends PlayListApi {
    final PosterRowLoader owner;

    HistoryRequest(PosterRowLoader posterRowLoader, Context context, int page, int run, int offset) {
        super(context, page, run, offset);
        owner = posterRowLoader;
    }

    //繼續觀看
    @Override
    protected void onSuccess(ApiResponse response) {
        owner.handleResponse(response);
    }

    @Override
    protected void onErrorMessage(String errCode) {
        Logger.error(owner.tag, "NextGet History play list onError:" + errCode);
        // An error does not stop the row: loading continues with owner.callIndex instead of binding
        // a response.
        owner.onPageAdvanced(owner.callIndex);
    }
}
