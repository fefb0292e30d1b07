/*
 * Content request task. The constructor passes the request parameters to ContentGetApi and keeps
 * the fragment, the poster and the event-channel flag. onSuccess reads the response and fills the
 * poster, then updates the fragment only if that poster is still the one selected.
 */
package net.drarevex.fetvod.tv.TVPage.Category.RecommendCatrgory;

import android.content.Context;

import lib.json.ApiResponse;

import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.TVDetial.Object.VideoContent;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.ContentGetApi;

/**
 * content/get for a selected poster that lacks artwork or an introduction. The answer fills the
 * poster, and the content panel and background show it, unless another poster has been selected
 * in the meantime.
 */
class VideoContentLoadTask extends ContentGetApi {
    final RecommendCategoryFragment fragment;
    final boolean isEventChannel;
    final Poster poster;

    VideoContentLoadTask(RecommendCategoryFragment fragment, Context context, int contentId, int contentType,
                         String recommendId, int offset, int limit, boolean isEventChannel, Poster poster) {
        super(context, contentId, contentType, recommendId, offset, limit);
        this.fragment = fragment;
        this.isEventChannel = isEventChannel;
        this.poster = poster;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        // Returns quietly when the fragment has no activity, the response is null, or the response
        // has no "content" entry.
        if (fragment.getActivity() == null || response == null || !response.i("content")) {
            return;
        }
        try {
            VideoContent content = new VideoContent(response.p("content"));
            // The poster is filled before the selection check, so a poster the user has already
            // moved past still keeps the loaded data for when it is selected again.
            content.fillPoster(poster);
            Logger.debug(fragment.TAG, "20201203 content/get filled poster:" + poster.chineseName);
            // The check compares references: only the same Poster object counts as still selected.
            if (fragment.selectedPoster != poster) {
                return;
            }
            // Event channels use largeImageUrl; other posters use themeImageUrl.
            fragment.updateBackgroundImage(isEventChannel, isEventChannel ? poster.largeImageUrl : poster.themeImageUrl);
            fragment.recommendFragment.setPoster(poster);
        } catch (Exception e) {
            Logger.error(fragment.TAG, "" + CommonUtils.formatStackTrace(e));
        }
    }

    @Override
    protected void onError(String errorMessage) {
        Logger.error(fragment.TAG, "20201203 content/get onError:" + errorMessage);
    }
}
