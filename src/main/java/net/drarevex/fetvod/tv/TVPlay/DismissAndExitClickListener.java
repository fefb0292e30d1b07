package net.drarevex.fetvod.tv.TVPlay;

import android.view.View;

import net.drarevex.fetvod.tv.Tool.MessageDialog;

class DismissAndExitClickListener implements MessageDialog.OnCancelClickListener {

   final MessageDialog dialog;

   final LoginTimeoutTask task;

   DismissAndExitClickListener(LoginTimeoutTask task, MessageDialog dialog) {
      this.task = task;
      this.dialog = dialog;
   }

   @Override
   public void onClick2(View view) {
      // Dismissing first lets the reminder clear isShowLoginDialog before the player exits and the
      // activity finishes.
      this.dialog.dismiss();
      this.task.activity.exitPlayer();
      this.task.activity.finish();
   }
}
