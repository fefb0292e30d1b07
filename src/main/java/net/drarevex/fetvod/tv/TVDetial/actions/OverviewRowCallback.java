package net.drarevex.fetvod.tv.TVDetial.actions;

import androidx.leanback.widget.H;

class OverviewRowCallback extends H.a_2 {
    final OverviewPresenter presenter;
    final OverviewPresenter.OverviewHolder holder;

    OverviewRowCallback(OverviewPresenter.OverviewHolder overviewHolder, OverviewPresenter overviewPresenter) {
        this.holder = overviewHolder;
        this.presenter = overviewPresenter;
    }

    @Override // androidx.leanback.widget.H.a_2
    public void a(H overviewRow) {
        // Rebinds the actions grid from the row's f() and resets the fade state.
        this.holder.bindActions(overviewRow.f());
    }

    @Override // androidx.leanback.widget.H.a_2
    public void b(H overviewRow) {
        // Pending copies are removed before posting, so at most one idleRunnable waits in the
        // queue at a time.
        this.holder.handler.removeCallbacks(this.holder.idleRunnable);
        this.holder.handler.post(this.holder.idleRunnable);
    }

    @Override // androidx.leanback.widget.H.a_2
    public void c(H overviewRow) {
        if (this.holder.actionViewHolder != null) {
            this.presenter.actionPresenter.a(this.holder.actionViewHolder);
        }
        this.presenter.actionPresenter.a(this.holder.actionViewHolder, overviewRow.h());
    }
}
