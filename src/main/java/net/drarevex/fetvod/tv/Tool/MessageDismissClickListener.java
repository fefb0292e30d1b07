/*
 * Closes the CustomDialog it was built with whenever the view it is attached to is clicked,
 * whichever view that is.
 */
package net.drarevex.fetvod.tv.Tool;

import android.view.View;

class MessageDismissClickListener implements View.OnClickListener {

    final CustomDialog dialog;

    MessageDismissClickListener(CustomDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Only dismisses. Dismiss overrides such as ExitOnDismissDialog's still run.
     */
    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
