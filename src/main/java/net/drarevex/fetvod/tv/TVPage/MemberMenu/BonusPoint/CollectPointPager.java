/*
 * Page loader for the collect tab (template 1). onResult writes fromKey into both defaultValue and
 * lastValue. A 0 makes RowSelectedPager stop paging, and any other value becomes the index after
 * which the next page is requested.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;

class CollectPointPager extends BonusEventListLoader {
    final RowSelectedPager listener;

    CollectPointPager(RowSelectedPager listener, Context context, ArrayObjectAdapter editAdapter, int pageOffset) {
        super(context, editAdapter, pageOffset);
        this.listener = listener;
    }

    @Override
    public void onResult(int fromKey) {
        this.listener.fragment.defaultValue = fromKey;
        this.listener.fragment.lastValue = this.listener.fragment.defaultValue;
    }
}
