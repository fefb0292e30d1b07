/*
 * Handles the update click of ExchangeSuccessDialog's CustomDialog: it runs the owner's onConfirm
 * first, then dismisses the dialog.
 */
package net.drarevex.fetvod.tv.Tool;

import android.view.View;

class ConfirmListener implements CustomDialog.OnUpdateClickListener {
    final ExchangeSuccessDialog owner;
    final CustomDialog dialog;

    ConfirmListener(ExchangeSuccessDialog exchangeSuccessDialog, CustomDialog messageDialog) {
        owner = exchangeSuccessDialog;
        dialog = messageDialog;
    }

    @Override
    public void onClick3(View view) {
        owner.onConfirm();
        dialog.dismiss();
    }
}
