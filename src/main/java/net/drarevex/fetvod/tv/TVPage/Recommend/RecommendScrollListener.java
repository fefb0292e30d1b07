package net.drarevex.fetvod.tv.TVPage.Recommend;

import androidx.leanback.widget.Tb;
import androidx.leanback.widget.ac;
import androidx.leanback.widget.dc;
import androidx.leanback.widget.pb;

import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.Tool.Logger;

/**
 * Requests the next page when the selection nears the end of the loaded items.
 */
class RecommendScrollListener implements pb {
    final RecommendPageFragment owner;

    RecommendScrollListener(RecommendPageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a(Tb.a_2 itemViewHolder, Object item, dc.b_2 rowViewHolder, ac row) {
        if (item instanceof Poster) {
            int firstPosition = owner.rowAdapter.c(item);
            int count = owner.rowAdapter.h();
            Logger.debug(owner.tag, "position:" + firstPosition + "/" + count + " offset:" + owner.pageOffset);
            // load the next page once the selection nears the end of the loaded items
            if ((count - RecommendPageFragment.cardsPerRow <= firstPosition) && (count >= owner.pageOffset) && (count < owner.pageLimit)) {
                // Pages are 24 items, so an offset of 24 next requests from 48.
                owner.pageOffset = owner.pageOffset + 24;
                owner.loadContent();
            }
        }
    }
}
