package net.drarevex.fetvod.tv;

import android.content.DialogInterface;

class AppExitDismissListener implements DialogInterface.OnDismissListener {
    final SpecialEventCallback3 owner;

    AppExitDismissListener(SpecialEventCallback3 exitDialogOwner) {
        this.owner = exitDialogOwner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        System.exit(0);
    }
}
