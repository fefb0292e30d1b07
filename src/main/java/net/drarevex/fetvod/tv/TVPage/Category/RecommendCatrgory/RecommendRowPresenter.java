package net.drarevex.fetvod.tv.TVPage.Category.RecommendCatrgory;

import androidx.leanback.widget.dc;
import androidx.leanback.widget.eb;

import net.drarevex.fetvod.tv.Object.HeaderPresenter;

/**
 * Keeps its owner fragment and installs a new HeaderPresenter on each call of a(vh).
 */
class RecommendRowPresenter extends eb {
    final RecommendCategoryFragment2 owner;

    RecommendRowPresenter(RecommendCategoryFragment2 owner) {
        this.owner = owner;
    }

    @Override
    protected void a(dc.b_2 vh) {
        super.a(vh);
        a(new HeaderPresenter());
    }
}
