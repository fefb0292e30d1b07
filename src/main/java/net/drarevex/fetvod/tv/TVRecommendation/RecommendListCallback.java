/*
 * Recommend list request callback that makes the service build the recommend row or notifications
 * once the request ends, on success or error; the response argument is unused because
 * buildRecommendations reads from SettingsPrefs.
 */
package net.drarevex.fetvod.tv.TVRecommendation;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;

import lib.json.ApiResponse;

import net.drarevex.fetvod.tv.TVPage.Recommend.feed.RecommendRequest;
import net.drarevex.fetvod.tv.TVRecommendation.channel.RecommendationChannel;
import net.drarevex.fetvod.tv.Tool.Logger;

class RecommendListCallback extends RecommendRequest {
    final UpdateRecommendationsService service;
    final Context appContext;
    final RecommendationChannel mainChannel;
    final String title;

    RecommendListCallback(UpdateRecommendationsService updateRecommendationsService, Context context, ArrayObjectAdapter adapter, Context appContext, RecommendationChannel recommendationChannel, String title) {
        super(context, adapter);
        service = updateRecommendationsService;
        this.appContext = appContext;
        mainChannel = recommendationChannel;
        this.title = title;
    }

    /**
     * Replaces the base handling entirely: no super call, just a log line and the build.
     */
    @Override
    public void handleResponse(ApiResponse apiResponse) {
        Logger.debug("RecommendationService", "20201124 BootupActivity TvRecommendationAPI onAPISuccess");
        service.buildRecommendations(appContext, mainChannel, title);
    }

    @Override
    public void onRequestError(String message) {
        // The base error handling runs first and the message is logged, then the build still runs
        // from whatever response is already stored.
        super.onRequestError(message);
        Logger.error("RecommendationService", "20201124 recommendation error message:" + message);
        service.buildRecommendations(appContext, mainChannel, title);
    }
}
