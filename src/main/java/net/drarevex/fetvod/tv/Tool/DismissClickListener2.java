package net.drarevex.fetvod.tv.Tool;

import android.view.View;

class DismissClickListener2 implements View.OnClickListener {

    final CustomDialog dialog;

    DismissClickListener2(CustomDialog dialog) {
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
