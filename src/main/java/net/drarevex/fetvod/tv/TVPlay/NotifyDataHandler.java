/*
 * On message code 0, tells the player controls' actions adapter that its data changed; other codes
 * are ignored. Its no-argument constructor ties it to the looper of the thread that creates it, so
 * messages are handled on that thread.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.os.Handler;
import android.os.Message;

import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

class NotifyDataHandler extends Handler {
    final TVPlayFragment fragment;

    NotifyDataHandler(TVPlayFragment tVPlayFragment) {
        this.fragment = tVPlayFragment;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 0) {
            try {
                this.fragment.playerControls.getActionsAdapter().notifyDataSetChanged();
            } catch (Exception e) {
                Logger.error(TVPlayFragment.LOG_TAG, "MovieAction NOTIFYDATACHANGEE:" + CommonUtils.formatStackTrace(e));
            }
        }
    }
}
