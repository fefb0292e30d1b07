/*
 * A dialog that calls onReady on its StartupController after the base dismiss runs, so startup
 * goes on once the user closes it.
 */
package net.drarevex.fetvod.tv;

import android.content.Context;

import net.drarevex.fetvod.tv.Tool.CustomDialog;

class CallbackDialog extends CustomDialog {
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
