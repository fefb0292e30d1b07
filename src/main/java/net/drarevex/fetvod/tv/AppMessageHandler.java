/*
 * Handles AppController messages on an Android Handler: what 1 runs the special-event check, while
 * 2 and 3 clear the API base URL and show a notice dialog over the current activity. Both dialogs
 * use a dismiss listener that calls AppController.exitApp, so closing either notice ends the app.
 * Other codes fall through the switch and are ignored.
 */
package net.drarevex.fetvod.tv;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.view.ContextThemeWrapper;

import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.CustomDialog;

class AppMessageHandler extends Handler {
    final AppController appController;

    AppMessageHandler(AppController appController)
    {
        this.appController=appController;
    }

    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        switch (message.what) {
            case 1:
                appController.checkSpecialEvent();
                break;
            case 2:
                Logger.debug(AppController.TAG, "20191125 ByeDialog");
                ContextThemeWrapper activity = AppController.getInstance().getCurrentActivity();
                // The base URL is reset before the dialog appears, so it is already cleared while
                // the notice is on screen.
                AppController.setApiBaseUrl("");
                Resources resources = activity.getResources();
                new CustomDialog(activity, resources.getString(R.string.CDN_reboot), false, R.drawable.notice, new ByeDialogDismissListener(this));
                break;
            case 3:
                // Same steps as case 2 but with the DB_Crash message and
                // ErrorDialogDismissListener.
                ContextThemeWrapper activity2 = AppController.getInstance().getCurrentActivity();
                AppController.setApiBaseUrl("");
                Resources resources2 = activity2.getResources();
                new CustomDialog(activity2, resources2.getString(R.string.DB_Crash), false, R.drawable.notice, new ErrorDialogDismissListener(this));
                break;

        }
    }
}
