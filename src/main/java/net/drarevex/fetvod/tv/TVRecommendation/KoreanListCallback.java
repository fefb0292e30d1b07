/*
 * Korean list request callback that triggers the service's Korean row rebuild on both the response
 * and the error path, ignoring the passed response since buildKoreanList reads from SettingsPrefs.
 */
package net.drarevex.fetvod.tv.TVRecommendation;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;

import lib.json.ApiResponse;

import net.drarevex.fetvod.tv.TVPage.Recommend.feed.KoreanRequest;
import net.drarevex.fetvod.tv.TVRecommendation.channel.RecommendationChannel;

class KoreanListCallback extends KoreanRequest {
    final UpdateRecommendationsService service;
    final Context appContext;
    final RecommendationChannel mainChannel;
    final String title;

    KoreanListCallback(UpdateRecommendationsService updateRecommendationsService, Context context, ArrayObjectAdapter adapter, Context appContext, RecommendationChannel recommendationChannel, String title) {
        super(context, adapter);
        service = updateRecommendationsService;
        this.appContext = appContext;
        mainChannel = recommendationChannel;
        this.title = title;
    }

    /**
     * Overrides without calling super.handleResponse, so whatever the base request does with a
     * response is skipped here.
     */
    @Override
    public void handleResponse(ApiResponse apiResponse) {
        service.buildKoreanList(appContext, mainChannel, title);
    }

    @Override
    public void onRequestError(String message) {
        // The error path does call super first, then rebuilds from whatever response is stored.
        super.onRequestError(message);
        service.buildKoreanList(appContext, mainChannel, title);
    }
}
