/*
 * Handles the overview's play press by reading whether the activity's base player is playing and
 * passing the opposite to updatePlayPauseButton. Pressing while playing passes false, and pressing
 * while paused passes true.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.view.View;

import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.TVPlay.presenter.OverviewPresenter;

//播放的按钮监听  播放|暂停
class PlayPauseClickListener implements OverviewPresenter.OnPlayPressListener {
    final PlayDramaPresenter presenter;

    PlayPauseClickListener(PlayDramaPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPlayPressed(View view) {
        boolean playing = this.presenter.player.getPlayActivity().getBasePlayer2().isPlaying();
        String LOG_TAG = TVPlayFragment.LOG_TAG;
        Logger.debug(LOG_TAG, "seekBar: isPlaying:" + playing);
        this.presenter.player.updatePlayPauseButton(!playing);
    }
}
