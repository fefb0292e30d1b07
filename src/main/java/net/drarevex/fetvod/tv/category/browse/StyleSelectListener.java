/*
 * Handles a click on a style item. Clicking an item other than selectedPosition moves the grid
 * selection and refreshes the adapter so the highlight redraws. It then resets itemWidth to 24,
 * stores the position and schedules the reload after 1000 ms, the same as a focus change in
 * StyleFocusListener; clicking the current item does nothing.
 */
package net.drarevex.fetvod.tv.category.browse;

import android.view.View;

import net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuAdapter;
import net.drarevex.fetvod.tv.Tool.Logger;

class StyleSelectListener implements MenuAdapter.OnItemClickListener {

    final MovieStyleFragment styleFragment;

    StyleSelectListener(MovieStyleFragment styleFragment) {
        this.styleFragment = styleFragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        Logger.debug(styleFragment.tag, "View : Movie Style GridView onItemKey  pos:" + position);
        if (styleFragment.selectedPosition != position) {
            styleFragment.gridView.setSelectedPosition(position);
            styleFragment.tabAdapter.notifyDataSetChanged();
            Logger.debug(styleFragment.tag, "onItemSelect rowsPosition:" + position);
            styleFragment.itemWidth = 24;
            styleFragment.selectedPosition = position;

            styleFragment.postDelayedSelect(1000);
        }
    }
}
