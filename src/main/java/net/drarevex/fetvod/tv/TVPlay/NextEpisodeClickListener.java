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
        // Does nothing unless a next item exists.
        if (task.holder.activity.getBtnNextPlay()) {
            task.holder.activity.setPreview(false);
            TVPlayActivityBase.isAdReplay = true;
            // Reports progress 2000 before the end: a duration of 60000 reports 58000.
            task.holder.activity.updatePlayProgress(TVPlayActivityBase.basePlayer.getDuration() - 2000L, task.holder.activity.currentMediaInfo);
            // Same index rules as the completion case in AdController: type 3 moves
            // currentEpisodeIndex, type 1 moves episodeIndex only with more than one related
            // trailer.
            if (task.holder.activity.playType == 3) {
                task.holder.activity.currentEpisodeIndex++;
                task.holder.activity.playerState = task.holder.activity.currentEpisodeIndex;
            } else if (task.holder.activity.playType == 1 && task.holder.activity.videoContent.getRelatedTrailerList().size() > 1) {
                task.holder.activity.episodeIndex++;
                task.holder.activity.playerState = task.holder.activity.episodeIndex;
            }
            Logger.debug(task.holder.activity.TAG14, "20190318 MSG_MEDIA_PLAY_COMPLETE 有下一集:" + task.holder.activity.playerState + " mediaInfos:" + task.holder.activity.mediaInfoList.size());
            Logger.debug(task.holder.activity.TAG14, "20190529 imgBtnNextEpisode NextPoster: " + task.holder.activity.poster.toString());
            // The poster plays only after the index and playerState have advanced.
            TVPlayActivityBase.playerProgress.playPoster(task.holder.activity.poster);
            new NextEpisodeAnimation(task.holder.activity.nextButton, false);
            task.holder.activity.nextButton.setVisibility(View.GONE);
            if (AppController.getInstance().getGoogleServiceHelper() != null) {
                AppController.getInstance().getGoogleServiceHelper().logPlayEvent("播放下一集");
            }
        }
    }
}
