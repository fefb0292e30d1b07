/*
 * A dialog that keeps a reference to the main activity; its dismiss override only calls the base
 * dismiss and adds no behaviour.
 */
package net.drarevex.fetvod.tv;

import android.content.Context;

import net.drarevex.fetvod.tv.Tool.CustomDialog;

class ActivityDialog extends CustomDialog {
    final MainActivity activity;

    ActivityDialog(MainActivity activity, Context context, int i, String str) {
        super(context, i, str);
        this.activity = activity;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
