/*
 * Cabinet stage of the chain. Once its rows are inserted, onLoadComplete starts ComingSoonRow with
 * the root loader's activity, reached as owner.owner. RecommendGetRequest also calls
 * onLoadComplete on error, so coming-soon loading runs even when the cabinet request fails.
 */
package net.drarevex.fetvod.tv.TVPage.Recommend.feed;

import android.app.Activity;

import androidx.leanback.widget.ArrayObjectAdapter;

import net.drarevex.fetvod.tv.Tool.Logger;

class CabinetRow extends RecommendCabinetLoader {
    final CabinetNextRow owner;

    CabinetRow(CabinetNextRow cabinetNextRow, Activity activity, ArrayObjectAdapter adapter) {
        super(activity, adapter);
        owner = cabinetNextRow;
    }

    //即將上架
    @Override
    public void onLoadComplete() {
        super.onLoadComplete();
        Logger.debug(tag, "20190827 TVComingSoonList");
        ComingSoonRow comingSoonList = new ComingSoonRow(this, owner.owner.mainActivity, rowsAdapter);
    }
}
