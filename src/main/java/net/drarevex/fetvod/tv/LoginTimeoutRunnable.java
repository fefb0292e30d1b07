/*
 * A timeout action that fires the recognition callback once while the static isShowLoginDialog
 * flag stays set. If no login dialog is marked as shown and a callback exists, it sets the flag
 * first and then calls onDone.
 */
package net.drarevex.fetvod.tv;

import net.drarevex.fetvod.tv.Tool.Logger;

class LoginTimeoutRunnable implements Runnable {
    final AppController controller;

    LoginTimeoutRunnable(AppController appController) {
        this.controller = appController;
    }

    @Override
    public void run() {
        Logger.debug(AppController.TAG, "11/21演唱會 RecognitionLoginMin timeOutRunnable timeOut isShowLoginDialog:" + AppController.isShowLoginDialog);
        if (!AppController.isShowLoginDialog) {
            if (this.controller.recognitionCallback != null) {
                AppController.isShowLoginDialog = true;
                this.controller.recognitionCallback.onDone();
            }
        }
    }
}
