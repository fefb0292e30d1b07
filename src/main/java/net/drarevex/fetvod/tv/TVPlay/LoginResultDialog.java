/*
 * Login alert opened from the reminder that records a successful login on the playing activity.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.content.Context;

import net.drarevex.fetvod.tv.Tool.LoginDialog.LoginAlertDialog;

class LoginResultDialog extends LoginAlertDialog {

   final LoginClickListener listener;

   LoginResultDialog(LoginClickListener listener, Context context, boolean bl) {
      super(context, bl);
      this.listener = listener;
   }

   @Override
   public void onDismissed(boolean b) {
      // Only a true result sets isLoginSuccess; a false result leaves the earlier value unchanged.
      if (b) {
         this.listener.task.activity.isLoginSuccess = true;
      }

   }
}
