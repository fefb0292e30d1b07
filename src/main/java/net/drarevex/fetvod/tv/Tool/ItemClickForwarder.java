/*
 * Passes item clicks from TrailerDialog's card adapter on to the dialog's itemClickListener. The
 * field is read at click time, so a listener set after the adapter is built still receives clicks;
 * with none set, clicks are dropped.
 */
package net.drarevex.fetvod.tv.Tool;

import android.view.View;

import net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuAdapter;

class ItemClickForwarder implements MenuAdapter.OnItemClickListener{
    final TrailerDialog dialog;

    ItemClickForwarder(TrailerDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (dialog.itemClickListener != null) {
            dialog.itemClickListener.onItemClick(view, position);
        }
    }
}
