/*
 * Handles message 21 for TVPlayFragment. It switches the live program name and, while the play
 * activity's isFirstOpen flag is true, posts pendingSwitchTask again after 60 seconds.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.os.Handler;
import android.os.Message;

class PlaybackMessageHandler extends Handler {
    final TVPlayFragment activity;

    PlaybackMessageHandler(TVPlayFragment activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 21) {
            this.activity.liveSwitchProgramName();
            if (this.activity.getPlayActivity().isFirstOpen) {
                // 60000 ms is one minute. The repeat continues only while isFirstOpen is still
                // true when each message arrives.
                this.activity.uiHandler.postDelayed(this.activity.pendingSwitchTask, 60000L);
            }
        }

    }
}
