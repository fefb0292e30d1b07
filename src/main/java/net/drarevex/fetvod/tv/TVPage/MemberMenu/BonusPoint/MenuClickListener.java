/*
 * Handles clicks on the bonus point menu. Clicking an item other than the current one selects it
 * in the grid and redraws the adapter. It then records the item as the fragment's headerIndex,
 * resets minPageSize to 24 and calls scheduleRefresh(1000).
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint;

import android.view.View;

import net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuAdapter;
import net.drarevex.fetvod.tv.Tool.Logger;

class MenuClickListener implements MenuAdapter.OnItemClickListener {

    final BonusPointMenuFragment fragment;

    MenuClickListener(BonusPointMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View v, int gridPosition) {
        Logger.debug(fragment.tag, "View : Movie Style GridView onItemKey  pos:" + gridPosition);

        // Clicking the item that is already current does nothing, so no repeat refresh is
        // scheduled.
        if(fragment.headerIndex != gridPosition) {
            fragment.grid.setSelectedPosition(gridPosition);
            fragment.adapter.notifyDataSetChanged();

            Logger.debug(fragment.tag, "onItemSelect rowsPosition:" + gridPosition);
            // The page size is reset to 24 before the refresh, so a new section starts from its
            // first page size.
            fragment.minPageSize = 24;
            fragment.headerIndex = gridPosition;
            fragment.scheduleRefresh(1000);
        }
    }
}
