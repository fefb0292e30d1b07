/*
 * Passes item focus changes from the adapter to the fragment's own focus listener.
 */
package net.drarevex.fetvod.tv.LeanbackPage.header;

import android.view.View;

import net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuAdapter;

class ItemFocusListener implements MenuAdapter.OnItemFocusListener {

    final LeanbackHeaderFragment fragment;

    ItemFocusListener(LeanbackHeaderFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onItemFocus(View view, int position, boolean hasFocus) {
        // Sets the adapter as the focused view's focus change listener on every call, so the
        // adapter also gets that view's later focus changes.
        view.setOnFocusChangeListener(fragment.adapter);
        fragment.onItemFocusChange(view, position, hasFocus);
    }

}
