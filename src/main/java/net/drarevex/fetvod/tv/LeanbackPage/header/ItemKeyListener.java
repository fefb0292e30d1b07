/*
 * Handles keys on menu items. Each key is first passed to the fragment's listener, and then the
 * code decides whether the header's own focus moves take over. The fragment's headerPosition holds
 * a position from an earlier key and changes only when the key is not consumed here.
 */
package net.drarevex.fetvod.tv.LeanbackPage.header;

import android.view.KeyEvent;
import android.view.View;

import net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuAdapter;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.box.BoxTool;

class ItemKeyListener implements  MenuAdapter.OnItemKeyListener{

    final LeanbackHeaderFragment fragment;

    ItemKeyListener(LeanbackHeaderFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public boolean onItemKey(View v, int keyCode, KeyEvent event, int position) {

        // This call comes before any check, so the outside listener sees every key, including
        // those consumed below.
        fragment.onItemKey(v,keyCode,event,position);

        Logger.debug(fragment.TAG, "RecycleHeaderFragment onItemKey keyCode:" + keyCode + " pos:"
                + position + " oldHeaderPosition:" + fragment.headerPosition);

        // moving up from the first item hands focus to the search view
        if (fragment.headerPosition == 0 && keyCode == KeyEvent.KEYCODE_DPAD_UP && BoxTool.getBoxType() == 1 && event.getAction()==KeyEvent.ACTION_DOWN){
            // Stops any running grid scroll, then gives focus to the search view and hides the
            // adapter's focus bar.
            fragment.gridView.stopScroll();
            fragment.searchView.requestFocus();
            fragment.adapter.hideFocusBar();
            return true;
        }
        else if ( fragment.headerPosition == 0&& keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction()==KeyEvent.ACTION_DOWN) {
            fragment.gridView.stopScroll();

            fragment.searchView.requestFocus();
            fragment.adapter.hideFocusBar();
            return true;
        }
        else if( fragment.logoutButton.getVisibility() == View.VISIBLE &&
                fragment.headerPosition == fragment.menus.size() - 1 &&
                keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            fragment.logoutButton.requestFocus();
            return true;
        }

        // The position is stored only after the checks, so they test the value left by an earlier
        // key event, not the current one.
        fragment.headerPosition = position;

        return false;
    }

}
