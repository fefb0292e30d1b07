/*
 * Handles the next-episode button with the same index advance and playPoster step as the preview
 * branch of AdController's completion case, but triggered by the user. It also sets isAdReplay and
 * records progress near the end of the current item. Clicks made outside preview state do nothing.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.view.View;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.TVPlay.Ui.NextEpisodeAnimation;
import net.drarevex.fetvod.tv.Tool.Logger;

class NextEpisodeClickListener implements View.OnClickListener {
    final PlayerUpdateTask task;

    NextEpisodeClickListener(PlayerUpdateTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View view) {
        if (task.holder.parent.isPreview()) {
            // Preview is cleared first, so a second click or a later completion does not advance
            // the index again.
            task.holder.parent.setPreview(false);
            TVPlayActivityBase.isAdReplay = true;
            // Progress is recorded two seconds before the end. For example, a duration of 1500000
            // ms records 1498000.
            task.holder.parent.updatePlayProgress(TVPlayActivityBase.basePlayer.getDuration() - 2000L, task.holder.parent.currentMediaInfo);
            // Type 3 advances currentEpisodeIndex, and type 1 advances episodeIndex only when
            // there is more than one related trailer. Both mirror the new index into playerState.
            if (task.holder.parent.playType == 3) {
                task.holder.parent.currentEpisodeIndex++;
                task.holder.parent.playerState = task.holder.parent.currentEpisodeIndex;
            } else if (task.holder.parent.playType == 1 && task.holder.parent.videoContent.getRelatedTrailerList().size() > 1) {
                task.holder.parent.episodeIndex++;
                task.holder.parent.playerState = task.holder.parent.episodeIndex;
            }
            Logger.debug(task.holder.parent.TAG14, "20190318 MSG_MEDIA_PLAY_COMPLETE 有下一集:" + task.holder.parent.playerState + " mediaInfos:" + task.holder.parent.mediaInfoList.size());
            Logger.debug(task.holder.parent.TAG14, "20190529 imgBtnNextEpisode NextPoster: " + task.holder.parent.poster.toString());
            TVPlayActivityBase.playerProgress.playPoster(task.holder.parent.poster);
            new NextEpisodeAnimation(task.holder.parent.nextButton, false);
            task.holder.parent.nextButton.setVisibility(View.GONE);
            if (AppController.getInstance().getGoogleServiceHelper() != null) {
                AppController.getInstance().getGoogleServiceHelper().logPlayerButton("播放下一集");
            }
        }
    }
}
