/*
 * When the actions grid reports a newly selected child, asks the view holder to put focus back on
 * the last focused row. The holder does nothing while the row itself is not selected.
 */
package net.drarevex.fetvod.tv.TVPlay.presenter;

import android.view.View;
import android.view.ViewGroup;

import androidx.leanback.widget.OnChildSelectedListener;

import net.drarevex.fetvod.tv.Tool.Logger;

class ChildSelectedListener implements OnChildSelectedListener {
    final OverviewPresenter.OverviewViewHolder holder;

    ChildSelectedListener(OverviewPresenter.OverviewViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onChildSelected(ViewGroup parent, View view, int position, long id) {
        Logger.debug(OverviewPresenter.TAG, "onChildSelected position:" + position);
        // The view and position are only logged; dispatchItemSelection decides from focusedRow
        // alone.
        holder.dispatchItemSelection(view);
    }
}
