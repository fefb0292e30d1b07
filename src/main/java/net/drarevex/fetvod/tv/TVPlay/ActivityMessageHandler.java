/*
 * Handler for TVPlayActivity messages: what == 99 calls refreshSource(), and every other code gets
 * only the base Handler processing.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.os.Handler;
import android.os.Message;

class ActivityMessageHandler extends Handler {
    final TVPlayActivity activity;

    ActivityMessageHandler(TVPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 99) {
            activity.refreshSource();
        }
    }
}
