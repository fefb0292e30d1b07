/*
 * A dialog whose dismiss, after the base dismiss, calls onReady on the startup controller reached
 * through the owning special-event callback.
 */
package net.drarevex.fetvod.tv;

import android.content.Context;

import net.drarevex.fetvod.tv.Tool.CustomDialog;

class ActionDialog extends CustomDialog {
    final CheckSpecialEventCallback owner;

    ActionDialog(CheckSpecialEventCallback checkSpecialEventCallback, Context context, int i, String str) {
        super(context, i, str);
        this.owner = checkSpecialEventCallback;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        this.owner.owner.onReady();
    }
}
