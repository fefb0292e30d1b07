/*
 * Clears the given rows adapter and at once starts one event-list request through
 * BonusEventListHandler, which fills the adapter. Subclasses override onResult, which the handler
 * calls with 0 when the list is empty.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;

public abstract class BonusEventListLoader {

    String tag = BonusEventListLoader.class.getName();
    private int pageSize = 15;
    Context context;

    public BonusEventListLoader(Context context, ArrayObjectAdapter rowsAdapter, int totalItemsCount) {
        this.context = context;
        rowsAdapter.clear();
        // The offset sent is totalItemsCount - 15, so 15 gives 0 and 30 gives 15.
        this.pageSize = totalItemsCount;
        loadRows(rowsAdapter);
    }

    public void onResult(int size){

    }

    private void loadRows(ArrayObjectAdapter rowsAdapter) {
        new BonusEventListHandler(this, context, pageSize - 15, 15, rowsAdapter);
    }
}
