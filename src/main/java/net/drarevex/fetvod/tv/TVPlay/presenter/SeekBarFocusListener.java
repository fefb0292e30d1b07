/*
 * Marks the seek bar as the last focused row by setting focusedRow to 0.
 */
package net.drarevex.fetvod.tv.TVPlay.presenter;

import android.view.View;

class SeekBarFocusListener implements View.OnFocusChangeListener {
    final OverviewPresenter.OverviewViewHolder holder;
    final OverviewPresenter overview;

    SeekBarFocusListener(OverviewPresenter.OverviewViewHolder holder, OverviewPresenter overview) {
        this.holder = holder;
        this.overview = overview;
    }

    @Override
    public void onFocusChange(View view, boolean fcs) {
        // fcs is not checked, so losing focus also writes 0.
        overview.focusedRow = 0;
    }
}
