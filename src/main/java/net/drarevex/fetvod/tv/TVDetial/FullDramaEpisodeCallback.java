/*
 * Requests an episode list for a drama and starts playback of its first entry. It builds a Poster
 * titled with the content name and episode, then either routes it through the parental-lock dialog
 * or calls playDrama directly. autoPlay and episodeIndex are fixed at construction and passed
 * through unchanged. The fragment's videoContent is read here, so that content must already be
 * loaded when the response arrives. Errors go only to the base class, and any exception while
 * parsing or starting playback is logged and nothing plays.
 */
package net.drarevex.fetvod.tv.TVDetial;

import android.content.Context;

import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVDetial.Object.Episode;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.EpisodeList;

import lib.json.JsonArray;
import lib.json.ApiResponse;

class FullDramaEpisodeCallback extends EpisodeList {
    final boolean autoPlay;
    final int episodeIndex;
    final DetailFragment detailFragment;


    FullDramaEpisodeCallback(DetailFragment detailFragment, Context context, int contentId, int contentType, int pageOffset, int pageSize, boolean autoPlay, int episodeIndex) {
        super(context, contentId, contentType, pageOffset, pageSize);
        this.detailFragment = detailFragment;
        this.autoPlay = autoPlay;
        this.episodeIndex =episodeIndex;
    }

    @Override
    protected void onErrorMessage(String message) {
        super.onErrorMessage(message);
    }

    @Override
    protected void onSuccess(ApiResponse json) {
        JsonArray response = null;
        int len = 0;
        int i = 0;
        ApiResponse json_obj = null;
        Episode episode = null;
        Poster poster_obj = null;

        Logger.debug(detailFragment.TAG, "AllEpisodeRows EpisodeListGetAPI onSuccess:" + json);
        try {
            if(json == null) {
                throw new Exception("response is null.");
            }

            response = json.e("episodeList");
            try {
                len = response.a();
                // len is only logged; the loop below does not consult it.
                Logger.debug(detailFragment.TAG, "20191018 FullDramaPlay len:" + len);
                // Only the first episode of the list is played
                for(i = 0; i < 1; ++i) {
                    json_obj = (ApiResponse)response.j(i);
                    episode = new Episode(json_obj);
                    Logger.debug(detailFragment.TAG, "EpisodeListGetAPI PlayDrama episode Episode:" + episode.toString());

                    poster_obj = episode.toPoster();
                    poster_obj.position = i;
                    // For example, content named N with episode name 3 gives " N " followed by
                    // From_Episode with "%1d" replaced by 3.
                    poster_obj.chineseName = " " + detailFragment.videoContent.getChineseName() + " " + detailFragment.getString(R.string.From_Episode).replace("%1d", episode.getEpisodeName());

                    // When canWatchAdultContent() is true, the poster goes to
                    // showParentalLockDialog with the fragment's activity; otherwise playDrama is
                    // called at once.
                    if (detailFragment.canWatchAdultContent()) {
                        detailFragment.showParentalLockDialog(detailFragment.getActivity(),detailFragment.videoContent.isAdultCategory(), autoPlay,episodeIndex,poster_obj);
                    } else {
                        // The adult flag and episodeIndex are passed to both branches unchanged, so the
                        // parental-lock path and the direct path receive the same arguments.
                        detailFragment.playDrama(detailFragment.videoContent.isAdultCategory(), autoPlay,episodeIndex,poster_obj);
                    }

                }
            } catch(Exception e) {
                Logger.error(detailFragment.TAG, "EpisodeListGetAPI Exception:"+CommonUtils.formatStackTrace(e));
            }
        } catch(Exception e) {
            Logger.error(detailFragment.TAG, "EpisodeListGetAPI Exception:"+CommonUtils.formatStackTrace(e));
        }
    }
}
