/*
 * Handler that debounces refresh requests: each message with what == 1 removes and reposts
 * activity.recommendationRunnable, so the runnable runs 5000 ms after the last such message.
 */
package net.drarevex.fetvod.tv.TVRecommendation;

import android.os.Handler;
import android.os.Message;

class BootupHandler extends Handler {
    final BootupActivity activity;

    BootupHandler(BootupActivity bootupActivity) {
        super();
        activity = bootupActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            activity.handler.removeCallbacks(activity.recommendationRunnable);
            activity.handler.postDelayed(activity.recommendationRunnable, 5000);
        }
    }
}
