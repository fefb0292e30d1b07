/*
 * Builds offline recommendations when run, creating a new UpdateRecommendationsService and passing
 * it the application context and the AppController.isTvDevice flag.
 */
package net.drarevex.fetvod.tv;

import net.drarevex.fetvod.tv.TVRecommendation.UpdateRecommendationsService;

class RecommendationUpdateRunnable implements Runnable
{
    final MainActivity mainActivity;

    RecommendationUpdateRunnable( MainActivity  mainActivity)
    {
        this.mainActivity=mainActivity;
    }
    public void run()
    {
        UpdateRecommendationsService localUpdateRecommendationsService = new UpdateRecommendationsService();
        localUpdateRecommendationsService.startOfflineRecommendation(mainActivity.getApplicationContext(), AppController.isTvDevice);
    }
}
