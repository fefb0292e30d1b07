/*
 * Runs handleTabKey first and stops with true when it consumes the key; otherwise it forwards the
 * key to the outside listener through dispatchKey and returns false whatever that listener did, so
 * default handling continues.
 */
package net.drarevex.fetvod.tv.category.browse;

import android.view.KeyEvent;
import android.view.View;

import net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuAdapter;

class TabKeyHandler implements MenuAdapter.OnItemKeyListener {

    final CategoryTabFragment fragment;

    TabKeyHandler(CategoryTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemKey(View view, int keyCode, KeyEvent event, int position) {
        if (fragment.handleTabKey(view, keyCode, event, position)) {
            return true;
        }

        fragment.dispatchKey(view, keyCode, event, position);
        return false;
    }
}
