package net.drarevex.fetvod.tv.TVPlay.voPlayer;

import android.os.Handler;
import android.os.Message;

import com.telvinex.OSMPPlayer.VOOSMPType;

import net.drarevex.fetvod.tv.Tool.Logger;

/**
 * Message-driven start-up steps: 1 resume, 2 open, 3 apply saved settings, 4 pause. Each step
 * re-posts itself until its precondition holds.
 */
class PlaybackHandler extends Handler {
    final MediaPlayerController player;

    PlaybackHandler(MediaPlayerController owner) {
        player = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Resume needs a ready surface, a surface view and an SDK player. Until all three
                // exist, it retries every 200 ms.
                if (player.surfaceReady && player.surfaceView != null && player.sdkPlayer != null) {
                    Logger.warn("BasePlayer", "call sdk resume:" + String.valueOf(player.sdkPlayer));
                    player.sdkPlayer.resume(player.surfaceView);
                    Logger.debug("BasePlayer", "[CallingSequence] m_sdkPlayer resume()");
                } else {
                    sendEmptyMessageDelayed(1, 200L);
                }
                break;
            case 2:
                if (player.isPlaying()) {
                    // Settings are applied only after playback starts, so message 3 follows
                    // scheduleOpen.
                    player.scheduleOpen();
                    player.playerHandler.sendEmptyMessage(3);
                } else {
                    player.playerHandler.sendEmptyMessageDelayed(2, 500L);
                }
                break;
            case 3:
                // Saved settings are applied only to streaming type 2; other types drop the message.
                // It retries every second until playing.
                if (player.mediaInfo.getStreamingType() == 2) {
                    if (player.isPlaying()) {
                        // The saved speed (the first commit passed it to seekTo, which takes a
                        // position; a seek to the saved start offset - the subtitle choice - put
                        // every title back to its start, past the resume position).
                        player.setPlaybackSpeed(player.playerSettings.getPlaybackSpeed());
                        player.selectVideoTrack(player.findVideoProfileIndex(player.playerSettings.getProfile()));
                        Logger.debug("BasePlayer", "MSG_SET_PLAYER_DEFAULT_SETTING @Subtitle : subtitle setSubtitleTrack:" + player.playerSettings.getSubtitleTrack());
                        player.applySubtitleTrack(player.playerSettings.getSubtitleTrack());
                    } else {
                        player.playerHandler.sendEmptyMessageDelayed(3, 1000L);
                    }
                }
                break;
            case 4:
                if (player.getPlayerState() == VOOSMPType.VO_OSMP_STATE.VO_OSMP_STATE_PLAYING) {
                    player.pause();
                    player.statsReporter.onPlayerReady();
                } else {
                    // Re-posted with no delay, so this loops until the state becomes PLAYING.
                    sendEmptyMessage(4);
                }
                break;
            default:
                break;
        }
    }
}
