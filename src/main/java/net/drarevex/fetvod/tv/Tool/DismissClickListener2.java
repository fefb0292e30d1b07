package net.drarevex.fetvod.tv.Tool;

import android.view.View;

class DismissClickListener2 implements View.OnClickListener {

    final MessageDialog dialog;

    DismissClickListener2(MessageDialog dialog) {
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
