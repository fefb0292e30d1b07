/*
 * Tracks focus in the style grid. Every focus change, gained or lost, is written to focusOnRows.
 * When focus lands on an item other than selectedPosition, itemWidth goes back to the starting
 * value 24, the position is stored, and postDelayedSelect(1000) schedules the reload; focusing the
 * current item again reloads nothing.
 */
package net.drarevex.fetvod.tv.category.browse;

import android.view.View;

import net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuAdapter;
import net.drarevex.fetvod.tv.Tool.Logger;

class StyleFocusListener implements MenuAdapter.OnItemFocusListener {

    final MovieStyleFragment styleFragment;

    StyleFocusListener(MovieStyleFragment styleFragment) {
        this.styleFragment = styleFragment;
    }

    @Override
    public void onItemFocus(View view, int position, boolean hasFocus) {
        Logger.debug(styleFragment.tag, "View : Movie Style GridView onItemKey hasFocus:" + hasFocus + " pos:" + position + " stylePosition:" + styleFragment.selectedPosition);
        styleFragment.focusOnRows = hasFocus;

        if (hasFocus && styleFragment.selectedPosition != position) {
            Logger.debug(styleFragment.tag, "onItemSelect rowsPosition:" + position);
            styleFragment.itemWidth = 24;
            styleFragment.selectedPosition = position;

            styleFragment.postDelayedSelect(1000);
        }
    }
}
