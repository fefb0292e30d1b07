/*
 * Grid presenter for the more fragment. After the base class sets up each grid view holder, it
 * adds fixed padding and item spacing, converted from dp to pixels with the fragment's activity.
 * The fragment must be attached when a holder is created, since every conversion reads
 * fragment.getActivity().
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.Login;

import android.content.Context;

import androidx.leanback.widget.VerticalGridPresenter;

import net.drarevex.fetvod.tv.LeanbackPage.fragment.GridPresenter;
import net.drarevex.fetvod.tv.Tool.CommonUtils;

class GridPaddingPresenter extends GridPresenter {
    // Enclosing more fragment
    final MemberMoreFragment fragment;

    GridPaddingPresenter(MemberMoreFragment memberMoreFragment, Context callbackContext, int i) {
        super(callbackContext, i);

        this.fragment = memberMoreFragment;
    }

    @Override
    protected void initializeGridViewHolder(VerticalGridPresenter.ViewHolder gridViewHolder) {
        super.initializeGridViewHolder(gridViewHolder);
        // 20 dp on the left, top and right and 50 dp at the bottom, leaving extra room below the
        // last grid row.
        int paddingLeft = CommonUtils.dpToPx(fragment.getActivity(), 20);
        int paddingTop = CommonUtils.dpToPx(fragment.getActivity(), 20);
        int paddingRight = CommonUtils.dpToPx(fragment.getActivity(), 20);
        int paddingBottom = CommonUtils.dpToPx(fragment.getActivity(), 50);

        gridViewHolder.getGridView().setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        // Gaps of 12 dp between columns and 14 dp between rows, converted the same way as the
        // padding.
        int horizontalSpacing = CommonUtils.dpToPx(fragment.getActivity(), 12);
        int verticalSpacing = CommonUtils.dpToPx(fragment.getActivity(), 14);
        gridViewHolder.getGridView().setHorizontalSpacing(horizontalSpacing);
        gridViewHolder.getGridView().setVerticalSpacing(verticalSpacing);

    }
}
