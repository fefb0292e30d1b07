/*
 * Exits the whole app through AppController when the restart notice is dismissed, as that notice
 * tells the user to reopen the app.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu;

import android.content.DialogInterface;

import net.drarevex.fetvod.tv.AppController;

class RestartDialogDismissListener implements DialogInterface.OnDismissListener {
    final ServerItemClickListener owner;

    RestartDialogDismissListener(ServerItemClickListener owner)
    {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        AppController.getInstance().exitApp();
    }
}
