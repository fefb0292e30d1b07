/*
 * Cancel-button handler for a CustomDialog that closes the dialog it was built with. The
 * StreamGetDialogCallback owner is kept alongside it.
 */
package net.drarevex.fetvod.tv.api;

import android.view.View;

import net.drarevex.fetvod.tv.Tool.CustomDialog;

class DismissClickListener implements CustomDialog.OnCancelClickListener
{
    final StreamGetDialogCallback owner;
    final CustomDialog dialog;

    DismissClickListener(StreamGetDialogCallback owner, CustomDialog dialog)
    {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick2(View view)
    {
        this.dialog.dismiss();
    }
}
