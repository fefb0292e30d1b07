package net.drarevex.fetvod.tv.TVPlay.presenter;

import androidx.leanback.widget.H;

class SelectionStateListener extends H.a_2 {
    final OverviewPresenter.OverviewViewHolder holder;

    SelectionStateListener(OverviewPresenter.OverviewViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void a(H selector) {
        // Rebinds the actions row from selector.f().
        holder.bindItems(selector.f());
    }

    @Override
    public void b(H selector) {
        // Removing first keeps at most one copy queued on the handler.
        holder.handler.removeCallbacks(holder.refreshRunnable);
        holder.handler.post(holder.refreshRunnable);
    }

    @Override
    public void c(H selector) {
        // no op
    }
}
