/*
 * First link in the chain that fills the member rows, created by MemberRowsFragment for the
 * history row at index 1. When the base row reports a page advance, it picks the next loader for
 * index 2 under the collection header from the live-switch setting and the session state. Each
 * later loader reaches the fragment through this object's fragment field.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.Login;

import android.app.Activity;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.util.SettingsPrefs;

class CollectionListLoader extends RecommendRow {
    // Enclosing rows fragment
    final MemberRowsFragment fragment;

    CollectionListLoader(MemberRowsFragment fragment, Activity activity, ArrayObjectAdapter rowsAdapter, int lastRowIndex, int i, HeaderItem historyRow, boolean c) {
        super(activity, rowsAdapter, lastRowIndex, i, historyRow, c);

        this.fragment = fragment;
    }

    @Override
    public void onPageAdvanced(int pos) {
        // With the live switch on, a logged-out user skips straight to the logout row and a
        // logged-in one gets a single extra stage. With it off, the session is not checked and the
        // longer chain runs.
        if (SettingsPrefs.isUseLiveSwitch(fragment.getActivity())) {
            if (AppController.getInstance().isSessionActive()) {
                Logger.debug(fragment.tag, "20190612 收藏清單 pos:" + pos);
                new CollectionFallbackRow(this, fragment.getActivity(), fragment.rowsAdapter, fragment.lastRowIndex, 2, fragment.collectionRow, true);
            } else {
                fragment.appendLogoutRow(fragment.logoutRow);
            }
        } else {
            Logger.debug(fragment.tag, "20190612 收藏清單 pos:" + pos);
            // This path continues through booking (index 3) and digital collection (index 4)
            // before the logout row is appended.
            new BookingListLoader(this, fragment.getActivity(), fragment.rowsAdapter, fragment.lastRowIndex, 2, fragment.collectionRow, true);
        }


    }
}
