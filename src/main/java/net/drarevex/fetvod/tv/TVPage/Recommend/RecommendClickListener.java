/*
 * Handles a click on a recommendation card. A Poster item becomes the fragment's selected poster,
 * and scheduleBroadRun is called. Event-channel posters then go straight to the fragment's live
 * player. Other posters go to handlePosterClick, and the name of the row's header is reported to
 * the Google service helper.
 */
package net.drarevex.fetvod.tv.TVPage.Recommend;

import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.Tool.Logger;

class RecommendClickListener implements OnItemViewClickedListener {
    final RecommendFragment fragment;

    RecommendClickListener(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        Logger.debug(fragment.TAG, "20210302 RecommendFragment item = " + item);
        Logger.debug(fragment.TAG, "20210302 RecommendFragment row = " + row);
        if (item instanceof Poster) {
            Poster poster = (Poster) item;
            fragment.selectedPoster = poster;
            fragment.scheduleBroadRun();
            if (poster.eventChannel) {
                fragment.livePlayer.playPoster(poster);
            } else {
                fragment.handlePosterClick(item);
                String listTitle = row.getHeaderItem().getName();
                Logger.debug(fragment.TAG, "20210302 firebase clickRecommendList title:"+listTitle);
                // getGoogleServiceHelper can return null. In that case the click still goes
                // through and only the list-title report is skipped.
                if(AppController.getInstance().getGoogleServiceHelper() != null){
                    AppController.getInstance().getGoogleServiceHelper().logClickRecommendList(listTitle);
                }
            }

        }
    }
}
