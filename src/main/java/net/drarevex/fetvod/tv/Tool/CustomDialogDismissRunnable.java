/*
 * Dismisses a CustomDialog when run, so a dismiss can be posted to a Handler or View.
 */
package net.drarevex.fetvod.tv.Tool;

class CustomDialogDismissRunnable implements Runnable {

    /**
     * The dialog to close; its TAG names the log entry when dismiss fails.
     */
    final CustomDialog dialog;

    CustomDialogDismissRunnable(CustomDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Any exception from dismiss is logged, not rethrown, so the posting thread continues.
     */
    @Override
    public void run() {
        try{
            dialog.dismiss();
        }catch (Exception e) {
            Logger.error(dialog.TAG, "" + CommonUtils.formatStackTrace(e));
        }
    }
}
