/*
 * Runnable that starts the offline recommendation build on a new service instance with the stored
 * context, taking the TV check from AppController.isTvDevice rather than asking the service.
 */
package net.drarevex.fetvod.tv.TVRecommendation;

import android.content.Context;

import net.drarevex.fetvod.tv.AppController;

class BootRecommendTask implements Runnable {
    final BootupActivity activity;
    final Context context;

    BootRecommendTask(BootupActivity bootupActivity, Context context) {
        activity = bootupActivity;
        this.context = context;
    }

    @Override
    public void run() {
        new UpdateRecommendationsService().startOfflineRecommendation(context, AppController.isTvDevice);
    }
}
