/*
 * Turns message 30, which TimeOutRunnable sends when the start-up time-out fires, into a
 * system-failure exit dialog; other messages are ignored.
 */
package net.drarevex.fetvod.tv;

import android.os.Handler;
import android.os.Message;

import net.drarevex.fetvod.tv.Tool.Logger;

class TimeOutHandler extends Handler {
    final MainActivity activity;
    TimeOutHandler(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if(msg.what == 30 ){
            MainActivity.flagEnabled = false;
            // The current dialog is dismissed and replaced, with stateCode0 added in parentheses.
            // Because ExitDialog finishes the activity on dismiss, closing it ends the main
            // screen.
            activity.dialog.dismiss();
            Logger.debug(MainActivity.TAG3, "20200604 TimeOutRunnable TokenAPI noTimeOut :"+MainActivity.flagEnabled+" TIME_OUT");
            activity.dialog = new ExitDialog(this, activity, 100, activity.getResources().getString(R.string.API_SYSTEM_FAIL_TEXT)+"("+activity.stateCode0+")");

            activity.dialog.setShowingFlag(false);
            activity.dialog.show();
        }
    }

}
