package net.drarevex.fetvod.tv.api;

import android.view.View;

import net.drarevex.fetvod.tv.Tool.MessageDialog;

/**
 * Dismisses only the dialog it was built with.
 */
class DismissClickListener implements MessageDialog.OnCancelClickListener
{
    final StreamGetDialogCallback owner;
    final MessageDialog dialog;

    DismissClickListener(StreamGetDialogCallback owner, MessageDialog dialog)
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
