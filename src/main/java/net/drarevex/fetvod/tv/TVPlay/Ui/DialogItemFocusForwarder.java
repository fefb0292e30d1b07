/*
 * Handles focus changes on cards in the dialog's row. A card that gains focus gets the blue button
 * background first. Then every focus event, gained or lost, goes to the dialog's focus listener if
 * one is set.
 */
package net.drarevex.fetvod.tv.TVPlay.Ui;

import android.graphics.drawable.Drawable;
import android.view.View;

import net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuAdapter;
import net.drarevex.fetvod.tv.R;

class DialogItemFocusForwarder implements MenuAdapter.OnItemFocusListener {
    final TrailerRelatedDialog dialog;

    DialogItemFocusForwarder(TrailerRelatedDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemFocus(View v, int pos, boolean hasFocus) {
        if (hasFocus) {
            // The background is only set on gaining focus. A lost-focus event reaches the
            // forwarded listener with the background left as it was.
            Drawable btnBack = dialog.getContext().getResources().getDrawable(R.drawable.btn_blue);
            v.setBackgroundDrawable(btnBack);
        }
        if (this.dialog.itemFocusListener != null) {
            this.dialog.itemFocusListener.onItemFocusChanged(v, pos, hasFocus);
        }

    }
}
