package net.drarevex.fetvod.tv.TVDetial.DigitalCollectionEST;

import android.view.View;

import net.drarevex.fetvod.tv.Tool.MessageDialog;

class DismissClickListener implements MessageDialog.OnCancelClickListener {

    final BuyResultListener owner;
    final MessageDialog dialog;
    DismissClickListener(BuyResultListener owner, MessageDialog dialog)
    {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onCancelClick(View view)
    {
        // Closes the dialog without playing.
        dialog.dismiss();
    }

}
