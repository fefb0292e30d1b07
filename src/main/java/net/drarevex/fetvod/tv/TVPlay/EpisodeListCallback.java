/*
 * Receives the result of an episode-list request for one season and turns it into poster rows for
 * the play screen. On success it rebuilds the row adapter and the fragment's episodes list from
 * the response. It stores the posters in the fragment's cache the first time a season loads, then
 * asks the fragment to refresh the episode row. On failure it falls back to up to ten episodes
 * already held by the VideoContent, starting at startIndex, and swaps a new ScheduleRow into the
 * fragment's rows at episodeRowIndex.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.content.Context;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ArrayObjectAdapter;

import java.util.ArrayList;

import lib.json.ApiResponse;
import lib.json.JsonArray;
import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVDetial.Object.Episode;
import net.drarevex.fetvod.tv.TVDetial.Object.VideoContent;
import net.drarevex.fetvod.tv.TVPlay.drama.ScheduleRow;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.EpisodeList;

class EpisodeListCallback extends EpisodeList {
    final TVPlayFragment fragment;
    final ArrayObjectAdapter rowAdapter;
    /**
     * Key into fragment.episodeCache for the posters built from this response.
     */
    final int seasonIndex;
    final VideoContent content;
    /**
     * First index into content.getEpisodeList() used by the error fallback.
     */
    final int startIndex;

    EpisodeListCallback(TVPlayFragment fragment, Context context, int id, int type, int offset, int count, ArrayObjectAdapter rowAdapter, int seasonIndex, VideoContent content, int startIndex) {
        super(context, id, type, offset, count);
        this.fragment = fragment;
        this.rowAdapter = rowAdapter;
        this.seasonIndex = seasonIndex;
        this.content = content;
        this.startIndex = startIndex;
    }

    @Override
    protected void onSuccess(ApiResponse apiResponse) {
        Logger.debug(TVPlayFragment.LOG_TAG, "20190419  EpisodeListGetAPI onSuccess:" + apiResponse);
        try {
            // A null response or one without episodeList is thrown to the outer catch, which only
            // logs, so the row adapter and episodes keep their previous content.
            if (apiResponse == null) {
                throw new Exception("DeviceListAPI response is null.");
            }
            if (!apiResponse.has("episodeList")) {
                throw new Exception("DeviceListAPI response no has episodeList.");
            }
            // Clearing the rows here and replacing fragment.episodes below keeps both lists in
            // step, so poster.position equals the episode's index in this response.
            this.rowAdapter.clear();
            JsonArray episodeArray = apiResponse.getJsonArray("episodeList");
            ArrayList<Poster> arrayList = new ArrayList<>();
            try {
                int count = episodeArray.length();
                this.fragment.episodes = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    Episode episode = new Episode((ApiResponse) episodeArray.get(i));
                    Logger.debug(TVPlayFragment.LOG_TAG, "EpisodeListGetAPI Episode [" + i + "]:" + episode.toString());
                    this.fragment.episodes.add(episode);
                    Poster poster = episode.toPoster();
                    poster.position = i;
                    // The "%1d" in the From_Episode string is replaced as plain text, not
                    // formatted. For example, episode name "3" and duration 45 give a space, the
                    // label with "3", then " / 45" and the min string.
                    poster.chineseName = " " + this.fragment.getString(R.string.From_Episode).replace("%1d", episode.getEpisodeName()) + " / " + poster.duration + this.fragment.getString(R.string.min);
                    this.rowAdapter.add(poster);
                    arrayList.add(poster);
                    Logger.error(TVPlayFragment.LOG_TAG, "20191128 戲劇集數儲存 [" + this.seasonIndex + "/" + i + "]:" + poster.chineseName);
                }
                // Only the first successful load of a season is cached; a later reload of the same
                // season leaves the earlier poster list in place.
                if (!this.fragment.episodeCache.containsKey(this.seasonIndex)) {
                    this.fragment.episodeCache.put(this.seasonIndex, arrayList);
                }
                this.fragment.refreshEpisodeRow(this.rowAdapter);
            } catch (Exception e) {
                Logger.error(TVPlayFragment.LOG_TAG, "20190419 EpisodeListGetAPI Exception:" + CommonUtils.formatStackTrace(e));
            }
        } catch (Exception e) {
            Logger.error(TVPlayFragment.LOG_TAG, "EpisodeListGetAPI Exception:" + CommonUtils.formatStackTrace(e));
        }
    }

    @Override
    protected void onErrorMessage(String message) {
        super.onErrorMessage(message);
        Logger.error(TVPlayFragment.LOG_TAG, "20190419 EpisodeListGetAPI onError:" + message);
        try {
            // Fall back to the episodes already held by the content, ten from the start index
            ArrayList<Episode> episodeList = this.content.getEpisodeList();
            this.fragment.episodes = new ArrayList<>();
            int size = episodeList.size();
            // Example: startIndex 20 with 25 episodes takes indices 20 to 24. Here poster.position
            // keeps the absolute index in the content's list, unlike the success path.
            for (int i = this.startIndex; i < this.startIndex + 10 && i < size; i++) {
                Episode episode = episodeList.get(i);
                Logger.debug(TVPlayFragment.LOG_TAG, "EpisodeListGetAPI PlayDrama episode Episode:" + episode.toString());
                this.fragment.episodes.add(episode);
                Poster poster = episode.toPoster();
                poster.themeImageUrl = episode.getStillImageUrl();
                poster.imageUrl = episode.getStillImageUrl();
                poster.position = i;
                poster.chineseName = " " + poster.chineseName + " / " + poster.duration + this.fragment.getString(R.string.min);
                this.rowAdapter.add(poster);
            }
            HeaderItem ra = new HeaderItem("");
            ScheduleRow scheduleRow = new ScheduleRow(ra, this.rowAdapter);
            // The fallback replaces the row in the fragment's rowsAdapter directly instead of
            // going through refreshEpisodeRow.
            this.fragment.rowsAdapter.replace(this.fragment.episodeRowIndex, scheduleRow);
        } catch (Exception e) {
            Logger.error(TVPlayFragment.LOG_TAG, "20190419 EpisodeListGetAPI Exception:" + CommonUtils.formatStackTrace(e));
        }
    }
}
