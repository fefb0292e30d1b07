package net.drarevex.fetvod.tv.TVDetial.actions;

import android.view.View;

import androidx.leanback.widget.Za;
import androidx.leanback.widget.k;

/**
 * Installed on each action view. One click can reach two receivers.
 */
class ActionClickListener implements View.OnClickListener {
    final OverviewPresenter.ActionPresenterListener actionListener;
    final OverviewPresenter presenter;

    final Za.c_2 viewHolder;

    ActionClickListener(OverviewPresenter.ActionPresenterListener actionPresenterListener, Za.c_2 bridgeViewHolder, OverviewPresenter overviewPresenter) {
        this.actionListener = actionPresenterListener;
        this.viewHolder = bridgeViewHolder;
        this.presenter = overviewPresenter;
    }

    @Override
    public void onClick(View view) {

        // The holder-level receiver runs first, then the presenter's actionListener. Each is
        // skipped when null.
        if (this.actionListener.holder.b() != null) {
            this.actionListener.holder.b().a(this.viewHolder.J(), this.viewHolder.H(), this.actionListener.holder, this.actionListener.holder.e());
        }
        if (this.presenter.actionListener != null) {
            this.presenter.actionListener.a((k) this.viewHolder.H());
        }
    }
}
