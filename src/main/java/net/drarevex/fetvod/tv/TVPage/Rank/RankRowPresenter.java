package net.drarevex.fetvod.tv.TVPage.Rank;

import androidx.leanback.widget.dc;
import androidx.leanback.widget.eb;

import net.drarevex.fetvod.tv.Tool.CommonUtils;

class RankRowPresenter extends eb {
    final RankingFragment owner;

    RankRowPresenter(RankingFragment fragment) {
        owner = fragment;
    }

    /**
     * super runs first, then the holder view gets 20dp padding on the left, top and right and 50dp
     * at the bottom.
     */
    @Override
    protected void a(dc.b_2 vh) {
        super.a(vh);
        int paddingLeft = CommonUtils.dpToPx(owner.getActivity(), 20);
        int paddingTop = CommonUtils.dpToPx(owner.getActivity(), 20);
        int paddingRight = CommonUtils.dpToPx(owner.getActivity(), 20);
        int paddingBottom = CommonUtils.dpToPx(owner.getActivity(), 50);
        ((eb.c_2) vh).m().setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }
}
