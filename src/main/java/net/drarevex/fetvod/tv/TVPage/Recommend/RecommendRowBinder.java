package net.drarevex.fetvod.tv.TVPage.Recommend;

import androidx.leanback.widget.dc;
import androidx.leanback.widget.eb;

import net.drarevex.fetvod.tv.Object.HeaderPresenter;

/**
 * Row presenter for RecommendRowsFragment's rows adapter, created in loadRows8.
 */
class RecommendRowBinder extends eb {
    final RecommendRowsFragment owner;

    RecommendRowBinder(RecommendRowsFragment recommendRowsFragment) {
        super();
        owner = recommendRowsFragment;
    }

    @Override
    protected void a(dc.b_2 holder) {
        super.a(holder);
        a(new HeaderPresenter());
    }
}
