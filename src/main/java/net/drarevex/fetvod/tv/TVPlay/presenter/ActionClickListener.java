package net.drarevex.fetvod.tv.TVPlay.presenter;

import android.view.View;

import androidx.leanback.widget.Tb;
import androidx.leanback.widget.Za;
import androidx.leanback.widget.dc;
import androidx.leanback.widget.kb;
import androidx.leanback.widget.x;

/**
 * One click can fire both the action from holder.b() and the presenter's actionClickListener, in
 * that order.
 */
class ActionClickListener implements View.OnClickListener {
    final OverviewPresenter.OverviewRowListener rowListener;
    final Za.c_2 rowViewHolder;

    ActionClickListener(OverviewPresenter.OverviewRowListener rowListener, Za.c_2 rowViewHolder) {
        this.rowListener = rowListener;
        this.rowViewHolder = rowViewHolder;
    }

    @Override
    public void onClick(View clickedView) {
        if (rowListener.holder.b() != null) {
            x action = rowListener.holder.b();
            Tb.a_2 rowVh = rowViewHolder.J();
            Object item = rowViewHolder.H();
            dc.b_2 vh = rowListener.holder;
            action.a(rowVh, item, vh, vh.e());
        }
        kb actionClickListener = rowListener.getOverview().actionClickListener;
        if (actionClickListener != null) {
            // The row item is cast to k. Any other item type throws ClassCastException.
            actionClickListener.a((androidx.leanback.widget.k) rowViewHolder.H());
        }
    }
}
