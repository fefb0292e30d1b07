/*
 * Row loader for the exchange tab (template 2). onResult stores type in values[index], the per-row
 * flag RowSelectedPager checks before loading more, and copies it into lastValue. A 0 ends paging
 * for that row.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;

class ExchangePointPager extends TextRowPresenterBase {
    final RowSelectedPager listener;

    ExchangePointPager(RowSelectedPager listener, Context context, ArrayObjectAdapter editAdapter, int pageOffset) {
        super(context, editAdapter, pageOffset);
        this.listener = listener;
    }

    @Override
    public void onResult(int index, int type) {
        this.listener.fragment.values[index] = type;
        this.listener.fragment.lastValue = type;
    }
}
