/*
 * Logs the position of each newly selected child of the actions grid and asks the row holder to
 * move focus into the grid, which happens only while the row is selected.
 */
package net.drarevex.fetvod.tv.TVDetial.actions;

import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.OnChildSelectedListener;

import net.drarevex.fetvod.tv.Tool.Logger;

class ItemSelectedListener implements OnChildSelectedListener {
    final OverviewPresenter.OverviewHolder holder;

    ItemSelectedListener(OverviewPresenter.OverviewHolder overviewHolder) {
        this.holder = overviewHolder;
    }

    @Override
    public void onChildSelected(ViewGroup viewGroup, View view, int i, long j) {


        Logger.debug(OverviewPresenter.logTag, "onChildSelected position:" + i);
        this.holder.requestActionFocus(view);
    }
}
