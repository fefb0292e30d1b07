/*
 * Records that focus is in the actions row: whenever an action item gains focus, focusedRow
 * becomes 1, which dispatchItemSelection later uses to restore focus there.
 */
package net.drarevex.fetvod.tv.TVPlay.presenter;

import android.view.View;

import net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuAdapter;

class ActionsFocusListener implements MenuAdapter.OnItemFocusListener {
    final OverviewPresenter.OverviewViewHolder holder;
    final OverviewPresenter overview;

    ActionsFocusListener(OverviewPresenter.OverviewViewHolder holder, OverviewPresenter overview) {
        this.holder = holder;
        this.overview = overview;
    }

    @Override
    public void onItemFocus(final View v, final int pos, final boolean hasFocus) {
        // Losing focus leaves focusedRow unchanged; SeekBarFocusListener is what sets it back to
        // 0.
        if (hasFocus) {
            overview.focusedRow = 1;
        }
    }
}
