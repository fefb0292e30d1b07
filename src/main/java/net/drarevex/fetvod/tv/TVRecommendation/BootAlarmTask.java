/*
 * Runnable that refreshes recommendations through the activity using the context it last stored,
 * doing nothing beyond a log line when no context has been stored yet.
 */
package net.drarevex.fetvod.tv.TVRecommendation;

import android.content.Context;

import net.drarevex.fetvod.tv.Tool.Logger;

class BootAlarmTask implements Runnable {
    final BootupActivity activity;

    BootAlarmTask(BootupActivity bootupActivity) {
        activity = bootupActivity;
    }

    @Override
    public void run() {
        Logger.debug(BootupActivity.TAG, "20200130 ACTION_BOOT_COMPLETED ALARM_BOOT_UP.");

        Context lastContext = activity.lastContext;
        if (lastContext != null) {
            activity.updateRecommendations(lastContext);
        }
    }
}
