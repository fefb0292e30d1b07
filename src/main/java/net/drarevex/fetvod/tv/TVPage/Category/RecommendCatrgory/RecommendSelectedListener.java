/*
 * Selection listener that keeps the fragment's rowIndex and selectedPoster current. It drives the
 * content panel and the preview player as focus moves between cards.
 */
package net.drarevex.fetvod.tv.TVPage.Category.RecommendCatrgory;

import android.view.View;

import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.Tool.Logger;

/**
 * Card focus on the category rows: remembers the poster, schedules the content panel refresh and
 * hands the poster to the inline preview player; for a poster that is not an event channel the
 * player is hidden and stopped first.
 */
class RecommendSelectedListener implements OnItemViewSelectedListener {
    final RecommendCategoryFragment fragment;

    RecommendSelectedListener(RecommendCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        if (row != null) {
            // The row id is narrowed to int; a null row leaves the previous rowIndex in place.
            fragment.rowIndex = (int) row.getId();
        }
        if (item instanceof Poster) {
            Poster poster = (Poster) item;
            Logger.debug(fragment.TAG, "20201203 onItemSelected item = " + poster.chineseName);
            fragment.selectedPoster = poster;
            // The refresh is scheduled rather than run here; it reads selectedPoster when it runs.
            fragment.postRefresh();
            if (fragment.player != null) {
                // An event-channel poster leaves the player running and only updates its view.
                // Other posters hide the player and stop any playback before the view is updated.
                if (poster.eventChannel) {
                    fragment.player.setPlayView(poster);
                } else {
                    fragment.player.setVisibility(View.INVISIBLE);
                    fragment.player.stopPlayback();
                    fragment.player.setPlayView(poster);
                }
            }
        }
    }
}
