/*
 * Links with RatingFragment in both directions. The fragment installs this presenter, and each
 * grid view holder this presenter sets up gets fixed padding and column spacing and is then stored
 * in the fragment's gridView field. That store is the only place where RatingFragment.getGridView
 * gets its value.
 */
package net.drarevex.fetvod.tv.LeanbackPage.fragment;

import android.content.Context;

import androidx.leanback.widget.VerticalGridPresenter;

import net.drarevex.fetvod.tv.Tool.CommonUtils;

class PaddedGridPresenter extends GridPresenter {
    final RatingFragment fragment;
    PaddedGridPresenter(RatingFragment fragment, Context context, int s) {
        super(context, s);
        this.fragment = fragment;
    }

    @Override
    protected void initializeGridViewHolder(VerticalGridPresenter.ViewHolder vh) {
        super.initializeGridViewHolder(vh);

        // Padding around the grid and spacing between its items.
        int leftPx = CommonUtils.dpToPx(fragment.getActivity(), 58);
        int rightPx = CommonUtils.dpToPx(fragment.getActivity(), 20);
        int topPx = CommonUtils.dpToPx(fragment.getActivity(), 20);
        int bottomPx = CommonUtils.dpToPx(fragment.getActivity(), 20);
        // setPadding takes left, top, right and bottom in that order, so the 58 dp goes on the
        // left and 20 dp on each of the other sides.
        vh.getGridView().setPadding(leftPx, topPx, rightPx, bottomPx);
        int horizontalPx = CommonUtils.dpToPx(fragment.getActivity(), 58);
        vh.getGridView().setHorizontalSpacing(horizontalPx);
        // Stored after the padding and spacing are applied. fragment.getActivity() must be
        // non-null whenever this hook runs.
        fragment.gridView = vh.getGridView();
    }
}
