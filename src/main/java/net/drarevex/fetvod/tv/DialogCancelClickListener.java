/*
 * Cancel-button handler for CustomDialog that dismisses whichever dialog MainActivity holds in its
 * dialog field when the click happens.
 */
package net.drarevex.fetvod.tv;

import android.view.View;

import net.drarevex.fetvod.tv.Tool.CustomDialog;

class DialogCancelClickListener implements CustomDialog.OnCancelClickListener {
    final MainActivity mainActivity;

    DialogCancelClickListener(MainActivity mainActivity) {
        this.mainActivity=mainActivity;
    }

    @Override
    public void onClick2(View view)
    {
        mainActivity.dialog.dismiss();
    }
}
