/*
 * A ListRowPresenter for the recommend rows screen that draws each row header with HeaderPresenter
 * and holds a reference to its RecommendRowsFragment.
 */
package net.drarevex.fetvod.tv.TVPage.Recommend;

import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.ListRowPresenter;

import net.drarevex.fetvod.tv.Object.HeaderPresenter;

class RecommendRowBinder extends ListRowPresenter {
    final RecommendRowsFragment owner;

    RecommendRowBinder(RecommendRowsFragment recommendRowsFragment) {
        super();
        owner = recommendRowsFragment;
        setHeaderPresenter(new HeaderPresenter());
    }

    @Override
    protected void initializeRowViewHolder(RowPresenter.ViewHolder holder) {
        super.initializeRowViewHolder(holder);
    }
}
