/*
 * Handles the cancel click of ExchangeSuccessDialog's CustomDialog by dismissing it; unlike
 * ConfirmListener, it never calls the owner's onConfirm.
 */
package net.drarevex.fetvod.tv.Tool;

import android.view.View;

class DismissListener implements CustomDialog.OnCancelClickListener {
    final ExchangeSuccessDialog owner;
    final CustomDialog dialog;

    DismissListener(ExchangeSuccessDialog exchangeSuccessDialog, CustomDialog messageDialog) {
        owner = exchangeSuccessDialog;
        dialog = messageDialog;
    }

    @Override
    public void onClick2(View view) {
        dialog.dismiss();
    }
}
