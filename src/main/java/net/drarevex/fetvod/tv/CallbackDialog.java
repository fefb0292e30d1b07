package net.drarevex.fetvod.tv;

import android.content.Context;

import net.drarevex.fetvod.tv.Tool.MessageDialog;

class CallbackDialog extends MessageDialog {
    final StartupController owner;

    CallbackDialog(StartupController startupController, Context context, int i, String str) {
        super(context, i, str);
        this.owner = startupController;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        this.owner.onReady();
    }
}
