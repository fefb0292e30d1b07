/*
 * Builds a CustomDialog from four string resources with -1 as the last argument, shows it, and
 * then attaches DismissListener for cancel and ConfirmListener for update. On the confirm path,
 * onConfirm runs before the dialog is dismissed, while cancel only dismisses.
 */
package net.drarevex.fetvod.tv.Tool;

import android.content.Context;

import net.drarevex.fetvod.tv.R;

public class ExchangeSuccessDialog {

    public ExchangeSuccessDialog(Context context) {
        CustomDialog updateMessageDialog = new CustomDialog(context,
                context.getResources().getString(R.string.exchange_success),
                context.getResources().getString(R.string.watch_in_48),
                context.getResources().getString(R.string.play_late),
                context.getResources().getString(R.string.quickPlay), -1);
        updateMessageDialog.show();
        updateMessageDialog
                .setOnCancelListener(new DismissListener(this, updateMessageDialog));

        updateMessageDialog
                .setOnUpdateListener(new ConfirmListener(this, updateMessageDialog));
    }

    public void onConfirm() {
    }
}
