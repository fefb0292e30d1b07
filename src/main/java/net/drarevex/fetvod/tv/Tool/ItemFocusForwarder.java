/*
 * Passes focus changes from TrailerDialog's card adapter to the dialog. A card that gains focus
 * gets the btn_blue background, and nothing here restores it when focus is lost; the change then
 * goes to the dialog's focusListener if one is set.
 */
package net.drarevex.fetvod.tv.Tool;

import android.view.View;

import net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuAdapter;
import net.drarevex.fetvod.tv.R;

class ItemFocusForwarder implements MenuAdapter.OnItemFocusListener {
    final TrailerDialog dialog;

    ItemFocusForwarder(TrailerDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onItemFocus(View view, int position, boolean hasFocus) {
        if (hasFocus) {
            view.setBackgroundDrawable(dialog.getContext().getResources().getDrawable(R.drawable.btn_blue));
        }
        if (dialog.focusListener != null) {
            dialog.focusListener.onItemFocusChanged(view, position, hasFocus);
        }
    }
}
