/*
 * Live channel-list request callback that makes the service rebuild the live row on both success
 * and error, ignoring the response it receives because buildChannelList reads its data from
 * SettingsPrefs.
 */
package net.drarevex.fetvod.tv.TVRecommendation;

import android.content.Context;

import lib.json.ApiResponse;

import net.drarevex.fetvod.tv.TVRecommendation.channel.RecommendationChannel;
import net.drarevex.fetvod.tv.api.ChannelListApi;

class ChannelListCallback extends ChannelListApi {
    final UpdateRecommendationsService service;
    final Context appContext;
    final RecommendationChannel mainChannel;
    final String title;

    ChannelListCallback(UpdateRecommendationsService updateRecommendationsService, Context context, Context appContext, RecommendationChannel recommendationChannel, String title) {
        super(context);
        service = updateRecommendationsService;
        this.appContext = appContext;
        mainChannel = recommendationChannel;
        this.title = title;
    }

    @Override
    protected void onError() {
        // super.onError runs before the rebuild, so the base class handles the failure first; the
        // rebuild then uses whatever response is already stored.
        super.onError();
        service.buildChannelList(appContext, mainChannel, title);
    }

    @Override
    protected void onSuccess(ApiResponse apiResponse) {
        service.buildChannelList(appContext, mainChannel, title);
    }
}
