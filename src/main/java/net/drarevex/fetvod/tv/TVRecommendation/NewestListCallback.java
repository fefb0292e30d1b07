/*
 * Newest movie list request callback that rebuilds the newest row once the request ends either
 * way; the response argument is only logged, because buildNewestList reads its data from
 * SettingsPrefs.
 */
package net.drarevex.fetvod.tv.TVRecommendation;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;

import lib.json.ApiResponse;

import net.drarevex.fetvod.tv.TVPage.Recommend.feed.MovieRequest;
import net.drarevex.fetvod.tv.TVRecommendation.channel.RecommendationChannel;
import net.drarevex.fetvod.tv.Tool.Logger;

class NewestListCallback extends MovieRequest {
    final UpdateRecommendationsService service;
    final Context appContext;
    final RecommendationChannel mainChannel;
    final String title;

    NewestListCallback(UpdateRecommendationsService updateRecommendationsService, Context context, ArrayObjectAdapter adapter, Context appContext, RecommendationChannel recommendationChannel, String title) {
        super(context, adapter);
        service = updateRecommendationsService;
        this.appContext = appContext;
        mainChannel = recommendationChannel;
        this.title = title;
    }

    /**
     * No super call here, so the base request's own response handling is replaced by a log line
     * and the rebuild.
     */
    @Override
    public void handleResponse(ApiResponse apiResponse) {
        Logger.debug("RecommendationService", "20201124 Oreo Notif  NewGetAPI MOVIE response" + apiResponse);
        service.buildNewestList(appContext, mainChannel, title);
    }

    @Override
    public void onRequestError(String message) {
        // super.onRequestError runs before the rebuild, which proceeds even though the request
        // failed.
        super.onRequestError(message);
        service.buildNewestList(appContext, mainChannel, title);
    }
}
