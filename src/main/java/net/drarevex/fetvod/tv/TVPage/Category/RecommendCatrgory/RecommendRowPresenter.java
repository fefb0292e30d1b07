package net.drarevex.fetvod.tv.TVPage.Category.RecommendCatrgory;

import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.ListRowPresenter;

import net.drarevex.fetvod.tv.Object.HeaderPresenter;

/**
 * Keeps its owner fragment and installs a new HeaderPresenter on each call of initializeRowViewHolder(vh).
 */
class RecommendRowPresenter extends ListRowPresenter {
    final RecommendCategoryRowsFragment owner;

    RecommendRowPresenter(RecommendCategoryRowsFragment owner) {
        this.owner = owner;
    }

    @Override
    protected void initializeRowViewHolder(RowPresenter.ViewHolder vh) {
        super.initializeRowViewHolder(vh);
        setHeaderPresenter(new HeaderPresenter());
    }
}
