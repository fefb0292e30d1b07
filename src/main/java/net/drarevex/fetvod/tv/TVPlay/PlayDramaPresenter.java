/*
 * Each bind sets the title texts, resets the time labels and seek bar, and copies the row's
 * buttons, seek bar, preview views and time text into TVPlayFragment fields, so later fragment
 * code works on the views from the most recent bind. The click, seek and play-press listeners made
 * here hold this presenter and reach the fragment through its player field when an event fires.
 * Nothing beyond the base bind happens when videoContent is null.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.RowPresenter;

import java.util.ArrayList;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVDetial.Object.Episode;
import net.drarevex.fetvod.tv.TVDetial.Object.VideoContent;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.TVPlay.presenter.OverviewPresenter;

/**
 * Binds the drama playback controls and hands their views to the player fragment.
 */
class PlayDramaPresenter extends OverviewPresenter {
    final VideoContent videoContent;
    final TVPlayFragment player;

    PlayDramaPresenter(TVPlayFragment player, Context context, Presenter detailsPresenter, int rowId, ArrayList list, VideoContent video) {
        super(context, detailsPresenter, rowId, list);
        this.player = player;
        this.videoContent = video;
    }

    @Override
    protected void onBindRowViewHolder(RowPresenter.ViewHolder viewHolder, Object object) {
        super.onBindRowViewHolder(viewHolder, object);
        if (this.videoContent == null) {
            return;
        }

        Logger.debug(TVPlayFragment.LOG_TAG, "PlayDrama videoContent:" + this.videoContent.toString());
        int videoIndex = this.player.getPlayActivity().currentEpisodeIndex;
        ArrayList<Episode> episodeList = this.videoContent.getEpisodeList();
        String videoName;
        // The episode title is used only when an episode index is set (not -1), lies inside the
        // episode list, and playType is neither 4 nor 2; e.g. index 3 with 2 episodes shows just
        // the Chinese name.
        if (videoIndex != -1 && episodeList.size() > videoIndex && this.player.playType != 4 && this.player.playType != 2) {
            Episode episode = episodeList.get(videoIndex);
            videoName = this.videoContent.getChineseName();
            if (!TextUtils.isEmpty(this.videoContent.getEpisodeName())) {
                // The From_Episode string has its %1d placeholder replaced by the episode name and
                // is then placed after the Chinese name and a space.
                videoName = this.videoContent.getChineseName() + " " + this.player.getString(R.string.From_Episode).replace("%1d", this.videoContent.getEpisodeName());
            }

            Logger.debug(TVPlayFragment.LOG_TAG, "PlayDrama gotoPlayActivity 集數:" + this.player.getString(R.string.From_Episode).replace("%1d", this.videoContent.getEpisodeName()));
            this.getTitleText().setText(videoName);
            this.getEnglishTitleText().setText(this.videoContent.getEnglishName());
        } else {
            this.getTitleText().setText(this.videoContent.getChineseName());
            this.getEnglishTitleText().setText(this.videoContent.getEnglishName());
        }

        if (this.player.playType == 4) {
            Logger.debug(TVPlayFragment.LOG_TAG, "20190626 AppController.PLAYTYPE:" + AppController.pendingCode + "/4");
            // Removing before posting leaves one pending run of pendingSwitchTask, due 1000 ms
            // after the latest bind, however often the row is rebound.
            this.player.uiHandler.removeCallbacks(this.player.pendingSwitchTask);
            this.player.uiHandler.postDelayed(this.player.pendingSwitchTask, 1000L);
        }

        videoName = CommonUtils.formatDuration(0L);
        this.getCurrentTimeText().setText(videoName);
        this.getDurationText().setText(CommonUtils.formatDuration((long)this.player.duration));
        this.player.playPauseButton = this.getPlayPurseButton();
        this.player.playPauseButton.setOnClickListener(new FirstButtonClickListener(this));
        this.player.nextButton = this.getForwardButton();
        this.player.nextButton.setOnClickListener(new SecondButtonClickListener(this));
        this.player.prevButton = this.getBackwardButton();
        this.player.prevButton.setOnClickListener(new ThirdButtonClickListener(this));
        this.player.fastTurnLayout = this.getPreviewLayout();
        this.player.backgroundImage = this.getThumbnailImage();
        this.player.titleText = this.getThumbnailText();
        this.player.fastTurnLayout.setVisibility(View.GONE);
        this.setOnItemClickListener(this.player.overviewListener);
        this.player.seekBar = this.getSeekBar();
        this.player.seekBar.requestFocus();
        this.player.subtitleText = this.getCurrentTimeText();
        // Max is progressUnit and the key step is keyProgressIncrement; SeekBarChangeListener
        // later scales that step by seekCount.
        this.player.seekBar.setMax(this.player.progressUnit);
        this.player.seekBar.setKeyProgressIncrement(TVPlayFragment.keyProgressIncrement);
        this.player.seekBar.setProgress(0);
        // For playType 4 the bar is pinned at its maximum and both time labels are hidden.
        if (this.player.playType == 4) {
            this.player.seekBar.setProgress(this.player.progressUnit);
            this.getCurrentTimeText().setVisibility(View.GONE);
            this.getDurationText().setVisibility(View.GONE);
        }

        // setProgress above is programmatic, so a listener left from an earlier bind gets fromUser
        // false and only logs.
        this.player.seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this));
        this.setOnPlayPressListener(new PlayPauseClickListener(this));
        // The seek bar took focus above, but this request leaves focus on the play/pause button.
        this.player.playPauseButton.requestFocus();
    }
}
