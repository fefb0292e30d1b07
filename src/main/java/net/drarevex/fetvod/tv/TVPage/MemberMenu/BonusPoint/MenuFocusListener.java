/*
 * Tracks menu focus for the fragment. When focus lands on an item other than the current one, it
 * switches headerIndex, resets minPageSize to 24 and schedules a refresh. Unlike the click
 * listener, it neither moves the grid selection nor redraws the adapter.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint;

import android.view.View;

import net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuAdapter;
import net.drarevex.fetvod.tv.Tool.Logger;

class MenuFocusListener implements MenuAdapter.OnItemFocusListener {
    final BonusPointMenuFragment fragment;

    MenuFocusListener(BonusPointMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemFocus(View v, int gridPosition, boolean hasFocus) {
        Logger.debug(fragment.tag, "View : Movie Style GridView onItemKey hasFocus:" + hasFocus + " pos:" + gridPosition + " stylePosition:" + fragment.headerIndex);
        // enabled follows every focus change, including loss of focus.
        fragment.enabled = hasFocus;

        // Losing focus, or focusing the current item, never schedules a refresh.
        if (hasFocus && fragment.headerIndex != gridPosition) {
            Logger.debug(fragment.tag, "onItemSelect rowsPosition:" + gridPosition);
            fragment.minPageSize = 24;
            fragment.headerIndex = gridPosition;
            fragment.scheduleRefresh(1000);
        }
    }
}
