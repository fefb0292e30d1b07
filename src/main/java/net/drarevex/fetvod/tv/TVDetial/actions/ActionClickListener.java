/*
 * Handles a click on one action view in the details actions grid. The click goes first to the row
 * holder's item-clicked listener, with the action's inner view holder, the action item, the row
 * holder and its row, and then to the presenter's OnActionClickedListener. Either listener may be
 * null and is then skipped.
 */
package net.drarevex.fetvod.tv.TVDetial.actions;

import android.view.View;

import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.Action;

class ActionClickListener implements View.OnClickListener {
    final OverviewPresenter.ActionPresenterListener actionListener;
    final OverviewPresenter presenter;

    final ItemBridgeAdapter.ViewHolder viewHolder;

    ActionClickListener(OverviewPresenter.ActionPresenterListener actionPresenterListener, ItemBridgeAdapter.ViewHolder bridgeViewHolder, OverviewPresenter overviewPresenter) {
        this.actionListener = actionPresenterListener;
        this.viewHolder = bridgeViewHolder;
        this.presenter = overviewPresenter;
    }

    @Override
    public void onClick(View view) {

        if (this.actionListener.holder.getOnItemViewClickedListener() != null) {
            this.actionListener.holder.getOnItemViewClickedListener().onItemClicked(this.viewHolder.getViewHolder(), this.viewHolder.getItem(), this.actionListener.holder, this.actionListener.holder.getRow());
        }
        if (this.presenter.actionListener != null) {
            // The item must be an Action, or this cast throws ClassCastException.
            this.presenter.actionListener.onActionClicked((Action) this.viewHolder.getItem());
        }
    }
}
