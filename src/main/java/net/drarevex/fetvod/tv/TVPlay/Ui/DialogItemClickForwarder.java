/*
 * Relays item clicks from the dialog's card adapter to the dialog's item click listener. The
 * listener is looked up on each click, so it may be set after the adapter exists.
 */
package net.drarevex.fetvod.tv.TVPlay.Ui;

import android.view.View;

import net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuAdapter;

class DialogItemClickForwarder implements MenuAdapter.OnItemClickListener {
    final TrailerRelatedDialog dialog;

    DialogItemClickForwarder(TrailerRelatedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(View v, int pos){
        if(this.dialog.itemClickListener != null){
            this.dialog.itemClickListener.onItemClick(v, pos);
        }

    }
}
