package net.drarevex.fetvod.tv.TVPage.Category.RecommendCatrgory;

import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.ListRowPresenter;

import net.drarevex.fetvod.tv.Object.HeaderPresenter;

/**
 * Keeps its owner fragment; every row, the first included, gets its header from a HeaderPresenter.
 */
class RecommendRowPresenter extends ListRowPresenter {
    final RecommendCategoryRowsFragment owner;

    RecommendRowPresenter(RecommendCategoryRowsFragment owner) {
        this.owner = owner;
        setHeaderPresenter(new HeaderPresenter());
    }

    @Override
    protected void initializeRowViewHolder(RowPresenter.ViewHolder vh) {
        super.initializeRowViewHolder(vh);
    }
}
