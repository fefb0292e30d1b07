package net.drarevex.fetvod.tv.TVPage.Recommend.feed;

import android.content.Context;

import lib.json.ApiResponse;

import net.drarevex.fetvod.tv.api.CabinetMemberlistApi;

class RecommendGetRequest extends CabinetMemberlistApi {
    final RecommendCabinetLoader owner;

    RecommendGetRequest(RecommendCabinetLoader recommendCabinetLoader, Context activity) {
        super(activity);
        owner = recommendCabinetLoader;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        owner.parseCabinets(response);
    }

    @Override
    protected void onErrorMessage(String errCode) {
        // An error skips parsing but still calls onLoadComplete, so the chain moves on to the
        // coming soon row.
        owner.onLoadComplete();
    }
}
