/*
 * Connects the row-loading chain to RecommendRowsFragment's progress dialog. onLoadComplete is
 * called from HistoryList after the newest, Korean and history stages. removeEmptyRows runs at the
 * end of the chain, after the superclass prunes empty rows. Each of the two fetches the dialog
 * from MainActivity, stores it on the fragment and dismisses it.
 */
package net.drarevex.fetvod.tv.TVPage.Recommend;

import android.app.Activity;

import androidx.leanback.widget.ArrayObjectAdapter;

import net.drarevex.fetvod.tv.MainActivity;
import net.drarevex.fetvod.tv.TVPage.Recommend.feed.RecommendRowLoader;

class RecommendDismissRow extends RecommendRowLoader {
    final RecommendRowsFragment owner;

    RecommendDismissRow(RecommendRowsFragment recommendRowsFragment, Activity activity, ArrayObjectAdapter adapter) {
        super(activity, adapter);
        owner = recommendRowsFragment;
    }

    @Override
    public void removeEmptyRows(final ArrayObjectAdapter rowsAdapter) {
        super.removeEmptyRows(rowsAdapter);
        //移除loading框框
        try {
            // Any failure is swallowed, such as a host that is not a MainActivity, a detached
            // fragment or a null dialog.
            owner.dialog = ((MainActivity) owner.getActivity()).getProgressDialog();
            owner.dialog.dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    public void onLoadComplete() {
        //移除loading框框
        try {
            owner.dialog = ((MainActivity) owner.getActivity()).getProgressDialog();
            owner.dialog.dismiss();
        } catch (Exception e) {
        }
    }


}
