package net.drarevex.fetvod.tv.TVPlay;

import android.view.View;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVPlay.Ui.NextEpisodeAnimation;
import net.drarevex.fetvod.tv.TVPlay.Ui.PlayerInfoBuilder;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.util.UserPrefs;

/**
 * Runnable carrying one snapshot of buffer level and stream stats. run() reads live position and
 * duration and updates the overlay, the flags on holder.activity and the single next button, which
 * is shared by the header jump, the next-episode prompt and the buffer alert.
 */
class PlayerUpdateTask implements Runnable {
    final PlayerCallback holder;
    final int level;
    final float speed;
    final long timestamp;
    final long durationMs;
    final int mediaType;
    final int quality;
    final String title;
    final String subtitle;

    PlayerUpdateTask(PlayerCallback holder, int level, float speed, long timestamp, long durationMs, int mediaType, int quality, String title, String subtitle) {
        this.holder = holder;
        this.level = level;
        this.speed = speed;
        this.timestamp = timestamp;
        this.durationMs = durationMs;
        this.mediaType = mediaType;
        this.quality = quality;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public void run() {
        // Position and duration are read once so every check in this pass sees the same values.
        long position = this.holder.activity.getBasePlayer2().getPosition();
        long duration = this.holder.activity.getBasePlayer2().getDuration();
        boolean isOverNetwork = CommonUtils.isWithinTimeLimit(position, duration);
        if (TVPlayActivityBase.isFirstPlay && UserPrefs.isPlayerDebug(this.holder.activity.context)) {
            new PlayerInfoBuilder().buildDetailedInfo(this.holder.activity.context, this.holder.activity.bufferText, this.level, position, duration, this.holder.activity.minBufferLevel, this.holder.activity.getBasePlayer2().getPlayerInfo(), TVPlayActivityBase.getStreamId(), this.speed, this.timestamp, this.durationMs, this.mediaType, this.quality, this.title, this.subtitle, TVPlayActivityBase.basePlayer.getStreamInfo(), TVPlayActivityBase.basePlayer.getTrackInfo());
        }
        // Same gate as the debug info above: the overlay shows only on first play with the
        // player-debug preference on.
        if (TVPlayActivityBase.isFirstPlay && UserPrefs.isPlayerDebug(this.holder.activity.context)) {
            this.holder.activity.bufferText.setVisibility(View.VISIBLE);
            if (AppController.isDebugMode()) {
                boolean semantictvSkip = this.holder.activity.currentMediaInfo.getSkipType() == -1;
                if (!semantictvSkip) {
                    // Count down by one update interval and show the remaining seconds
                    this.holder.activity.hintText.setVisibility(View.VISIBLE);
                    this.holder.activity.countdownMs = this.holder.activity.countdownMs - 500;
                    // Integer division truncates, so 2500 ms shows "2s".
                    this.holder.activity.hintText.setText((this.holder.activity.countdownMs / 1000) + "s");
                }
            }
        } else {
            // Outside that debug case both overlays are hidden on every pass.
            this.holder.activity.bufferText.setVisibility(View.GONE);
            this.holder.activity.hintText.setVisibility(View.GONE);
        }
        try {
            // Pointing every focus direction at the button itself keeps D-pad focus on it while it
            // is shown.
            this.holder.activity.nextButton.setNextFocusUpId(this.holder.activity.nextButton.getId());
            this.holder.activity.nextButton.setNextFocusDownId(this.holder.activity.nextButton.getId());
            this.holder.activity.nextButton.setNextFocusLeftId(this.holder.activity.nextButton.getId());
            this.holder.activity.nextButton.setNextFocusRightId(this.holder.activity.nextButton.getId());
            this.holder.activity.nextButton.bringToFront();
            // The header jump is offered only after the first second, before trailerPoster.time,
            // and when jumping is enabled. Otherwise only the flag is cleared; the button is not
            // hidden here.
            if (position <= 1000 || position >= this.holder.activity.trailerPoster.time || !this.holder.activity.isJumpEnabled) {
                this.holder.activity.isShowHeaderJump = false;
            } else {
                this.holder.activity.nextButton.setImageUrl(this.holder.activity.trailerPoster.imageUrl);
                this.holder.activity.nextButton.setJumpTitile(this.holder.activity.trailerPoster.title);
                this.holder.activity.nextButton.setOnClickListener(new HeaderJumpClickListener(this));
                // The flag makes the animation, showing and focus happen once per showing, while
                // image, title and listener are reapplied on every pass.
                if (!this.holder.activity.isShowHeaderJump) {
                    new NextEpisodeAnimation(this.holder.activity.nextButton, true);
                    this.holder.activity.nextButton.setVisibility(View.VISIBLE);
                    this.holder.activity.nextButton.requestFocus();
                    this.holder.activity.isShowHeaderJump = true;
                }
            }
            if (this.holder.activity.isAutoPlayNext()) {
                boolean isTrailerTime = CommonUtils.isWithinTimeLimit(position, duration);
                boolean isPOPNearEnd = TVPlayActivityBase.isNearEnd(this.holder.activity, position, this.holder.activity.currentPoster.time) && this.holder.activity.isJumpEnabled;
                // In the first second, or outside both end windows, the prompt is re-armed and the
                // button is hidden.
                if (position <= 1000 || (!isTrailerTime && !isPOPNearEnd)) {
                    this.holder.activity.canShowNextEpisode = true;
                    // The button is hidden only if neither the buffer alert nor the header jump is
                    // using it.
                    if (this.holder.activity.nextButton.getVisibility() != View.GONE && !this.holder.activity.isShowBuffer && !this.holder.activity.isShowHeaderJump) {
                        new NextEpisodeAnimation(this.holder.activity.nextButton, false);
                        this.holder.activity.nextButton.setVisibility(View.GONE);
                        Logger.debug(this.holder.activity.TAG14, "getBufferDurationer updateSeekBar isShowBuffer:" + this.holder.activity.isShowBuffer + " isShowHeaderJump:" + this.holder.activity.isShowHeaderJump);
                        this.holder.activity.hideBufferBar();
                        if (this.holder.activity.nextButton.isFocused()) {
                            this.holder.activity.nextButton.requestFocus();
                        }
                    }
                } else if (this.holder.activity.canShowNextEpisode && this.holder.activity.getBtnNextPlay()) {
                    Logger.debug(this.holder.activity.TAG14, "imgBtnNextEpisode show  getBufferDurationer Visibility:" + this.holder.activity.nextButton.getVisibility());
                    // The buffer alert gives way to the next-episode prompt. Hiding the button
                    // here lets the block below re-show it with episode content.
                    if (this.holder.activity.isShowBuffer) {
                        this.holder.activity.isShowBuffer = false;
                        new NextEpisodeAnimation(this.holder.activity.nextButton, false);
                        this.holder.activity.nextButton.setVisibility(View.GONE);
                    }
                    if (this.holder.activity.nextButton.getVisibility() != View.VISIBLE) {
                        new NextEpisodeAnimation(this.holder.activity.nextButton, true);
                        this.holder.activity.nextButton.setVisibility(View.VISIBLE);
                        this.holder.activity.nextButton.setNextFocusUpId(this.holder.activity.nextButton.getId());
                        this.holder.activity.nextButton.setNextFocusDownId(this.holder.activity.nextButton.getId());
                        this.holder.activity.nextButton.setNextFocusLeftId(this.holder.activity.nextButton.getId());
                        this.holder.activity.nextButton.setNextFocusRightId(this.holder.activity.nextButton.getId());
                        this.holder.activity.nextButton.bringToFront();
                        this.holder.activity.nextButton.setImageUrl(this.holder.activity.poster.imageUrl);
                        String displayTitle = this.holder.activity.poster.title;
                        if (this.holder.activity.playType == 3) {
                            // "%1d" is replaced literally rather than through String.format.
                            displayTitle = this.holder.activity.getString(R.string.From_Episode).replace("%1d", this.holder.activity.drmTypeName);
                        }
                        this.holder.activity.nextButton.setNextTitle(displayTitle + " ");
                    }
                    // The listener and focus are reassigned on every pass inside the end window.
                    this.holder.activity.nextButton.setOnClickListener(new NextEpisodeClickListener(this));
                    this.holder.activity.nextButton.requestFocus();
                }
            } else {
                this.holder.activity.canShowNextEpisode = true;
                if (this.holder.activity.nextButton.getVisibility() != View.GONE && !this.holder.activity.isShowBuffer && !this.holder.activity.isShowHeaderJump) {
                    new NextEpisodeAnimation(this.holder.activity.nextButton, false);
                    this.holder.activity.nextButton.setVisibility(View.GONE);
                    Logger.debug(this.holder.activity.TAG14, "getBufferDurationer updateSeekBar isShowBuffer:" + this.holder.activity.isShowBuffer + " isShowHeaderJump:" + this.holder.activity.isShowHeaderJump);
                    this.holder.activity.hideBufferBar();
                    if (this.holder.activity.nextButton.isFocused()) {
                        this.holder.activity.nextButton.requestFocus();
                    }
                }
            }
            // The alert needs all of these: level below minBufferLevel, low buffering first seen
            // (bufferFirstTime > 0) longer ago than bufferAlertDelay, isOverNetwork false, and
            // more than alertInterval since lastAlertTime.
            if (this.level < this.holder.activity.minBufferLevel && System.currentTimeMillis() - this.holder.activity.bufferFirstTime > this.holder.activity.bufferAlertDelay && !isOverNetwork && this.holder.activity.bufferFirstTime > 0 && System.currentTimeMillis() - this.holder.activity.lastAlertTime > this.holder.activity.alertInterval) {
                // Resetting the count means hiding needs a fresh run of good passes.
                this.holder.activity.bufferOkCount = 0;
                this.holder.activity.nextButton.setOnClickListener(new BufferAlertClickListener(this));
                Logger.debug(this.holder.activity.TAG14, "getBufferDurationer 顯示 網路速度不穩定 isShowBuffer:" + this.holder.activity.isShowBuffer + " bufferOkCount:" + this.holder.activity.bufferOkCount + " System.currentTimeMillis() - bufferFirstTime:" + (System.currentTimeMillis() - this.holder.activity.bufferFirstTime));
                // The listener is set even when alerts are disabled. Showing happens once per
                // alert and only when bufferAlertEnabled.
                if (!this.holder.activity.isShowBuffer && this.holder.activity.bufferAlertEnabled) {
                    new NextEpisodeAnimation(this.holder.activity.nextButton, true);
                    this.holder.activity.nextButton.setVisibility(View.VISIBLE);
                    this.holder.activity.nextButton.requestFocus();
                    this.holder.activity.isShowBuffer = true;
                }
            } else if (this.holder.activity.isShowBuffer && this.holder.activity.bufferFirstTime > 0) {
                // Each pass that misses the alert condition counts. Hiding needs more than
                // bufferOkLimit passes, e.g. a limit of 3 needs 4, and never happens while
                // isOverNetwork.
                this.holder.activity.bufferOkCount++;
                if (!isOverNetwork && this.holder.activity.bufferOkCount > this.holder.activity.bufferOkLimit) {
                    this.holder.activity.hideBufferBar();
                }
            }
        } catch (Exception exception) {
        }
        Logger.debug(this.holder.activity.TAG14, "[PLAYER_UPDATE]Network alert:" + this.holder.activity.isShowBuffer);
    }
}
