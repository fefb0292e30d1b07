/*
 * EpisodeList callback for a TVPlayActivity that leaves the chosen episode in activity.poster.
 * onSuccess converts each returned episode into a Poster and renames it with the first word of the
 * current content's Chinese name. onErrorMessage falls back to the episodes already loaded in
 * activity.videoContent. Both paths read activity.videoContent, so it must be set before the
 * response arrives.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.content.Context;

import java.util.ArrayList;

import lib.json.ApiResponse;
import lib.json.JsonArray;
import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVDetial.Object.Episode;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.EpisodeList;

/**
 * Fetches an episode list and stores the resulting poster on the activity.
 */
class NextEpisodePosterCallback extends EpisodeList {
    final TVPlayActivity activity;

    /**
     * The show id and the three further ints are passed to EpisodeList unchanged.
     */
    NextEpisodePosterCallback(TVPlayActivity activity, Context Context, int showId, int s2, int s3, int s4) {
        super(Context, showId,  s2,  s3,  s4);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        Logger.debug(this.activity.TAG, "getNextPoster EpisodeListGetAPI onSuccess:" + response);

        try {
            // A null response or a missing "episodeList" key is raised and then caught below. In
            // that case activity.poster is left untouched.
            if (response == null) {
                throw new Exception("DeviceListAPI response is null.");
            } else {


                if (!response.has("episodeList")) {
                    throw new Exception("DeviceListAPI response no has episodeList.");
                } else {

                    JsonArray episodeArray = response.getJsonArray("episodeList");
                    int length = episodeArray.length();

                    // Each pass overwrites activity.poster, so after the loop it holds the last
                    // entry. An empty list leaves it unchanged.
                    for (int i = 0; i < length; ++i) {
                        // Every element must be an ApiResponse. An element of any other type
                        // raises a ClassCastException, which the catch below logs like other
                        // failures.
                        ApiResponse episodeJson = (ApiResponse) episodeArray.get(i);
                        Episode episode = new Episode(episodeJson);
                        Poster poster = episode.toPoster();
                        int chineseNameSpaceIndex;
                        // The title is cut at the first space, for example "Drama S2" becomes
                        // "Drama". A name with no space is kept whole.
                        String pageTitle = this.activity.videoContent.getChineseName();
                        // A name starting with a space gives index 0 and an empty title. For
                        // example, " Drama" becomes "".
                        if ((chineseNameSpaceIndex = this.activity.videoContent.getChineseName().indexOf(" ")) != -1) {
                            pageTitle = this.activity.videoContent.getChineseName().substring(0, chineseNameSpaceIndex);
                        }

                        this.activity.getString(R.string.From_Episode).replace("%1d", episode.getEpisodeName());

                        // The episode's own name is replaced, so the stored poster carries the cut
                        // show title.
                        poster.chineseName = pageTitle;
                        this.activity.poster = poster;

                        Logger.error(this.activity.TAG, "20190529 getNextPoster NextPoster:" + this.activity.poster.toString());
                    }

                }
            }
        } catch (Exception e) {
            Logger.error(this.activity.TAG, "getNextPoster Exception:" + CommonUtils.formatStackTrace(e));
        }

    }

    @Override
    protected void onErrorMessage(String message) {
        // The base error handling runs first, then the local fallback.
        super.onErrorMessage(message);
        Logger.error(this.activity.TAG, "getNextPoster onError:" + message);

        // As a fallback, the current poster is swapped for the matching episode from the locally
        // loaded list, matched by episodeId. With no match it stays as is. A null poster or list
        // is caught and logged.
        try {
            ArrayList<Episode> episodeList = this.activity.videoContent.getEpisodeList();
            // A null episode list throws here and is logged by the catch. activity.poster is left
            // as it was.
            int episodeListLen = episodeList.size();

            for(int i = 0; i < episodeListLen; i++) {
                // Matching compares streamingId values, and break keeps the first hit. For
                // example, with poster streamingId 12 and list ids 10, 12, 12, the entry at index
                // 1 is taken.
                if(this.activity.poster.streamingId == episodeList.get(i).getStreamingId()) {
                    this.activity.poster = episodeList.get(i).toPoster();
                    break;
                }
            }
            Logger.debug(this.activity.TAG, "20190529 NextPoster="+ this.activity.poster.toString());
        } catch(Exception e) {
            Logger.error(this.activity.TAG, "" + CommonUtils.formatStackTrace(e));
        }

    }
}
