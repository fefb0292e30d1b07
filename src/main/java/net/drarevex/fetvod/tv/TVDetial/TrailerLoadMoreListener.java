/*
 * Requests more when focus in the trailer dialog reaches one of the last two posters and the list
 * holds at least episodeOffset entries. For example, with 24 posters and offset 24, focusing index
 * 22 or 23 calls loadEpisodePage. A short page that leaves 30 posters against offset 48 stops
 * further requests.
 */
package net.drarevex.fetvod.tv.TVDetial;

import android.view.View;

import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.TrailerDialog;

class TrailerLoadMoreListener implements TrailerDialog.FocusListener {
    final DetailFragment detailFragment;

    TrailerLoadMoreListener(DetailFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public void onItemFocusChanged(View view, int index, boolean hasFocus) {
        if(hasFocus) {

            Logger.debug(detailFragment.TAG, "20200131 預告片要多部時，增加partLoading position:"+index+" mTrailerList.size():"+detailFragment.videoPosters.size());

            if(index >= detailFragment.videoPosters.size() - 2) {
                if(detailFragment.videoPosters.size() >= detailFragment.episodeOffset) {
                    if (detailFragment.contentPoster != null ) {
                        detailFragment.loadEpisodePage(detailFragment.contentPoster.contentId, detailFragment.contentPoster.contentType, detailFragment.contentPoster.chineseName);

                        Logger.debug(detailFragment.TAG, "20200131 預告片要多部時，增加partLoading notifyDataSetChanged.");

                    }
                }
            }
        }
    }
}
