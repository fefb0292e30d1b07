/*
 * Receives the player SDK's callbacks for a MediaPlayerController and turns them into controller
 * actions and stats-reporter calls. Every event first pushes the SDK's current player state into
 * the shared static media session, and then a switch routes it. Error events go to the cast
 * controller. A successful open starts playback at the saved position, schedules handler messages
 * and reports the opened stream. Buffering, seek, size and state events each map to one
 * stats-reporter method. Sync events are acknowledged without action.
 */
package net.drarevex.fetvod.tv.TVPlay.voPlayer;

import com.telvinex.OSMPPlayer.VOCommonPlayerListener;
import com.telvinex.OSMPPlayer.VOOSMPType;

import net.drarevex.fetvod.tv.Tool.Logger;

class PlayerEventListener implements VOCommonPlayerListener {
    final MediaPlayerController controller;

    PlayerEventListener(MediaPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public VOOSMPType.VO_OSMP_RETURN_CODE onVOSyncEvent(VO_OSMP_CB_SYNC_EVENT_ID nID, int nParam1, int nParam2, Object obj) {
        return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    @Override
    public VOOSMPType.VO_OSMP_RETURN_CODE onVOEvent(VO_OSMP_CB_EVENT_ID nID, int nParam1, int nParam2, Object obj) {
        // The state is refreshed before the switch, so events with no case of their own still keep
        // the media session in step with the SDK.
        if (MediaPlayerController.mediaSession != null) {
            MediaPlayerController.mediaSession.setState(this.controller.sdkPlayer.getPlayerState());
        }
        switch (nID) {
            case VO_OSMP_SRC_CB_CONNECTION_FAIL:
            case VO_OSMP_SRC_CB_DOWNLOAD_FAIL:
            case VO_OSMP_SRC_CB_DRM_FAIL:
            case VO_OSMP_SRC_CB_PLAYLIST_PARSE_ERR:
            case VO_OSMP_SRC_CB_CONNECTION_REJECTED:
            case VO_OSMP_CB_ERROR:
            case VO_OSMP_SRC_CB_DRM_NOT_SECURE:
            case VO_OSMP_SRC_CB_DRM_AV_OUT_FAIL:
            case VO_OSMP_CB_LICENSE_FAIL:
            case VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_ERROR:
            case VO_OSMP_AD_CB_AD_LOAD_ERROR:
            case VO_OSMP_AD_CB_DATA_LOAD_ERROR:
                // The cast controller gets the raw numeric event id from getValue() and the
                // untouched parameters; without a cast controller, the error is only logged.
                if (this.controller.castController != null) {
                    this.controller.castController.dispatchEvent(nID.getValue(), nParam1, nParam2, obj);
                }
                Logger.warn("BasePlayer", "onEvent:" + nID.name());
                break;
            default:
                if (nID != null) {
                    Logger.warn("BasePlayer", "anOther Event from onVOEvent : " + nID.name());
                    break;
                }
                break;
            case VO_OSMP_SRC_CB_OPEN_FINISHED:
                Logger.warn("BasePlayer", "Async Open Finished... nParam1:" + nParam1);
                // For OPEN_FINISHED, nParam1 carries the open result code, compared with
                // ERR_NONE's numeric value; any other value goes to handlePlayerError instead of
                // starting playback.
                if (nParam1 == VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE.getValue()) {


                    // Playback starts at the media's position: seconds scaled by 1000, so 30 becomes 30000.
                    this.controller.startPlayback(this.controller.mediaInfo.getVideoPositionSec() * 1000L);
                    // Setting skipOpenMessage suppresses handler message 4, which otherwise
                    // arrives 200 ms after playback is started.
                    if (!this.controller.skipOpenMessage) {
                        this.controller.playerHandler.sendEmptyMessageDelayed(4, 200);
                    }
                    this.controller.onSourceOpened();
                    // The status timer fills in the duration only once it sees the PLAYING state, after
                    // the open-complete report below reads it for the control bar's length and seek
                    // range; the opened stream's length is known now.
                    if (MediaPlayerController.mediaSession != null) {
                        MediaPlayerController.mediaSession.setDuration(this.controller.getSdkDuration());
                    }
                    // Open complete (onStop) is reported before the first state change (onBufferingEnd).
                    this.controller.statsReporter.onStop();
                    this.controller.statsReporter.onBufferingEnd();
                    // Only streaming type 2 gets message 2, posted after 500 ms.
                    if (this.controller.mediaInfo.getStreamingType() == 2) {
                        this.controller.playerHandler.sendEmptyMessageDelayed(2, 500);
                    }
                } else {
                    // The failed result code is passed as the first int, with 0 as the second,
                    // together with the SDK player instance.
                    this.controller.handlePlayerError(this.controller.sdkPlayer, nParam1, 0, "Player occur error in  VO_OSMP_SRC_CB_OPEN_FINISHED event.");
                }
                Logger.warn("BasePlayer", "onEvent : " + nID.name());
                break;
            case VO_OSMP_CB_PLAY_COMPLETE:
                // Play completion is reported as onBuffering; this switch, not the method names,
                // decides which stats event each SDK callback records.
                this.controller.statsReporter.onBuffering();
                Logger.warn("BasePlayer", "onEvent : " + nID.name());
                break;
            case VO_OSMP_CB_VIDEO_SIZE_CHANGED://有影片寬高變化
                // Both event parameters are passed on unchanged to onSizeChanged.
                this.controller.statsReporter.onSizeChanged(nParam1, nParam2);
                Logger.warn("BasePlayer", "onEvent : " + nID.name());
                break;
            case VO_OSMP_CB_PLAYSTATE_CHANGED:
                // Unlike the refresh at the top, this one also checks sdkPlayer, so with no player
                // only the stats report below runs.
                if (this.controller.sdkPlayer != null && MediaPlayerController.mediaSession != null) {
                    MediaPlayerController.mediaSession.setState(this.controller.sdkPlayer.getPlayerState());
                }
                // A state change reports onBufferingEnd, the same call the successful open makes.
                this.controller.statsReporter.onBufferingEnd();
                Logger.warn("BasePlayer", "onEvent : " + nID.name());
                break;
            case VO_OSMP_CB_SEEK_COMPLETE:
                // Seek completion is reported as onResume.
                this.controller.statsReporter.onResume();
                Logger.warn("BasePlayer", "onEvent : " + nID.name());
                break;
            case VO_OSMP_CB_VIDEO_START_BUFFER:
            case VO_OSMP_CB_AUDIO_START_BUFFER:
                // Video and audio buffering starts share one report, onSubtitleChanged, so the
                // stats reporter cannot tell which stream began buffering.
                this.controller.statsReporter.onSubtitleChanged();
                Logger.warn("BasePlayer", "onEvent : " + nID.name());
                break;
            case VO_OSMP_CB_VIDEO_STOP_BUFFER:
            case VO_OSMP_CB_AUDIO_STOP_BUFFER:
                // A buffering stop on either stream is reported as onSeekComplete.
                this.controller.statsReporter.onSeekComplete();
                Logger.warn("BasePlayer", "onEvent : " + nID.name());
                break;
        }
        return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }
}
