/*
 * Grid presenter for a RecommendPageFragment that sets the grid's padding and item spacing. It
 * converts dp values through the owner's activity each time a grid view holder is initialized.
 */
package net.drarevex.fetvod.tv.TVPage.Recommend;

import android.content.Context;

import androidx.leanback.widget.VerticalGridPresenter;

import net.drarevex.fetvod.tv.LeanbackPage.fragment.GridPresenter;
import net.drarevex.fetvod.tv.Tool.CommonUtils;

class RecommendGridPresenter extends GridPresenter{
    final RecommendPageFragment owner;

    RecommendGridPresenter(RecommendPageFragment owner, Context context, int numberOfColumns) {
        super(context, numberOfColumns);
        this.owner = owner;
    }

    @Override
    protected void initializeGridViewHolder(VerticalGridPresenter.ViewHolder viewHolder) {
        // Runs after the base setup, so these values override it: 20 dp padding on the left, top
        // and right, 50 dp at the bottom, 12 dp between columns and 14 dp between rows.
        super.initializeGridViewHolder(viewHolder);
        viewHolder.getGridView().setPadding(CommonUtils.dpToPx(owner.getActivity(),20),
                CommonUtils.dpToPx(owner.getActivity(),20),
                CommonUtils.dpToPx(owner.getActivity(),20),
                CommonUtils.dpToPx(owner.getActivity(),50));
        viewHolder.getGridView().setHorizontalSpacing(CommonUtils.dpToPx(owner.getActivity(),12));
        viewHolder.getGridView().setVerticalSpacing(CommonUtils.dpToPx(owner.getActivity(),14));
    }
}
