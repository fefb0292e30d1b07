/*
 * Runs once per player update with a snapshot of buffer and stream stats. It first reads the live
 * position and duration from the base player and rebuilds parent.playInfo. It then shows or hides
 * the debug overlay. Finally it decides which feature holds the shared next button. The flags
 * isShowHeaderJump, isShowBuffer and canShowNextEpisode live on the parent and persist between
 * runs. They let each run animate the button only when its owner changes, and not on every tick.
 * The checks run in a fixed order: header jump, next-episode prompt, then buffer alert. So when
 * several apply in one run, the later block's click listener is the one left on the button.
 */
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
 * duration and updates the overlay, the flags on holder.parent and the single next button, which
 * is shared by the header jump, the next-episode prompt and the buffer alert.
 */
class PlayerUpdateTask implements Runnable {
    /**
     * All mutable state is reached through holder.parent; the task itself holds only the immutable
     * snapshot passed to the constructor.
     */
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
        long position = this.holder.parent.getBasePlayer2().getPosition();
        long duration = this.holder.parent.getBasePlayer2().getDuration();
        // The same check is recomputed below as isTrailerTime. When it is true, it blocks a new
        // buffer alert and keeps a shown alert from being hidden after the buffer recovers.
        boolean isOverNetwork = CommonUtils.isWithinTimeLimit(position, duration);
        // The info is kept for the player info of menu action 6; the overlay below shows it in
        // player-debug mode only.
        this.holder.parent.playInfo = new PlayerInfoBuilder().buildDetailedInfo(this.holder.parent.context, this.holder.parent.bufferText, this.level, position, duration, this.holder.parent.minBufferLevel, this.holder.parent.getBasePlayer2().getIp(), TVPlayActivityBase.getStreamId(), this.speed, this.timestamp, this.durationMs, this.mediaType, this.quality, this.title, this.subtitle, TVPlayActivityBase.basePlayer.getMediaTracks(), TVPlayActivityBase.basePlayer.getPlayerInfo());
        // The overlay shows only on first play with the player-debug preference on.
        if (TVPlayActivityBase.isFirstPlay && UserPrefs.isPlayerDebug(this.holder.parent.context)) {
            this.holder.parent.bufferText.setVisibility(View.VISIBLE);
            if (AppController.isDebugMode()) {
                // An ad rule of -1 skips the countdown entirely, leaving hintText as it was.
                boolean semantictvSkip = this.holder.parent.currentMediaInfo.getAdRule() == -1;
                if (!semantictvSkip) {
                    // Count down by one update interval and show the remaining seconds
                    this.holder.parent.hintText.setVisibility(View.VISIBLE);
                    // The countdown drops by 500 on every run, so it tracks real time only if the
                    // task is posted every 500 ms. Example: countdownMs 10000 becomes 9500 and
                    // shows "9s", because integer division truncates.
                    this.holder.parent.countdownMs = this.holder.parent.countdownMs - 500;
                    this.holder.parent.hintText.setText((this.holder.parent.countdownMs / 1000) + "s");
                }
            }
        } else {
            // With the overlay off, both views are forced GONE on every run, not only when the
            // state changes.
            this.holder.parent.bufferText.setVisibility(View.GONE);
            this.holder.parent.hintText.setVisibility(View.GONE);
        }
        try {
            // Focus on the button is pinned to itself in all four directions, so the D-pad cannot
            // move focus away while the button is shown. This is reapplied every run before any
            // branch.
            this.holder.parent.nextButton.setNextFocusUpId(this.holder.parent.nextButton.getId());
            this.holder.parent.nextButton.setNextFocusDownId(this.holder.parent.nextButton.getId());
            this.holder.parent.nextButton.setNextFocusLeftId(this.holder.parent.nextButton.getId());
            this.holder.parent.nextButton.setNextFocusRightId(this.holder.parent.nextButton.getId());
            this.holder.parent.nextButton.bringToFront();
            // The header jump is offered only after the first second, before trailerPoster.index,
            // and when jumping is enabled. Otherwise only the flag is cleared; the button is not
            // hidden here.
            if (position <= 1000 || position >= this.holder.parent.trailerPoster.index || !this.holder.parent.isJumpEnabled) {
                this.holder.parent.isShowHeaderJump = false;
            } else {
                // Inside the jump window, image, title and listener are reset on every run.
                // Animation, visibility and focus happen only on the first run, because
                // isShowHeaderJump guards them. Example: position 5000 with trailerPoster.index
                // 60000 and jumping enabled shows the jump.
                this.holder.parent.nextButton.setImageUrl(this.holder.parent.trailerPoster.detail);
                this.holder.parent.nextButton.setJumpTitile(this.holder.parent.trailerPoster.code);
                this.holder.parent.nextButton.setOnClickListener(new TrailerSeekClickListener(this));
                if (!this.holder.parent.isShowHeaderJump) {
                    new NextEpisodeAnimation(this.holder.parent.nextButton, true);
                    this.holder.parent.nextButton.setVisibility(View.VISIBLE);
                    this.holder.parent.nextButton.requestFocus();
                    this.holder.parent.isShowHeaderJump = true;
                }
            }
            if (this.holder.parent.isAutoPlayNext()) {
                boolean isTrailerTime = CommonUtils.isWithinTimeLimit(position, duration);
                // The near-end test counts only when jumping is enabled; the time-limit test does
                // not depend on that flag.
                boolean isPOPNearEnd = TVPlayActivityBase.isNearEnd(this.holder.parent, position, this.holder.parent.currentPoster.index) && this.holder.parent.isJumpEnabled;
                // Outside the prompt window, which covers the first second or a position that is
                // neither in the time limit nor near the end, canShowNextEpisode is re-armed. The
                // button is hidden only if neither the buffer alert nor the header jump holds it.
                if (position <= 1000 || (!isTrailerTime && !isPOPNearEnd)) {
                    this.holder.parent.canShowNextEpisode = true;
                    if (this.holder.parent.nextButton.getVisibility() != View.GONE && !this.holder.parent.isShowBuffer && !this.holder.parent.isShowHeaderJump) {
                        new NextEpisodeAnimation(this.holder.parent.nextButton, false);
                        this.holder.parent.nextButton.setVisibility(View.GONE);
                        Logger.debug(this.holder.parent.TAG14, "getBufferDurationer updateSeekBar isShowBuffer:" + this.holder.parent.isShowBuffer + " isShowHeaderJump:" + this.holder.parent.isShowHeaderJump);
                        this.holder.parent.hideBufferBar();
                        if (this.holder.parent.nextButton.isFocused()) {
                            this.holder.parent.nextButton.requestFocus();
                        }
                    }
                } else if (this.holder.parent.canShowNextEpisode && this.holder.parent.isPreview()) {
                    Logger.debug(this.holder.parent.TAG14, "imgBtnNextEpisode show  getBufferDurationer Visibility:" + this.holder.parent.nextButton.getVisibility());
                    if (this.holder.parent.isShowBuffer) {
                        this.holder.parent.isShowBuffer = false;
                        new NextEpisodeAnimation(this.holder.parent.nextButton, false);
                        this.holder.parent.nextButton.setVisibility(View.GONE);
                    }
                    // Setup runs only when the button is not yet visible, so repeated runs do not
                    // restart the animation. The listener and focus below are reapplied every run.
                    if (this.holder.parent.nextButton.getVisibility() != View.VISIBLE) {
                        new NextEpisodeAnimation(this.holder.parent.nextButton, true);
                        this.holder.parent.nextButton.setVisibility(View.VISIBLE);
                        this.holder.parent.nextButton.setNextFocusUpId(this.holder.parent.nextButton.getId());
                        this.holder.parent.nextButton.setNextFocusDownId(this.holder.parent.nextButton.getId());
                        this.holder.parent.nextButton.setNextFocusLeftId(this.holder.parent.nextButton.getId());
                        this.holder.parent.nextButton.setNextFocusRightId(this.holder.parent.nextButton.getId());
                        this.holder.parent.nextButton.bringToFront();
                        this.holder.parent.nextButton.setImageUrl(this.holder.parent.poster.imageUrl);
                        String displayTitle = this.holder.parent.poster.chineseName;
                        if (this.holder.parent.playType == 3) {
                            // The literal "%1d" is replaced as text rather than formatted, so the
                            // next-episode name is inserted as is.
                            displayTitle = this.holder.parent.getString(R.string.From_Episode).replace("%1d", this.holder.parent.sNextEpisodeName);
                        }
                        this.holder.parent.nextButton.setNextTitle(displayTitle + " ");
                    }
                    this.holder.parent.nextButton.setOnClickListener(new NextEpisodeClickListener(this));
                    this.holder.parent.nextButton.requestFocus();
                }
            } else {
                // With auto-play off, the prompt is never shown, and the same hide path as outside
                // the window runs on every tick.
                this.holder.parent.canShowNextEpisode = true;
                if (this.holder.parent.nextButton.getVisibility() != View.GONE && !this.holder.parent.isShowBuffer && !this.holder.parent.isShowHeaderJump) {
                    new NextEpisodeAnimation(this.holder.parent.nextButton, false);
                    this.holder.parent.nextButton.setVisibility(View.GONE);
                    Logger.debug(this.holder.parent.TAG14, "getBufferDurationer updateSeekBar isShowBuffer:" + this.holder.parent.isShowBuffer + " isShowHeaderJump:" + this.holder.parent.isShowHeaderJump);
                    this.holder.parent.hideBufferBar();
                    if (this.holder.parent.nextButton.isFocused()) {
                        this.holder.parent.nextButton.requestFocus();
                    }
                }
            }
            // A new alert needs five things at once. The buffer level is below minBufferLevel, and
            // buffering started (bufferFirstTime > 0) more than bufferAlertDelay ago. The
            // time-limit check is false, and more than alertInterval has passed since
            // lastAlertTime. Neither time field is written in this method. Example: delay 3000
            // with bufferFirstTime four seconds ago passes.
            if (this.level < this.holder.parent.minBufferLevel && System.currentTimeMillis() - this.holder.parent.bufferFirstTime > this.holder.parent.bufferAlertDelay && !isOverNetwork && this.holder.parent.bufferFirstTime > 0 && System.currentTimeMillis() - this.holder.parent.lastAlertTime > this.holder.parent.alertInterval) {
                this.holder.parent.bufferOkCount = 0;
                // The listener is replaced even when the alert is already shown or
                // bufferAlertEnabled is false. Since this block runs last, its listener overrides
                // any set above in this run.
                this.holder.parent.nextButton.setOnClickListener(new HideBufferClickListener(this));
                Logger.debug(this.holder.parent.TAG14, "getBufferDurationer 顯示 網路速度不穩定 isShowBuffer:" + this.holder.parent.isShowBuffer + " bufferOkCount:" + this.holder.parent.bufferOkCount + " System.currentTimeMillis() - bufferFirstTime:" + (System.currentTimeMillis() - this.holder.parent.bufferFirstTime));
                if (!this.holder.parent.isShowBuffer && this.holder.parent.bufferAlertEnabled) {
                    new NextEpisodeAnimation(this.holder.parent.nextButton, true);
                    this.holder.parent.nextButton.setVisibility(View.VISIBLE);
                    this.holder.parent.nextButton.requestFocus();
                    this.holder.parent.isShowBuffer = true;
                }
            } else if (this.holder.parent.isShowBuffer && this.holder.parent.bufferFirstTime > 0) {
                // Each run that does not trigger the alert while one is shown counts as recovery.
                // The count is reset only when the alert condition fires again. Example: with
                // bufferOkLimit 4, the fifth such run hides the alert, unless the time-limit check
                // is true.
                this.holder.parent.bufferOkCount++;
                if (!isOverNetwork && this.holder.parent.bufferOkCount > this.holder.parent.bufferOkLimit) {
                    this.holder.parent.hideBufferBar();
                }
            }
        } catch (Exception exception) {
        }
        // Reached even when the button logic threw, because the catch above swallows the exception
        // and leaves the flags as far as they were updated.
        Logger.debug(this.holder.parent.TAG14, "[PLAYER_UPDATE]Network alert:" + this.holder.parent.isShowBuffer);
    }
}
