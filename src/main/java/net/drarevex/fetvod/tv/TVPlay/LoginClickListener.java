/*
 * Handles the login button of the reminder dialog by opening the login alert and closing the
 * reminder.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.view.View;

import net.drarevex.fetvod.tv.Tool.CustomDialog;

class LoginClickListener implements CustomDialog.OnUpdateClickListener {

   final CustomDialog dialog;

   final LoginTimeoutTask task;

   LoginClickListener(LoginTimeoutTask task, CustomDialog dialog) {
      this.task = task;
      this.dialog = dialog;
   }

   @Override
   public void onClick3(View view) {
      // The listener passes itself so LoginResultDialog can reach task.activity when it is
      // dismissed.
      LoginResultDialog loginResultDialog = new LoginResultDialog(this, this.task.activity.context, false);
      loginResultDialog.show();
      // The reminder is dismissed after the login dialog is shown, which also clears
      // isShowLoginDialog through LoginReminderDialog.
      this.dialog.dismiss();
   }
}
