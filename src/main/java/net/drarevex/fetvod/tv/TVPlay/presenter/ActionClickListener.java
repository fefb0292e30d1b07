/*
 * Click handler put on each action view of the overview row. One click is passed first to the row
 * holder's item-clicked listener, with the child's presenter view holder, the item, the row holder
 * and its row, and then to the presenter's action listener. The second call casts the bound item
 * to a leanback Action, so that path needs Action items.
 */
package net.drarevex.fetvod.tv.TVPlay.presenter;

import android.view.View;

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.OnActionClickedListener;
import androidx.leanback.widget.BaseOnItemViewClickedListener;

/**
 * One click can fire both the action from holder.getOnItemViewClickedListener() and the presenter's actionClickListener, in
 * that order.
 */
class ActionClickListener implements View.OnClickListener {
    final OverviewPresenter.OverviewRowListener rowListener;
    final ItemBridgeAdapter.ViewHolder rowViewHolder;

    ActionClickListener(OverviewPresenter.OverviewRowListener rowListener, ItemBridgeAdapter.ViewHolder rowViewHolder) {
        this.rowListener = rowListener;
        this.rowViewHolder = rowViewHolder;
    }

    @Override
    public void onClick(View clickedView) {
        // Each listener is checked for null on its own, so either one can be absent.
        if (rowListener.holder.getOnItemViewClickedListener() != null) {
            BaseOnItemViewClickedListener action = rowListener.holder.getOnItemViewClickedListener();
            Presenter.ViewHolder rowVh = rowViewHolder.getViewHolder();
            Object item = rowViewHolder.getItem();
            RowPresenter.ViewHolder vh = rowListener.holder;
            action.onItemClicked(rowVh, item, vh, vh.getRow());
        }
        // Read at click time, so a listener set on the presenter after binding is still reached.
        OnActionClickedListener actionClickListener = rowListener.getOverview().actionClickListener;
        if (actionClickListener != null) {
            actionClickListener.onActionClicked((androidx.leanback.widget.Action) rowViewHolder.getItem());
        }
    }
}
