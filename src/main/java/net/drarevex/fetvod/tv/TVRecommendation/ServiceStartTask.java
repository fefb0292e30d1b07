/*
 * Runnable that runs the service's offline recommendation build on whatever thread executes it,
 * asking that same service whether the device is a TV.
 */
package net.drarevex.fetvod.tv.TVRecommendation;

import android.content.Context;

class ServiceStartTask implements Runnable {
    final UpdateRecommendationsService service;
    final Context context;

    ServiceStartTask(UpdateRecommendationsService updateRecommendationsService, Context context) {
        service = updateRecommendationsService;
        this.context = context;
    }

    @Override
    public void run() {
        service.startOfflineRecommendation(context, service.isTvDevice());
    }
}
