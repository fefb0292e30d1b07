package net.drarevex.fetvod.tv.TVPlay;

import android.view.View;

import net.drarevex.fetvod.tv.Tool.MessageDialog;

class LoginClickListener implements MessageDialog.OnUpdateClickListener {

   final MessageDialog dialog;

   final LoginTimeoutTask task;

   LoginClickListener(LoginTimeoutTask task, MessageDialog dialog) {
      this.task = task;
      this.dialog = dialog;
   }

   @Override
   public void onClick3(View view) {
      // The login dialog opens before the reminder is dismissed. Dismissing the reminder still
      // clears isShowLoginDialog.
      LoginResultDialog loginResultDialog = new LoginResultDialog(this, this.task.activity.context, false);
      loginResultDialog.show();
      this.dialog.dismiss();
   }
}
