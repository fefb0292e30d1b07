/*
 * Fetches the episode count for the fragment's content, stores it in DetailFragment.episodeNumber,
 * and then calls loadEpisodePage whether the request succeeds, fails or cannot be parsed. On
 * error, -1 is stored only for content type 1; for other types episodeNumber keeps its previous
 * value.
 */
package net.drarevex.fetvod.tv.TVDetial;

import android.content.Context;

import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.EpisodeList;

import lib.json.ApiResponse;

class EpisodeCountCallback extends EpisodeList {
    final DetailFragment detailFragment;

    EpisodeCountCallback(DetailFragment detailFragment, Context context, int contentId, int contentType, int pageOffset, int pageSize) {
        super(context, contentId, contentType, pageOffset, pageSize);
        this.detailFragment = detailFragment;
    }

    @Override
    protected void onErrorMessage(String message) {
        super.onErrorMessage(message);
        Logger.error(detailFragment.TAG, "AllEpisodeRows EpisodeListGetAPI onError:" + message);
        if(detailFragment.contentPoster.contentType == 1) {
            detailFragment.episodeNumber = -1;
        }
        detailFragment.loadEpisodePage(detailFragment.contentPoster.contentId, detailFragment.contentPoster.contentType, detailFragment.contentPoster.chineseName);
    }

    @Override
    protected void onSuccess(ApiResponse json) {
        Logger.debug(detailFragment.TAG, "AllEpisodeRows EpisodeListGetAPI onSuccess:" + json);
        try {
            if(json == null) {
                throw new Exception("response is null.");
            }

            if(!json.i("episodeList")) {
                throw new Exception("response no has episodeList.");
            }
            detailFragment.episodeNumber = json.a("count", -1);
            // A count of 0 is changed to -1 when the lookup on episodeList with argument 0 prints
            // as "-1", or when that lookup throws. Any other 0 stays 0.
            if(detailFragment.episodeNumber == 0) {
                try {
                    if(json.o("episodeList").a(0).toString().equals("-1")) {
                        detailFragment.episodeNumber = -1;
                    }

                } catch (Exception e) {
                    detailFragment.episodeNumber = -1;
                }
            }

            Logger.debug(detailFragment.TAG, "AllEpisodeRows EpisodeListGetAPI chineseName:" + detailFragment.contentPoster.chineseName + " onSuccess episodeNum:" + detailFragment.episodeNumber);

        } catch(Exception e) {
            Logger.error(detailFragment.TAG, "AllEpisodeRows EpisodeListGetAPI Exception:" + CommonUtils.formatStackTrace(e));
        }

        // This call sits after the try, so a missing or malformed response still moves the page
        // load on, with episodeNumber at its previous value or -1.
        detailFragment.loadEpisodePage(detailFragment.contentPoster.contentId, detailFragment.contentPoster.contentType, detailFragment.contentPoster.chineseName);
    }
}
