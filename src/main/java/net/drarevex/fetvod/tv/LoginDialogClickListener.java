/*
 * Update-button handler for CustomDialog that opens a LoginAlertDialog over MainActivity; any
 * exception while building or showing it is logged with its stack trace instead of reaching the
 * click dispatch.
 */
package net.drarevex.fetvod.tv;

import android.view.View;

import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.LoginDialog.LoginAlertDialog;
import net.drarevex.fetvod.tv.Tool.CustomDialog;

class LoginDialogClickListener implements CustomDialog.OnUpdateClickListener {
    final MainActivity mainActivity;

    LoginDialogClickListener(MainActivity mainActivity) {
        this.mainActivity=mainActivity;
    }

    @Override
    public void onClick3(View view)
    {
        LoginAlertDialog loginAlertDialog;
        try
        {
             loginAlertDialog = new LoginAlertDialog(mainActivity, true);
            loginAlertDialog.show();
        }
        catch (Exception e)
        {
            Logger.error(MainActivity.TAG3, "" + CommonUtils.formatStackTrace(e));
        }
    }
}
