/*
 * Key listener for style grid items that follows the same two-step pattern as handleTabKey. Each
 * key records its position in pendingPosition, and a LEFT that arrives while the recorded position
 * is already 0 stops scrolling and opens the main activity's navigation drawer without updating
 * it. It always returns false, so default key handling still runs.
 */
package net.drarevex.fetvod.tv.category.browse;

import android.view.KeyEvent;
import android.view.View;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuAdapter;
import net.drarevex.fetvod.tv.Tool.Logger;

class StyleKeyListener implements MenuAdapter.OnItemKeyListener {

    final MovieStyleFragment styleFragment;

    StyleKeyListener(MovieStyleFragment styleFragment) {
        this.styleFragment = styleFragment;
    }

    @Override
    public boolean onItemKey(View view, int keyCode, KeyEvent event, int position) {
        // The log line needs the view to sit at least two parents deep.
        Logger.debug(styleFragment.tag, "View : Movie Style GridView onItemKey keyCode:" + keyCode + " pos:" + position + " v.getParent()" + view.getParent().getParent());

        if (styleFragment.pendingPosition == 0 && keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {// Left
            styleFragment.gridView.stopScroll();
            AppController.getInstance().getMainActivity().toggleNavigationDrawer(true);
        } else {
            styleFragment.pendingPosition = position;
        }

        return false;
    }
}
