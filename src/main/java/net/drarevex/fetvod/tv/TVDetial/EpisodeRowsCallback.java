/*
 * Loads one page of episodes for a category and turns each into a Poster titled with its episode
 * name and duration. It fills the given row adapter, records the posters on DetailFragment and in
 * its per-category cache, then adds the episode selection row. On failure it falls back to the
 * episodes already held in the fragment's VideoContent, showing up to ten from episodePageStart
 * and replacing the row at episodeRowIndex. The adapter passed in is filled here and then wrapped
 * in the row.
 */
package net.drarevex.fetvod.tv.TVDetial;

import android.content.Context;

import androidx.leanback.widget.HeaderItem;

import java.util.ArrayList;

import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVDetial.Object.Episode;
import net.drarevex.fetvod.tv.TVPlay.drama.ScheduleRow;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.EpisodeList;

import lib.json.JsonArray;
import lib.json.ApiResponse;

class EpisodeRowsCallback extends EpisodeList {
    final androidx.leanback.widget.ArrayObjectAdapter rowsAdapter;
    final DetailFragment detailFragment;
    /**
     * Keys episodeCache only; it is not sent with the request.
     */
    final int categoryId;

    EpisodeRowsCallback(DetailFragment detailFragment, Context context, int contentId, int contentType, int pageOffset, int pageSize, androidx.leanback.widget.ArrayObjectAdapter rowsAdapter, int categoryId) {
        super(context, contentId, contentType, pageOffset, pageSize);
        this.detailFragment = detailFragment;
        this.rowsAdapter = rowsAdapter;
        this.categoryId = categoryId;
    }

    @Override
    protected void onErrorMessage(String message) {
        super.onErrorMessage(message);

        Logger.error(detailFragment.TAG, "EpisodeListGetAPI EpisodeListGetAPI onError:" + message);


        // This path does not clear rowsAdapter first, so posters are added after whatever it
        // already holds. A null videoContent throws here and is only logged.
        try {
            ArrayList<Episode> episodeList = detailFragment.videoContent.getEpisodeList();

            int len = episodeList.size();

            // Fall back to the episodes already held by the content, ten per page
            for (int i = detailFragment.episodePageStart; (i < detailFragment.episodePageStart + 10) && (i < len); ++i) {
                // With episodePageStart 20 and 25 episodes, the loop adds indices 20 to 24, five
                // posters. A start at or beyond the list size adds none.
                Episode episode = episodeList.get(i);
                Logger.debug(detailFragment.TAG, "EpisodeListGetAPI PlayDrama episode Episode:" + episode.toString());

                Poster poster = episode.toPoster();
                poster.themeImageUrl = episode.getStillImageUrl();
                poster.imageUrl = episode.getStillImageUrl();
                poster.position = i;
                // For example, a poster named N with duration 45 becomes " N / 45" followed by the
                // min string.
                poster.chineseName = " " + poster.chineseName + " / " + poster.duration + detailFragment.getString(R.string.min);

                rowsAdapter.add(poster);
            }

            HeaderItem header_dramaSelecter = new HeaderItem("");
            ScheduleRow dramaSelecterRow = new ScheduleRow(header_dramaSelecter, rowsAdapter);
            detailFragment.rowsAdapter.replace(detailFragment.episodeRowIndex, dramaSelecterRow);


        } catch(Exception e) {
            Logger.error(detailFragment.TAG, "EpisodeListGetAPI Exception:" + CommonUtils.formatStackTrace(e));
        }
    }

    @Override
    protected void onSuccess(ApiResponse json) {
        JsonArray response = null;
        int len = 0;
        int i = 0;
        ApiResponse json_obj = null;
        Episode episode = null;
        Poster poster_obj = null;

        Logger.debug(detailFragment.TAG, "EpisodeListGetAPI EpisodeListGetAPI onSuccess:" + json);
        try {
            if(json == null) {
                throw new Exception("DeviceListAPI response is null.");
            }

            if(!json.i("episodeList")) {
                throw new Exception("DeviceListAPI response no has episodeList.");
            }

            // The adapter is cleared only after the response passed both checks, so a bad response
            // keeps the previous items.
            rowsAdapter.clear();

            response = json.e("episodeList");
            // episodePosters is replaced with a fresh list rather than cleared, so a list already
            // stored in episodeCache is not altered by later loads.
            detailFragment.episodePosters = new ArrayList<Poster>();
            try {
                len = response.a();
                for(i = 0; i < len; ++i) {
                    json_obj = (ApiResponse)response.j(i);
                    episode = new Episode(json_obj);
                    Logger.debug(detailFragment.TAG, "EpisodeListGetAPI PlayDrama episode Episode:" + episode.toString());

                    poster_obj = episode.toPoster();
                    poster_obj.position = i;
                    poster_obj.chineseName = " " + detailFragment.getString(R.string.From_Episode).replace("%1d", episode.getEpisodeName()) + " / " + poster_obj.duration + detailFragment.getString(R.string.min);

                    rowsAdapter.add(poster_obj);
                    detailFragment.episodePosters.add(poster_obj);
                    Logger.error(detailFragment.TAG, "20191127 戲劇集數儲存 [" + categoryId + "/" + i + "]:" + poster_obj.chineseName);
                }

                // The first list loaded for a category stays cached; later loads for the same
                // categoryId do not overwrite it.
                if (!detailFragment.episodeCache.containsKey(categoryId)) {
                    detailFragment.episodeCache.put(categoryId, detailFragment.episodePosters);
                }

                // Reached only if every entry parsed. An exception mid-loop leaves the adapter
                // partly filled and skips both the cache and the selection row.
                detailFragment.addEpisodeSelectRow(rowsAdapter);
            } catch(Exception e) {
                Logger.error(detailFragment.TAG, "EpisodeListGetAPI Exception:"+CommonUtils.formatStackTrace(e));
            }


        } catch(Exception e) {
            Logger.error(detailFragment.TAG, "EpisodeListGetAPI Exception:"+CommonUtils.formatStackTrace(e));
        }
    }
}
