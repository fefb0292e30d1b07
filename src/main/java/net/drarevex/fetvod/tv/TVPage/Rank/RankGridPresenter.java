/*
 * Grid presenter for the full ranking page, created with a column count. It lets the base class
 * initialise each grid view holder, then overwrites the grid's padding and spacing. Each value is
 * converted from dp through CommonUtils.dpToPx using the owner's activity. Grid view holders must
 * therefore be created while the owner fragment is attached.
 */
package net.drarevex.fetvod.tv.TVPage.Rank;

import android.content.Context;

import androidx.leanback.widget.VerticalGridPresenter;

import net.drarevex.fetvod.tv.LeanbackPage.fragment.GridPresenter;
import net.drarevex.fetvod.tv.Tool.CommonUtils;

/**
 * Grid presenter of the full ranking page. Padding is 20dp on the left, top and right and 50dp at
 * the bottom, with 12dp horizontal and 14dp vertical spacing.
 */
class RankGridPresenter extends GridPresenter {
    final RankMoreFragment owner;

    RankGridPresenter(RankMoreFragment owner, Context context, int numberOfColumns) {
        super(context, numberOfColumns);
        this.owner = owner;
    }

    @Override
    protected void initializeGridViewHolder(VerticalGridPresenter.ViewHolder viewHolder) {
        // The base setup runs first, so the padding and spacing set below are applied after it and
        // take effect over anything it set.
        super.initializeGridViewHolder(viewHolder);
        // The 50dp bottom padding is larger than the 20dp on the other sides, leaving room below
        // the last row of cards.
        viewHolder.getGridView().setPadding(CommonUtils.dpToPx(owner.getActivity(), 20),
                CommonUtils.dpToPx(owner.getActivity(), 20),
                CommonUtils.dpToPx(owner.getActivity(), 20),
                CommonUtils.dpToPx(owner.getActivity(), 50));
        viewHolder.getGridView().setHorizontalSpacing(CommonUtils.dpToPx(owner.getActivity(), 12));
        viewHolder.getGridView().setVerticalSpacing(CommonUtils.dpToPx(owner.getActivity(), 14));
    }
}
