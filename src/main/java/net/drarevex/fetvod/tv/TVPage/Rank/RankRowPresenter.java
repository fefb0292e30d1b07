/*
 * Row presenter for RankingFragment that pads each row's horizontal grid, using the fragment's
 * activity to convert dp values to pixels.
 */
package net.drarevex.fetvod.tv.TVPage.Rank;

import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.ListRowPresenter;

import net.drarevex.fetvod.tv.Tool.CommonUtils;

class RankRowPresenter extends ListRowPresenter {
    /**
     * Used only to get a Context for dp conversion, so the owner must be attached when rows are
     * created.
     */
    final RankingFragment owner;

    RankRowPresenter(RankingFragment fragment) {
        owner = fragment;
    }

    @Override
    protected void initializeRowViewHolder(RowPresenter.ViewHolder vh) {
        super.initializeRowViewHolder(vh);
        // Padding is 20dp on the left, top and right, and 50dp below, leaving extra space under
        // every ranking row.
        int paddingLeft = CommonUtils.dpToPx(owner.getActivity(), 20);
        int paddingTop = CommonUtils.dpToPx(owner.getActivity(), 20);
        int paddingRight = CommonUtils.dpToPx(owner.getActivity(), 20);
        int paddingBottom = CommonUtils.dpToPx(owner.getActivity(), 50);
        ((ListRowPresenter.ViewHolder) vh).getGridView().setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }
}
