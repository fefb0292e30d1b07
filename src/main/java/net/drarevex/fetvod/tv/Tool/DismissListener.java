package net.drarevex.fetvod.tv.Tool;

import android.view.View;

/**
 * Cancel only dismisses the dialog; the owner's onConfirm is not called.
 */
class DismissListener implements MessageDialog.OnCancelClickListener {
    final ExchangeSuccessDialog owner;
    final MessageDialog dialog;

    DismissListener(ExchangeSuccessDialog exchangeSuccessDialog, MessageDialog messageDialog) {
        owner = exchangeSuccessDialog;
        dialog = messageDialog;
    }

    @Override
    public void onCancelClick(View view) {
        dialog.dismiss();
    }
}
