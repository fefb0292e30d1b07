/*
 * Runs each playback step by reposting a message to itself until the controller reaches the state
 * that step needs. Message 1 resumes once the surface is ready. Message 2 opens and message 4
 * pauses once playing. Message 5 stops, and both 2 and 5 then queue 3 to apply the saved speed.
 * bufferTime acts as a bit set across messages: bit 1 is set after open and bit 2 after stop.
 */
package net.drarevex.fetvod.tv.TVPlay.voPlayer;

import android.os.Handler;
import android.os.Message;

import com.telvinex.OSMPPlayer.VOOSMPType;

import net.drarevex.fetvod.tv.Tool.Logger;

class PlaybackControlHandler extends Handler {
    /**
     * The controller is reached through this owner's player field on every message, so each check
     * sees the current flags and settings.
     */
    final MediaPlayerController.PlayerLooperThread holder;

    PlaybackControlHandler(MediaPlayerController.PlayerLooperThread owner) {
        holder = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (holder.player.surfaceReady) {
                    Logger.error("BasePlayer", "call sdk resume");
                    holder.player.sdkPlayer.resume(holder.player.surfaceView);
                } else {
                    // Polls every 200 ms while the surface is not ready, with no limit on
                    // attempts.
                    sendEmptyMessageDelayed(1, 200L);
                }
                break;
            case 2:
                if (holder.player.isPlaying()) {
                    holder.player.scheduleOpen();
                    // OR keeps any stop bit that message 5 already set, so the order of the two
                    // steps does not matter.
                    holder.player.bufferTime = holder.player.bufferTime | 1L;
                    sendEmptyMessage(3);
                } else {
                    sendEmptyMessageDelayed(2, 500L);
                }
                break;
            case 3:
                // Applies the saved speed (as PlaybackHandler's message 3; the first commit passed it
                // to seekTo, which takes a position).
                // For streaming type 2, bufferTime == 3 means both open and stop have run: 1 | 2 = 3.
                if (holder.player.mediaInfo.getStreamingType() == 2 && holder.player.bufferTime == 3L) {
                    if (holder.player.isPlaying()) {
                        holder.player.setPlaybackSpeed(holder.player.playerSettings.getPlaybackSpeed());
                    } else {
                        sendEmptyMessageDelayed(3, 1000L);
                    }
                } else if (holder.player.isPlaying()) {
                    holder.player.setPlaybackSpeed(holder.player.playerSettings.getPlaybackSpeed());
                } else {
                    sendEmptyMessageDelayed(3, 1000L);
                }
                break;
            case 4:
                if (holder.player.getPlayerState() == VOOSMPType.VO_OSMP_STATE.VO_OSMP_STATE_PLAYING) {
                    holder.player.pause();
                    if (holder.player.statsReporter != null) {
                        holder.player.statsReporter.onPlayerReady();
                    }
                } else {
                    // Reposted with no delay, so the check repeats as fast as the looper delivers
                    // it until the state is PLAYING.
                    sendEmptyMessage(4);
                }
                break;
            case 5:
                // Streaming type 1 ignores stop. Other types retry every 1.5 s until playing.
                if (holder.player.mediaInfo.getStreamingType() != 1) {
                    if (holder.player.isPlaying()) {
                        holder.player.stop();
                        holder.player.bufferTime = holder.player.bufferTime | 2L;
                        sendEmptyMessage(3);
                    } else {
                        sendEmptyMessageDelayed(5, 1500L);
                    }
                }
                break;
            default:
                break;
        }
    }
}
