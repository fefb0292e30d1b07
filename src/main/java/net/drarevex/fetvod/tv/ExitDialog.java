/*
 * A custom dialog whose dismissal, by any path, also finishes the main activity, so closing it
 * ends the main screen.
 */
package net.drarevex.fetvod.tv;

import android.content.Context;

import net.drarevex.fetvod.tv.Tool.CustomDialog;

class ExitDialog extends CustomDialog {
    final TimeOutHandler owner;
    ExitDialog(TimeOutHandler owner, Context context, int type, String content)
    {
        super(context, type, content);
        this.owner = owner;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        AppController.getInstance().getMainActivity().finish();

    }

}
