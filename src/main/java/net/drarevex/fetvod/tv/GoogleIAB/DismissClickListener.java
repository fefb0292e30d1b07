package net.drarevex.fetvod.tv.GoogleIAB;

import android.view.View;

/**
 * Click handler that closes the given QrCodeDialog and tells it the user confirmed (onConfirm).
 * QrCodeDialog attaches it to its OK button.
 */
class DismissClickListener implements View.OnClickListener {
    final QrCodeDialog dialog;

    DismissClickListener(QrCodeDialog qrCodeDialog) {
        dialog = qrCodeDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        dialog.onConfirm();
    }
}
