/*
 * Selection listener that pages in more posters for a RecommendPageFragment. When the selected
 * poster lies within the last cardsPerRow loaded items, it advances the owner's pageOffset by 24
 * and calls loadContent. The pageLimit total, set by the request classes from the response count,
 * stops further paging.
 */
package net.drarevex.fetvod.tv.TVPage.Recommend;

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.OnItemViewSelectedListener;

import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.Tool.Logger;

class RecommendScrollListener implements OnItemViewSelectedListener {
    final RecommendPageFragment owner;

    RecommendScrollListener(RecommendPageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        if (item instanceof Poster) {
            int firstPosition = owner.rowsAdapter.indexOf(item);
            int count = owner.rowsAdapter.size();
            Logger.debug(owner.tag, "position:" + firstPosition + "/" + count + " offset:" + owner.pageOffset);
            // load the next page once the selection nears the end of the loaded items
            if ((count - RecommendPageFragment.cardsPerRow <= firstPosition) && (count >= owner.pageOffset) && (count < owner.pageLimit)) {
                // Example: with 48 items loaded, pageOffset 24, pageLimit 100 and cardsPerRow 6,
                // selecting index 42 or later sets pageOffset to 48 and loads. Once pageOffset has
                // moved past the loaded count, the count >= pageOffset test holds off further
                // loads.
                owner.pageOffset = owner.pageOffset + 24;
                owner.loadContent();
            }
        }
    }
}
