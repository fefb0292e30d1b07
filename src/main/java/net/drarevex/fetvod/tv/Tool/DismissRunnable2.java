package net.drarevex.fetvod.tv.Tool;

class DismissRunnable2 implements Runnable {

    final CustomDialog dialog;

    DismissRunnable2(CustomDialog dialog) {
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
