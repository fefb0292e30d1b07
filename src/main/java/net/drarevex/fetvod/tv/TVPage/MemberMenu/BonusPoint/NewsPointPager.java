/*
 * Page loader for the news tab (template 0). onEmpty writes fromKey into both defaultValue and
 * lastValue. A 0 stops RowSelectedPager from paging, and with 15 the next page is requested when
 * item 14 is selected.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;

class NewsPointPager extends BonusPointPageBase {
    final RowSelectedPager listener;

    NewsPointPager(RowSelectedPager listener, Context context, ArrayObjectAdapter editAdapter, int pageOffset) {
        super(context, editAdapter, pageOffset);
        this.listener = listener;
    }

    @Override
    public void onEmpty(int fromKey) {
        this.listener.fragment.defaultValue = fromKey;
        this.listener.fragment.lastValue = this.listener.fragment.defaultValue;
    }
}
