/*
 * Password entry dialog for the reset flow. Once a full new code is entered, it stores the code as
 * the adult lock password, prepares a success dialog whose dismissal finishes the owning activity,
 * and closes itself.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.ParentChildLock.Tool;

import android.content.Context;

import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.CustomDialog;
import net.drarevex.fetvod.tv.util.UserPrefs;

 class PasswordOkDialog extends PasswordDialog {
    final ReSetLockPassWordActivity activity;
    PasswordOkDialog(ReSetLockPassWordActivity activity, Context context) {
        super(context);
        this.activity=activity;
    }

    @Override
    public void onCodeComplete(String newPassword) {
        // The password is saved before any dialog work, so it is already stored when the activity
        // later finishes.
        UserPrefs.setAdultLockPassword(context, newPassword);
        String content = context.getResources().getString(R.string.password_ok);
        CustomDialog dialog = new CustomDialog(
                context, null, content, true, R.drawable.ok);
        dialog.setOnDismissListener(new DismissFinishListener(this));
        this.dismiss();
    }
}
