/*
 * Handles message 0 by moving the DelayedTask's popup so that its bottom edge meets the top of the
 * View in msg.obj, in window coordinates. For a view at y 300 and a popup 80 tall, the popup goes
 * to y 220.
 */
package net.drarevex.fetvod.tv.Tool;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class PopupPositionHandler
        extends Handler {
    PopupPositionHandler(DelayedTask state) {
        this.state = state;

    }
    final DelayedTask state;



    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {

            View v = (View) msg.obj;
            int[] location = new int[2];
            v.getLocationInWindow(location);
            this.state.popupView.setX(location[0]);
            this.state.popupView.setY(location[1] - this.state.popupView.getHeight());
        }
    }
}
