/*
 * Last stage of the row chain. After the coming-soon row is handled, it asks the root
 * RecommendRowLoader, reached through CabinetRow and CabinetNextRow, to remove rows that were left
 * empty.
 */
package net.drarevex.fetvod.tv.TVPage.Recommend.feed;

import android.app.Activity;

import androidx.leanback.widget.ArrayObjectAdapter;

class ComingSoonRow extends ComingSoonLoader {
    final CabinetRow owner;

    ComingSoonRow(CabinetRow cabinetRow, Activity activity, ArrayObjectAdapter adapter) {
        super(activity, adapter);
        owner = cabinetRow;
    }

    //即將上架
    @Override
    public void onLoadComplete() {
        super.onLoadComplete();
        //remove empty rows
        owner.owner.owner.removeEmptyRows(rowsAdapter);
    }
}
