/*
 * Login reminder dialog that clears the global show-login flag however it is closed.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.content.Context;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.Tool.CustomDialog;

class LoginReminderDialog extends CustomDialog {

   final LoginTimeoutTask task;

   LoginReminderDialog(LoginTimeoutTask task, Context context, String title, String message, String cancelText, String confirmText, int iconRes) {
      super(context, title, message, cancelText, confirmText, iconRes);
      this.task = task;
   }

   @Override
   public void dismiss() {
      // Both button handlers call dismiss, so every path through them resets
      // AppController.isShowLoginDialog to false.
      super.dismiss();
      AppController.getInstance();
      AppController.isShowLoginDialog = false;
   }
}
