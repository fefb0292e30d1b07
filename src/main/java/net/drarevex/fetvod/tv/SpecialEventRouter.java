/*
 * Runs once a token is ready and routes the startup special event by the type saved in
 * SpecialEventTask, after setting the main activity's stateCode0 to stateCode4. Type 3 sets source
 * 1 and applies the change through StartupController. Type 5 starts the device check and applies
 * the change. Type 4 starts the device check and shows the notice dialog. Any other type only
 * shows the notice dialog.
 */
package net.drarevex.fetvod.tv;

import android.content.Context;

import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.menu.TokenManager;
import net.drarevex.fetvod.tv.util.SettingsPrefs;

class SpecialEventRouter extends TokenManager {
    final SpecialEventTask task;

    SpecialEventRouter(SpecialEventTask specialEventTask, Context context) {
        super(context);
        this.task = specialEventTask;
    }

    @Override
    public void onTokenReady() {
        AppController.getInstance().getMainActivity().stateCode0 = AppController.getInstance().getMainActivity().stateCode4;
        int i = this.task.eventType;
        String str;
        String str2;
        // The owner.owner chain reaches the StartupController; types 3 and 5 end in
        // applySpecialEventChange, while 4 and the rest end in showNoticeDialog(false).
        if (i == 3) {
            str = StartupController.LOG_TAG;
            str2 = "2019GH eventType:SPECIAL_EVENT_CHANGE_FRONTPAGE";
            Logger.debug(str, str2);
            SettingsPrefs.setSourceFrom(this.task.context, 1);
            StartupController.applySpecialEventChange(this.task.owner.owner, this.task.context);
        } else if (i == 4) {
            str = StartupController.LOG_TAG;
            str2 = "2019GH eventType:SPECIAL_EVENT_CHANGE_LIVEPAGE";
            Logger.debug(str, str2);
            AppController.getInstance().initDeviceCheck(this.task.context);
            this.task.owner.owner.showNoticeDialog(false);
        } else if (i == 5) {
            str = StartupController.LOG_TAG;
            str2 = "2019GH eventType:SPECIAL_EVENT_CHANGE_FRONTPAGE_AND_LIVEPAGE";
            Logger.debug(str, str2);
            AppController.getInstance().initDeviceCheck(this.task.context);
            StartupController.applySpecialEventChange(this.task.owner.owner, this.task.context);
        } else {
            str = StartupController.LOG_TAG;
            str2 = "2019GH eventType:other";
            Logger.debug(str, str2);
            this.task.owner.owner.showNoticeDialog(false);
        }
    }
}
