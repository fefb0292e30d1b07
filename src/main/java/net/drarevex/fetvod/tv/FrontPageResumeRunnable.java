/*
 * Resumes the front-page live player: when the current rows fragment is a RecommendFragment, the
 * special event is not finished and recognition is not active, the fragment's live player handles
 * the poster if the selected poster is an event channel.
 */
package net.drarevex.fetvod.tv;

import net.drarevex.fetvod.tv.TVPage.Recommend.RecommendFragment;
import net.drarevex.fetvod.tv.Tool.Logger;

class FrontPageResumeRunnable implements Runnable
{
    final MainActivity mainActivity;
    FrontPageResumeRunnable(MainActivity mainActivity) {
        this.mainActivity=mainActivity;
    }

    public void run()
    {
        if (((mainActivity.getRowsFragment() instanceof RecommendFragment)) && (!AppController.getInstance().isEventFinished()) && (!AppController.getInstance().isRecognitionActive())) {
            Logger.error(MainActivity.TAG3, "2019GH FrontPagePlayer : onResume");
            RecommendFragment fragment = (RecommendFragment)mainActivity.getRowsFragment();
            try
            {
                // A null selectedPoster throws NullPointerException here; the catch below logs it
                // so the runnable ends without propagating the exception.
                if ((fragment.livePlayer != null) && (fragment.selectedPoster.eventChannel == true))
                {
                    fragment.livePlayer.handlePoster();
                    Logger.debug(MainActivity.TAG3, "20190730 playerInit() ->setPlayView() :frontPageRunable");
                }
            }
            catch (NullPointerException e)
            {
                Logger.error(MainActivity.TAG3, "" + e);
            }
        }
    }
}
