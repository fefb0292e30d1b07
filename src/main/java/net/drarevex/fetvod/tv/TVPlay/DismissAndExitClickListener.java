/*
 * Handles the cancel button of the login reminder by dismissing it and then leaving playback
 * entirely.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.view.View;

import net.drarevex.fetvod.tv.Tool.CustomDialog;

class DismissAndExitClickListener implements CustomDialog.OnCancelClickListener {

   final CustomDialog dialog;

   final LoginTimeoutTask task;

   DismissAndExitClickListener(LoginTimeoutTask task, CustomDialog dialog) {
      this.task = task;
      this.dialog = dialog;
   }

   @Override
   public void onClick2(View view) {
      // Dismissing first lets LoginReminderDialog.dismiss clear AppController.isShowLoginDialog
      // before the activity stops the player and finishes.
      this.dialog.dismiss();
      this.task.activity.exitPlayer();
      this.task.activity.finish();
   }
}
