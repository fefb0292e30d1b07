/*
 * Click listener that records a clicked poster as the fragment's selection, then either plays it
 * in the preview player or hands the item to the fragment's own click handling.
 */
package net.drarevex.fetvod.tv.TVPage.Category.RecommendCatrgory;

import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.Tool.Logger;

/**
 * Card click on the category rows. An event-channel poster plays in the inline preview player;
 * every other item goes to the fragment's routing (filter page, more page or detail page).
 */
class RecommendClickListener implements OnItemViewClickedListener {
    final RecommendCategoryFragment fragment;

    RecommendClickListener(RecommendCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        Logger.debug(fragment.TAG, "20210302 RecommendCategoryFragment item = " + item);
        if (item instanceof Poster) {
            Poster poster = (Poster) item;
            // Set before the branch, so a poster that plays inline also becomes the selection.
            fragment.selectedPoster = poster;
            // With no player, an event-channel poster falls through to the fragment's routing like
            // any other item.
            if (poster.eventChannel && fragment.player != null) {
                fragment.player.playPoster(poster);
                return;
            }
        }
        fragment.onItemClicked(item);
    }
}
