/*
 * Turns a click at a position in the actions menu into a call on the presenter's item click
 * listener, passing the menu entry stored at that position.
 */
package net.drarevex.fetvod.tv.TVPlay.presenter;

import android.view.View;

import net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuAdapter;
import net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuItem;

class ActionItemClickListener implements MenuAdapter.OnItemClickListener {
    final OverviewPresenter.OverviewViewHolder holder;
    final OverviewPresenter overview;

    ActionItemClickListener(OverviewPresenter.OverviewViewHolder holder, OverviewPresenter overview) {
        this.holder = holder;
        this.overview = overview;
    }

    @Override
    public void onItemClick(final View view, final int position) {
        // The position indexes the presenter's items list, the same list the actions adapter was
        // built on.
        Object objectItem = this.overview.items.get(position);
        MenuItem item = null;
        if (objectItem instanceof MenuItem) {
            item = (MenuItem) objectItem;
        } else {
            // Entries that are not the adapter's MenuItem are ignored, and no listener is called
            // for them.
            return;
        }
        final MenuItem lastItem = item;
        // With no listener set, the click is dropped silently.
        if (null != overview.itemClickListener) {
            this.overview.itemClickListener.onItemClick(view, position, lastItem);
        }
    }
}
