/*
 * Receives the outcome of a speech search run by SearchController. A found live poster goes to
 * LiveChannelCallback, which loads all channels with an empty key, and ordinary results open the
 * detail page of the first poster. The end-of-search report shows the activity's dialog when
 * nothing was found. The two not-found flags are stored on the activity, so they can arrive in
 * separate calls and still combine.
 */
package net.drarevex.fetvod.tv;

import android.content.Context;

import java.util.ArrayList;

import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.TVDetial.DetialActivity;
import net.drarevex.fetvod.tv.TVSearch.search.SearchController;
import net.drarevex.fetvod.tv.Tool.Logger;

/**
 * Handles the results of a speech search.
 */
class SearchResultCallback extends SearchController {

    final MainActivity activity;
    final String category;
    final String keyword;

    SearchResultCallback(MainActivity activity, Context controller, String accessToken, String query, String category, String keyword) {
        super(controller, accessToken, query);
        this.activity = activity;
        this.category = category;
        this.keyword = keyword;
    }

    @Override
    public void onPosterFound(Poster poster) {
        new LiveChannelCallback(this, poster).loadChannelsByKey(activity, new androidx.leanback.widget.ArrayObjectAdapter(), "");
    }

    @Override
    public void onResults(ArrayList<Poster> posterList) {
        Logger.debug(MainActivity.TAG3, "getSpeechRecognition() gotoDetialPage no instanceof LiveFragment");
        // A null or empty list does nothing and leaves exitLocked as it is.
        if (posterList != null && posterList.size() > 0) {
            Poster poster = posterList.get(0);
            activity.openDetailWithEpisode(poster, category, DetialActivity.STATE_ON);
            AppController.getInstance().exitLocked = false;
        }
    }

    @Override
    public void onSearchFinished(boolean NoSearchData, boolean isNoLive) {

        // The flags are only set to true here, never cleared. The dialog therefore appears once
        // both the search and the live lookup have reported no result, as long as it is not
        // already showing. The keyword is used only for logging.
        if (NoSearchData) {
            Logger.error(MainActivity.TAG3, "noFindKeyword Search  isNoLive:" + isNoLive + " NoSearchData:" + NoSearchData);
            activity.speechPending = NoSearchData;
        }
        if (isNoLive) {
            Logger.error(MainActivity.TAG3, "noFindKeyword Live isNoLive:" + isNoLive + " NoSearchData:" + NoSearchData);
            activity.speechActive = isNoLive;
        }
        Logger.error(MainActivity.TAG3, "noFindKeyword Search  isNoLive:" + activity.speechActive + " NoSearchData:" + activity.speechPending);
        if (activity.speechActive && activity.speechPending && !activity.dialog.isShowing()) {
            Logger.error(MainActivity.TAG3, "noFindKeyword:" + keyword);
            activity.dialog.show();
        }
    }


}
