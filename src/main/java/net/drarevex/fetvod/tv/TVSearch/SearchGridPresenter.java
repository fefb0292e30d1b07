/*
 * Grid presenter for the search results that sets the grid's padding and spacing once per view
 * holder. The column count comes from SearchFragment.loadSearch.
 */
package net.drarevex.fetvod.tv.TVSearch;

import android.content.Context;

import androidx.leanback.widget.VerticalGridPresenter;

import net.drarevex.fetvod.tv.LeanbackPage.fragment.GridPresenter;
import net.drarevex.fetvod.tv.Tool.CommonUtils;

class SearchGridPresenter
    extends GridPresenter
{
    final SearchFragment fragment;

    SearchGridPresenter(SearchFragment fragmentObj, Context context, int i)
    {
        super(context, i);
        fragment = fragmentObj;
    }

    @Override
    protected void initializeGridViewHolder(VerticalGridPresenter.ViewHolder vh)
    {
        // Runs after the base setup so these values win over any set there: 22 dp on every side,
        // 12 dp between columns and 14 dp between rows. The values are converted with the
        // fragment's activity, which must be attached.
        super.initializeGridViewHolder(vh);
        int left = CommonUtils.dpToPx(fragment.getActivity(), 22);
        int top = CommonUtils.dpToPx(fragment.getActivity(), 22);
        int right = CommonUtils.dpToPx(fragment.getActivity(), 22);
        int bottom = CommonUtils.dpToPx(fragment.getActivity(), 22);
        vh.getGridView().setPadding(left, top, right, bottom);
        int horizontal = CommonUtils.dpToPx(fragment.getActivity(), 12);
        int vertical = CommonUtils.dpToPx(fragment.getActivity(), 14);
        vh.getGridView().setHorizontalSpacing(horizontal);
        vh.getGridView().setVerticalSpacing(vertical);
    }
}
