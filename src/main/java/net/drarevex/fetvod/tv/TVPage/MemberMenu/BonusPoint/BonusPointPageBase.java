/*
 * Clears the given rows adapter and starts loading a page of 15 member events into it through
 * BonusPointListCallback. The callback calls onEmpty, a no-op hook, when the list is empty.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint;

import android.content.Context;

public abstract class BonusPointPageBase {

    Context context;
    String tag = BonusPointPageBase.class.getName();
    private int pageOffset = 15;

    public BonusPointPageBase(Context context, androidx.leanback.widget.ArrayObjectAdapter rowsAdapter, int offset) {
        this.context = context;
        this.pageOffset = offset;
        rowsAdapter.clear();
        fetchEvents(rowsAdapter);
    }

    public void onEmpty(int pageNo) {
    }

    private void fetchEvents(androidx.leanback.widget.ArrayObjectAdapter rowsAdapter) {
        // The page index is the offset minus 15, so an offset of 30 gives 15.
        new BonusPointListCallback(this, context, pageOffset - 15, 15, rowsAdapter);
    }
}
