/*
 * Key listener for a CustomDialog that treats Enter or D-pad center as "close everything". It
 * finishes the hosting activity when that is a TVPlayActivity or DetialActivity, then dismisses
 * the dialog. Other keys are passed on untouched.
 */
package net.drarevex.fetvod.tv.Tool;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;

import net.drarevex.fetvod.tv.TVDetial.DetialActivity;
import net.drarevex.fetvod.tv.TVPlay.TVPlayActivity;

class KeyDismissListener implements DialogInterface.OnKeyListener {

    final CustomDialog dialog;
    final Context context;
    KeyDismissListener(CustomDialog dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    /**
     * The DialogInterface parameter shadows the field; the body always uses this.dialog.self. Only
     * ACTION_DOWN is matched, so one press does not act twice.
     */
    @Override
    public boolean onKey(DialogInterface dialog,
                         int keyCode,
                         KeyEvent event) {

        // Enter or DPAD center closes the hosting page and the dialog
        if(event.getKeyCode() == KeyEvent.KEYCODE_ENTER && this.dialog.self.isShowing() && event.getAction() == KeyEvent.ACTION_DOWN
                || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER && this.dialog.self.isShowing() && event.getAction() == KeyEvent.ACTION_DOWN) {
            try {
                // Contexts of any other type are not finished; only the dialog is dismissed.
                if(context instanceof TVPlayActivity) {
                    ((TVPlayActivity) context).finish();
                }else if(context instanceof DetialActivity){
                    ((DetialActivity)context).finish();
                }
            } catch (Exception e) {
                // A failure to finish is only logged, so the dialog below is still dismissed.
                Logger.error(this.dialog.TAG, context.getClass().getName() +" TVPlayActivity " +  e);
            }

            this.dialog.self.dismiss();
            // Returning true consumes the key; false lets the dialog handle back and other keys as
            // usual.
            return true;
        } else {
            return false;
        }
    }
}
