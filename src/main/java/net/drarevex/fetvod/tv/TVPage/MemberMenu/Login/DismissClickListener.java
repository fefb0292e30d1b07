/*
 * Default cancel-button handler for DeleteDialog; it closes the dialog it was built with.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.Login;

import android.view.View;

class DismissClickListener implements android.view.View.OnClickListener {
    final DeleteDialog dialog;

    DismissClickListener(DeleteDialog dialog) {
        this.dialog = dialog;
    }


    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
