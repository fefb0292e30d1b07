/*
 * Applies the server picked in the server list. Row position p maps to serverHosts[p + 1] and
 * themeHosts[p + 1] because the list starts at index 1. It saves both hosts to preferences,
 * updates AppConstants and MainActivity.counter, and shows the host in the owner's messageView. It
 * then opens a notice dialog whose dismissal exits the app.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu;

import android.view.View;
import android.widget.AdapterView;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.MainActivity;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.CustomDialog;
import net.drarevex.fetvod.tv.config.AppConstants;
import net.drarevex.fetvod.tv.util.SettingsPrefs;

class ServerItemClickListener implements AdapterView.OnItemClickListener {
    final ServerSwitchFragment owner;
    ServerItemClickListener(ServerSwitchFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView <?> parent, final View view,
                            int position, long id) {
        // counter keeps the row position, not the host index; ServerSwitchFragment adds 1 when
        // reading it back.
        MainActivity.counter = position;
        SettingsPrefs.CommonPrefs.saveString(AppController.getInstance(),
                "api_url",
                AppConstants.serverHosts[position + 1]);
        owner.messageView.setText(AppConstants.serverHosts[position + 1]);
        AppConstants.defaultServerHost = AppConstants.serverHosts[position + 1];
        // Host index 1, 3 or 4 sets launchCount to that index, and any other index sets 2; for
        // example row 2 gives index 3 and launchCount 3, while row 1 gives index 2 and launchCount
        // 2.
        if (position + 1 == 1)
            AppConstants.launchCount = 1;
        else if (position + 1 == 4)
            AppConstants.launchCount = 4;
        else if (position + 1 == 3)
            AppConstants.launchCount = 3;
        else
            AppConstants.launchCount = 2;

        SettingsPrefs.CommonPrefs.saveString(AppController.getInstance(),
                "theme_url",
                AppConstants.themeHosts[position + 1]);

        // The message states the chosen number, host and launchCount, and asks the user to reopen
        // the app to finish the setting.
        String msg = "你選擇了[" + (position + 1) + "]\n" + AppConstants.defaultServerHost + ", APP_VERSION:" + AppConstants.launchCount +
                "\n請重新開啟app，完成設定！";
        new CustomDialog(owner.getActivity(), msg, false, R.drawable.notice,
                new RestartDialogDismissListener(this));
    }
}
