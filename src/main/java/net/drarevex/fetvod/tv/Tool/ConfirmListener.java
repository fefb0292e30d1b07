package net.drarevex.fetvod.tv.Tool;

import android.view.View;

class ConfirmListener implements MessageDialog.OnUpdateClickListener {
    final ExchangeSuccessDialog owner;
    final MessageDialog dialog;

    ConfirmListener(ExchangeSuccessDialog exchangeSuccessDialog, MessageDialog messageDialog) {
        owner = exchangeSuccessDialog;
        dialog = messageDialog;
    }

    /**
     * onConfirm runs while the dialog is still showing, and the dialog is dismissed afterwards.
     */
    @Override
    public void onUpdateClick(View view) {
        owner.onConfirm();
        dialog.dismiss();
    }
}
