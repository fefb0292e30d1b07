/*
 * Passes menu item clicks from the adapter to the fragment, which hands them on to the click
 * listener set on it, if there is one.
 */
package net.drarevex.fetvod.tv.LeanbackPage.header;

import android.view.View;

import net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuAdapter;

class ItemClickListener implements MenuAdapter.OnItemClickListener{


    final LeanbackHeaderFragment fragment;

    ItemClickListener(LeanbackHeaderFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        fragment.onItemClick(view, position);
    }

}
