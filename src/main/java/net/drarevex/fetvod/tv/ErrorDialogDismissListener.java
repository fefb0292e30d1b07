/*
 * Dismiss listener for the DB_Crash notice from AppMessageHandler case 3; closing the dialog calls
 * AppController.exitApp.
 */
package net.drarevex.fetvod.tv;

import android.content.DialogInterface;

class ErrorDialogDismissListener implements DialogInterface.OnDismissListener
{
    final AppMessageHandler appHandler;

    ErrorDialogDismissListener(AppMessageHandler appHandler)
    {
        this.appHandler=appHandler;
    }

    public void onDismiss(DialogInterface dialog)
    {
        AppController.getInstance().exitApp();
    }
}
