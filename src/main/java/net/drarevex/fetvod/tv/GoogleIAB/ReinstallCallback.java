/*
 * Reacts to the lifecycle's ready signal after a reinstall attempt. On success it shows a
 * confirmation dialog whose dismissal closes the owner's dialog. On failure it closes that dialog
 * at once and passes false to setLoading.
 */
package net.drarevex.fetvod.tv.GoogleIAB;

import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.CustomDialog;

class ReinstallCallback implements BillingClientLifecycle.ReadyListener {

    final BaseGoogleBilling owner;

    ReinstallCallback(BaseGoogleBilling owner) {
        this.owner = owner;
    }

    @Override
    public void onReady(boolean isSuccess) {
        if (isSuccess) {
            CustomDialog dialog = new CustomDialog(owner.context, "", owner.context.getString(R.string.reinstall_success),false, R.drawable.ok);
            dialog.setOnDismissListener(new ReinstallDismissListener(this));
            dialog.show();
        } else {
            owner.dialog.dismiss();
            owner.setLoading(isSuccess);
        }

    }

}
