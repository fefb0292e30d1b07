/*
 * Runnable posted by MemberSwitchDialog.dismissDelayed. It dismisses the dialog later and logs any
 * exception under the dialog's TAG instead of letting it propagate.
 */
package net.drarevex.fetvod.tv.Tool;

class DismissRunnable implements Runnable {
    final MemberSwitchDialog dialog;

    DismissRunnable(MemberSwitchDialog msd) {
        dialog = msd;
    }

    @Override
    public void run() {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            Logger.error(dialog.TAG, "" + CommonUtils.formatStackTrace(e));
        }
    }

}
