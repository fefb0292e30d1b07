/*
 * Timer task that acts only when the surface is ready, an SDK player exists, the static
 * mediaSession is set and the state is PLAYING. In that case it copies the SDK position and
 * duration into mediaSession and reports the position to statsReporter. It then posts
 * bufferRunnable onto playerHandler and feeds one sample to analyticsReporter.
 */
package net.drarevex.fetvod.tv.TVPlay.voPlayer;

import com.telvinex.OSMPPlayer.VOOSMPType;

import java.util.TimerTask;

import net.drarevex.fetvod.tv.Tool.Logger;

class StatusReportTask extends TimerTask {
    final MediaPlayerController player;

    StatusReportTask(MediaPlayerController owner) {
        player = owner;
    }

    @Override
    public void run() {
        if (!player.surfaceReady) {
            return;
        }
        if (player.sdkPlayer != null) {
            if (MediaPlayerController.mediaSession != null) {
                if (player.getPlayerState() == VOOSMPType.VO_OSMP_STATE.VO_OSMP_STATE_PLAYING) {
                    MediaPlayerController.mediaSession.setPosition(player.getSdkPosition());
                    MediaPlayerController.mediaSession.setDuration(player.getSdkDuration());
                    player.statsReporter.onPositionChanged(MediaPlayerController.mediaSession.getPosition());
                    player.playerHandler.post(player.bufferRunnable);
                    if (player.analyticsReporter != null) {
                        // player.seeking is passed as the isAd argument, so a seek holds back
                        // low-buffer counting in PlaybackStatsCollector for 5 s.
                        player.analyticsReporter.recordSample(
                                player.seeking,
                                player.sdkPlayer.getPlayerStatus().getValue(),
                                player.sdkPlayer.getValidBufferDuration(),
                                MediaPlayerController.mediaSession.getPosition(),
                                MediaPlayerController.mediaSession.getDuration());
                        // seeking is cleared only after a sample is handed over, so without
                        // analyticsReporter it stays set.
                        player.seeking = false;
                    }
                }
            } else {
                Logger.warn("BasePlayer", "PlayerState is null");
            }
        }
    }
}
