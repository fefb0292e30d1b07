package net.drarevex.fetvod.tv;

import android.content.Context;

import net.drarevex.fetvod.tv.Tool.CustomDialog;

/**
 * Startup time-out notice. It names how far startup got (stateCode0), like the watchdog's
 * ExitDialog, and closing it hands over to the controller's onReady.
 */
class DismissCallback extends CustomDialog {
    final StartupController owner;

    DismissCallback(StartupController startupController, Context context) {
        super(context, 100, context.getResources().getString(R.string.API_SYSTEM_FAIL_TEXT)
                + "(" + AppController.getInstance().getMainActivity().stateCode0 + ")");
        this.owner = startupController;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        this.owner.onReady();
    }
}
