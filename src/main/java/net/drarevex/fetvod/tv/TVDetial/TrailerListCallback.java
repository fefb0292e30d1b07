/*
 * Handles one page of the trailer list: each valid entry becomes a VideoPoster titled with the
 * given title and is appended to DetailFragment.videoPosters. episodeOffset is then advanced by
 * 24, and an open trailer dialog is told about the inserted range. Whether the request fails,
 * succeeds or cannot be parsed, loadEpisodeList is then called with the fragment's contentPoster,
 * so the episode list loads after the trailer attempt.
 */
package net.drarevex.fetvod.tv.TVDetial;

import android.content.Context;

import java.util.ArrayList;

import net.drarevex.fetvod.tv.TVDetial.Object.VideoPoster;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.TrailerListLoader;

import lib.json.JsonArray;
import lib.json.ApiResponse;

class TrailerListCallback extends TrailerListLoader {
    final String title;
    final DetailFragment detailFragment;

    TrailerListCallback(DetailFragment detailFragment, Context context, int contentId, int contentType, int pageOffset, int pageSize, boolean flag, String title) {
        super(context, contentId, contentType, pageOffset, pageSize, flag);
        this.detailFragment = detailFragment;
        this.title = title;
    }

    @Override
    protected void onError(String message) {
        super.onError(message);
        Logger.error(detailFragment.TAG, "EpisodeListGetAPI getTrailerList onError message:" + message);

        detailFragment.loadEpisodeList ( detailFragment.contentPoster);

    }

    @Override
    protected void onResponse(ApiResponse json) {
        JsonArray response = null;
        VideoPoster videoPoster = null;
        int size = 0;
        int i = 0;
        ApiResponse json_obj = null;

        Logger.debug(detailFragment.TAG, "20200131 EpisodeListGetAPI TrailerList response:" + json);
        if(json != null) {
            try {
                detailFragment.episodeTotal = json.n("count");
                response = json.e("trailerList");
                size = response.a();
                // The list is created only once, so successive pages accumulate; startpos is the
                // size before this page.
                if(detailFragment.videoPosters == null) {
                    detailFragment.videoPosters = new ArrayList<VideoPoster>();
                }
                int startpos = detailFragment.videoPosters.size();


                for (i = 0; i < size; ++i) {
                    // Null entries and entries that are not ApiResponse are skipped, so fewer than size
                    // posters may be added.
                    if (response.a(i) != null && response.a(i) instanceof ApiResponse) {
                        json_obj = (ApiResponse) response.a(i);

                        videoPoster = new VideoPoster(json_obj);
                        videoPoster.chineseName = title;
                        detailFragment.videoPosters.add(videoPoster);
                    }

                }

                // Advanced by 24 for every parsed response, however many posters were added; for
                // example, an offset of 24 becomes 48. TrailerLoadMoreListener compares the list
                // size against this value.
                detailFragment.episodeOffset = (detailFragment.episodeOffset+24);


                if (detailFragment.headerDialog != null) {
                    if (size > 0) {
                        Logger.debug(detailFragment.TAG, "20200131 EpisodeListGetAPI trailerOffset:" + detailFragment.episodeOffset + " startpos:" + startpos + " length>0:" + size);

                        // The range covers only the posters actually added, which can be fewer
                        // than size. For example, startpos 24 with five added gives (24, 5).
                        detailFragment.headerDialog.getAdapter().notifyItemRangeInserted(startpos,detailFragment.videoPosters.size() - startpos);
                    }
                }

            } catch (Exception e) {
                Logger.error(detailFragment.TAG, "" + CommonUtils.formatStackTrace(e));
            }
        }

        detailFragment.loadEpisodeList ( detailFragment.contentPoster);
    }
}
