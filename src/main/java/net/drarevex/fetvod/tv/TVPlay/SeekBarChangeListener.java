/*
 * Turns seek bar movement into seeks on TVPlayFragment. A user-driven change steps up the key
 * increment, converts progress to a time, tells controlsListener with false, sets the fragment's
 * current time and starts the fast-turn preview; programmatic changes only log. Releasing a touch
 * reports the position to controlsListener with true.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.widget.SeekBar;

import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    final PlayDramaPresenter presenter;

    SeekBarChangeListener(PlayDramaPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        try {
            Logger.debug(TVPlayFragment.LOG_TAG + "------seekBar------", "  seekBar onProgressChanged :progress=" + progress + " ,fromUser=" + fromUser);
            if (fromUser) {
                // Every user move advances seekCount through nextSpeedStep, so the next key press
                // moves by keyProgressIncrement times the new seekCount.
                this.presenter.player.seekCount = this.presenter.player.nextSpeedStep(this.presenter.player.seekCount);
                bar.setKeyProgressIncrement(TVPlayFragment.keyProgressIncrement * this.presenter.player.seekCount);
                // e.g. progress 30 with progressUnit 1000 gives currentTime 30000.
                int currentTime = progress * this.presenter.player.progressUnit;
                Logger.debug(TVPlayFragment.LOG_TAG, "------seekBar------ setCurrentTime (" + currentTime + ")" + CommonUtils.formatDuration((long)currentTime));

                if (this.presenter.player.controlsListener != null) {
                    this.presenter.player.controlsListener.onControlChanged(false, currentTime);
                }

                this.presenter.player.setCurrentTime((long)currentTime, true);
                this.presenter.player.updateFastTurnProgress((long)currentTime);
                this.presenter.player.startFastTurn(1500, (long)currentTime, true);
            }
        } catch (Exception e) {
            Logger.error(TVPlayFragment.LOG_TAG, "onProgressChanged:" + CommonUtils.formatStackTrace(e));
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        String LOG_TAG = TVPlayFragment.LOG_TAG + "------seekBar------";
        String message = "开始滑动！";
        Logger.error(LOG_TAG, message);
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        Logger.error(TVPlayFragment.LOG_TAG + "------seekBar------", "停止滑动！");
        int progress = bar.getProgress();
        // Release uses progress times 1000; e.g. progress 30 reports 30000.
        int position = progress * 1000;
        Logger.debug(TVPlayFragment.LOG_TAG, "progress:" + progress);
        if (this.presenter.player.controlsListener != null) {
            this.presenter.player.controlsListener.onControlChanged(true, position);
        }

    }
}
