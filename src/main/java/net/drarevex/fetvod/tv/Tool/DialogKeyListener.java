/*
 * Key handler for FullAlertDialog: a key-down of ENTER or D-pad centre while the dialog is showing
 * dismisses it and consumes the event. Other keys return false, so their default handling, such as
 * back, still applies.
 */
package net.drarevex.fetvod.tv.Tool;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener implements DialogInterface.OnKeyListener {

    final FullAlertDialog dialog;

    DialogKeyListener(FullAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dia, int keyCode, KeyEvent event) {
        boolean result = false;

        // dialog.dialog is FullAlertDialog's self-reference, which its constructor sets before
        // installing this listener.
        if ( (event.getKeyCode() == KeyEvent.KEYCODE_ENTER && dialog.dialog.isShowing()
                && event.getAction() == KeyEvent.ACTION_DOWN)
            ||
            (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER && dialog.dialog.isShowing()
                    && event.getAction() == KeyEvent.ACTION_DOWN)) {
            dialog.dialog.dismiss();
            result = true;
        }

        return result;
    }

}
