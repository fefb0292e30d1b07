/*
 * Receives the player's event callbacks for the play activity and turns each one into state
 * changes on that activity and integer-coded messages to its UI handler (2, 3, 4, 5, 6, 8, 9, 11,
 * 12, 14). On open completion (onStop) it rebuilds the progress view, subtitles, audio tracks,
 * stream id, volume and start position. The ready callback applies the stored audio, subtitle and
 * profile choices for playType 2 and resumes a paused player. Both error paths pause, close and
 * release the player before reporting. Flags such as isAdPlaying, isSeeking, isAdReplay,
 * isPlayerReady and bufferFirstTime are shared with the activity and decide which later steps run.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.os.Message;
import android.view.View;

import com.telvinex.OSMPPlayer.VOCommonPlayer;
import com.telvinex.OSMPPlayer.VOCommonPlayerListener;
import com.telvinex.OSMPPlayer.VOOSMPType;

import java.util.ArrayList;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVDetial.Object.AudioProperty;
import net.drarevex.fetvod.tv.TVPlay.event.AppBehaviorManager.AppBehavior;
import net.drarevex.fetvod.tv.TVPlay.voPlayer.PlayerListener;
import net.drarevex.fetvod.tv.TVPlay.voPlayer.PlayerUtils;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.box.BoxTool;
import net.drarevex.fetvod.tv.util.UserPrefs;

class PlayerCallback implements PlayerListener {

    /**
     * Activity whose fields, players and handler every callback reads and writes; being final, it
     * is never replaced after construction.
     */
    final TVPlayActivityBase parent;

    PlayerCallback(TVPlayActivityBase activity) {
        this.parent = activity;
    }

    @Override
    public void onPlayerReady() {
        Logger.debug(parent.TAG14, "setPlayerCallback onNotAutoProcessFinished");
        int playMode = parent.playType;
        // Only playType 2 applies the audio track, subtitle track and profile held by the
        // subtitle controller. Other modes keep the player's own choices.
        if (playMode == 2) {
            parent.getBasePlayer2().setAudioTrackIndex(parent.getPlayerConfig().getAudioTrack());
            Logger.debug(parent.TAG14, "onNotAutoProcessFinished setSubtitleTrack:" + parent.getPlayerConfig().getSubtitleTrack());
            parent.getBasePlayer2().selectSubtitle(parent.getPlayerConfig().getSubtitleTrack());

            // The index is used directly into profiles below, so an index out of the array's range
            // throws ArrayIndexOutOfBoundsException.
            int ChoiseIndex = parent.findEpisodeIndex(parent.getPlayerConfig().getProfile());
            String[] profiles = parent.playHandler.getMediaSession2();
            // 1080 必須改用 720 的機種
            if (BoxTool.isSpecial1080i()) {
                Logger.debug(parent.TAG14, "isSpecial1080i you chose [" + ChoiseIndex + "]:" + profiles[ChoiseIndex]);
                if (profiles[ChoiseIndex].equals(parent.context.getResources().getString(R.string.PROFILE_TEXT_1080))) {
                    // Example: with profiles {PROFILE_TEXT_1080, PROFILE_TEXT_720,
                    // PROFILE_TEXT_480} and index 0 on a special box, the loop picks index 1; if
                    // no 720 entry exists, the index stays on the 1080 entry.
                    for (int i = 0; i < profiles.length; i++) {//比尋所有Profile
                        if (profiles[i].equals(parent.context.getResources().getString(R.string.PROFILE_TEXT_720))) {
                            ChoiseIndex = i;
                            break;
                        }
                    }
                }
            }
            Logger.debug(parent.TAG14, "isSpecial1080i you chose2 [" + ChoiseIndex + "]:" + profiles[ChoiseIndex]);
            parent.getBasePlayer2().selectProfile(ChoiseIndex);
        }

        if (parent.playerSession != null)
            parent.playerSession.onLoadStart();
        // The open paused the player for the choices above (message 4 of the player's handler), and
        // the seek that restarted a title put it back to its start: playback goes on once the pause
        // has been reported (play() reads the reported state).
        parent.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (parent.getBasePlayer2().getPlayerState() == VOOSMPType.VO_OSMP_STATE.VO_OSMP_STATE_PAUSED) {
                    parent.getBasePlayer2().play();
                }
            }
        });
    }

    @Override
    public void onCompletion() {
        Logger.debug(parent.TAG14, "setPlayerCallback onAdEventEnd");
        Logger.error(parent.TAG14, "onAdEventEnd event");
        // Ends the ad state: message 9 goes out and isAdPlaying goes false, the reverse of
        // onPause, which sends 8 and sets it true.
        parent.uiHandler.sendEmptyMessage(9);
        parent.isAdPlaying = false;
    }

    @Override
    public void onBuffering() {
        Logger.debug(parent.TAG14, "MSG_MEDIA_PLAY_COMPLETE setPlayerCallback onPlayComplete");

        Logger.error(parent.TAG14, "MSG_MEDIA_PLAY_COMPLETE onPlayComplete event");

        // Treats the title as finished. The position resets to zero and isAdReplay is set, so the
        // next PLAYING state in onBufferingEnd closes the player until onStop clears the flag.
        parent.currentTime = 0;
        TVPlayActivityBase.isAdReplay = true;
        parent.uiHandler.sendEmptyMessage(2);
        // Unless AppController.pendingCode is 1 or 4, progress is saved two seconds before the
        // end; for example, a duration of 3,600,000 ms stores 3,598,000.
        if (AppController.pendingCode != 4 && AppController.pendingCode != 1) {
            parent.updatePlayProgress(TVPlayActivityBase.basePlayer.getDuration() - 2000L, parent.currentMediaInfo);
        }
        parent.uiHandler.sendEmptyMessage(6);
    }

    @Override
    public void onBufferingEnd() {
        Logger.debug(parent.TAG14, "20190730 setPlayerCallback onStateChanged");
        // State and position are read once, and both the handler message and every later check use
        // them.
        VOOSMPType.VO_OSMP_STATE state = parent.getBasePlayer2().getPlayerState();
        parent.currentTime = parent.getBasePlayer2().getPosition();
        // Playing, paused and suspended send message 2 and any other state sends 3, the same codes
        // the open, seek-start and seek-end callbacks send.
        if (state == VOOSMPType.VO_OSMP_STATE.VO_OSMP_STATE_PLAYING ||
                state == VOOSMPType.VO_OSMP_STATE.VO_OSMP_STATE_PAUSED ||
                state == VOOSMPType.VO_OSMP_STATE.VO_OSMP_STATE_SUSPENDED) {
            parent.uiHandler.sendEmptyMessage(2);
        } else {
            parent.uiHandler.sendEmptyMessage(3);
        }
        Logger.debug(parent.TAG14, "[PLAYER_UPDATE]Status:" + state.name().replace("VO_OSMP_STATE_", ""));
        Logger.error(parent.TAG14, "onStateChanged event,state = " + state.name());
        if (state == VOOSMPType.VO_OSMP_STATE.VO_OSMP_STATE_PLAYING) {
            boolean isScope_NotMember = false;
            boolean isADRule = false;
            // The scope must differ from "member" and the ad rule from -1. Then rule 0 flags the
            // login dialog and calls playerCallback.onDone at once, and any other value starts the
            // login timeout with that value. A member, or rule -1, cancels the timeout.
            isScope_NotMember = !UserPrefs.getScope(AppController.getInstance()).equals("member");
            isADRule = (parent.currentMediaInfo.getAdRule() == -1);
            Logger.debug(parent.TAG14, "11/21\u6f14\u5531\u6703 RecognitionLoginMin isADRule:" + isADRule);
            if (isScope_NotMember && !isADRule) {

                parent.recognitionMin = parent.currentMediaInfo.getAdRule();

                if (parent.recognitionMin == 0) {
                    AppController.getInstance().isShowLoginDialog = true;

                    parent.playerCallback.onDone();

                } else {
                    AppController.getInstance().startLoginTimeout(parent.currentMediaInfo.getAdRule());
                }

            } else {
                AppController.getInstance().cancelLoginTimeout();
            }

            // Once a completion has set isAdReplay, any return to playing closes the player.
            if (TVPlayActivityBase.isAdReplay) {
                Logger.error(parent.TAG14, "20171115 onStateChanged isFinish:" + TVPlayActivityBase.isAdReplay + " getBasePlayer().close()");
                parent.getBasePlayer2().close();
            }
        }
        // The play/pause button is refreshed on every state change, not only on playing.
        TVPlayActivityBase.playerProgress.updatePlayPauseButton(parent.getBasePlayer2().isPlaying());
    }

    @Override
    public void onSeekComplete() {
        Logger.debug(parent.TAG14, "setPlayerCallback onStopBuffer");
        Logger.error(parent.TAG14, "onStopBuffer event");
        parent.uiHandler.sendEmptyMessage(5);
    }

    @Override
    public void onPause() {
        Logger.debug(parent.TAG14, "setPlayerCallback onAdEventStart");
        Logger.error(parent.TAG14, "onAdEventStart event");
        parent.uiHandler.sendEmptyMessage(8);
        parent.isAdPlaying = true;
    }

    @Override
    public void onResume() {
        Logger.error(parent.TAG14, "20171115 setPlayerCallback onSeekComplete");
        Logger.error(parent.TAG14, "onSeekComplete event");
        // Clears the isSeeking flag that onRelease set. Play resumes only when the player reports
        // shouldPlayAfterSeek.
        parent.uiHandler.sendEmptyMessage(2);
        parent.isSeeking = false;
        if (parent.getBasePlayer2().shouldPlayAfterSeek()) {
            parent.getBasePlayer2().play();
        }
    }

    @Override
    public void onStop() {
        Logger.debug(parent.TAG14, "20171115 setPlayerCallback onOpenComplete");
        Logger.error(parent.TAG14, "setCurrentTime onOpenComplete event");
        // The open time is stamped before the rest of the per-open setup runs.
        parent.openCompleteTime = System.currentTimeMillis();
        parent.uiHandler.sendEmptyMessage(2);
        // Duration and position reach the progress bar only while isPlayerReady is set, and the
        // flag is cleared afterwards either way.
        if (TVPlayActivityBase.isPlayerReady) {
            TVPlayActivityBase.playerProgress.setCurrentTime(parent.getBasePlayer2().getDuration());
            TVPlayActivityBase.playerProgress.setCurrentTime(parent.getBasePlayer2().getPosition(), false);
        }
        TVPlayActivityBase.isPlayerReady = false;
        // Setting bufferFirstTime to -1 re-arms onPositionChanged: its first tick with the
        // progress bar hidden stamps the time and sends message 12.
        parent.bufferFirstTime = -1;
        Logger.debug(parent.TAG14, "onOpenComplete bufferFirstTime:" + parent.bufferFirstTime);
        parent.setSubtitles(parent.isSubtitleEnabled, parent.subtitleList, 1);
        Logger.debug(parent.TAG14, "onOpenComplete setSubtitle:" + parent.isSubtitleEnabled + " ");

        parent.getPlayerConfig().setSubtitleStyle(1);

        // Font colour and size are written back with their own stored values, which reapplies them
        // after setSubtitleStyle(1).
        parent.getPlayerConfig().setFontColor(parent.getPlayerConfig().getFontColor());
        parent.getPlayerConfig().setFontSize((float) parent.getPlayerConfig().getFontSize());

        // Clearing isAdReplay here keeps onBufferingEnd from closing the newly opened player.
        TVPlayActivityBase.isAdReplay = false;

        parent.streamId = TVPlayActivityBase.basePlayer.getSource();
        // streamId takes the player's current source and is also handed on through setStreamId.
        parent.setStreamId(parent.streamId);

        // The player's volume is saved to user prefs on every open.
        UserPrefs.setVolume(parent.context, TVPlayActivityBase.basePlayer.getVolume());

        // 取得播放影片的音軌資訊
        ArrayList<AudioProperty> audioTracks = parent.getBasePlayer2().getAudioTracks();

        parent.setAudioTrack(audioTracks);

        // setAudioTrack always gets the list, but a default track is chosen only when video
        // content is loaded and playType is not 4.
        if (parent.videoContent != null && parent.playType != 4) {
            parent.setDefaultAudioTrack(audioTracks);
        }
        Logger.error(parent.TAG14, "Thumbnail onPlayComplete event thumbnailTool = null");
        // A null thumbnailHolder makes each later position tick with playType other than 4 send
        // message 14 and refresh the menu.
        parent.thumbnailHolder = null;

        TVPlayActivityBase.basePlayer.applyPlaySettings();

        Logger.debug(parent.TAG14, "onOpenComplete \u63a5\u7e8c\u64ad\u653e is continue play:" + parent.isContinuePlay);
        // 接續播放
        long initPosition = 0;

        // Continue play seeks to the stored position: seconds times 1000, so 95 s becomes 95,000
        // ms, and 0 leaves the position untouched. Without continue play, the position is forced
        // to 0.
        if (parent.isContinuePlay) {
            initPosition = TVPlayActivityBase.basePlayer.getMediaInfo().getVideoPositionSec() * 1000L;
            Logger.debug(parent.TAG14, "\u63a5\u7e8c\u64ad\u653e is continue play time: "
                    + CommonUtils.formatDuration(initPosition) + "/"
                    + CommonUtils.formatDuration(parent.getBasePlayer2().getDuration()));
            if (initPosition > 0) {
                TVPlayActivityBase.basePlayer.setPosition(initPosition);
            }
        } else
            TVPlayActivityBase.basePlayer.setPosition(0L);

        if (AppController.getInstance().getGoogleServiceHelper() != null)
            AppController.getInstance().getGoogleServiceHelper().logPlayerInitialized();
        // For playType 4 the chat room shows only when the next poster is an event channel,
        // expansion function 2 is active and isChatRoomShown is set. The menu is refreshed in both
        // branches.
        if (parent.playType == 4) {
            if (parent.nextPoster.eventChannel && AppController.getInstance().getExpansionFunc() == 2 && parent.isChatRoomShown) {
                parent.showChatRoom();
                TVPlayActivityBase.playerProgress.notifyMenuChanged(parent.playType);
            } else {
                parent.hideChatRoom();
                TVPlayActivityBase.playerProgress.notifyMenuChanged(parent.playType);
            }
        }
    }

    @Override
    public void onAdComplete() {
        Logger.debug(parent.TAG14, "20190730 player close");
        parent.finish();
    }

    @Override
    public void onRelease() {
        Logger.debug(parent.TAG14, "setPlayerCallback onSeeking");
        Logger.error(parent.TAG14, "onSeeking event");
        parent.uiHandler.sendEmptyMessage(3);
        // Sets isSeeking, which onResume clears. Message 3 is the same code sent for non-playing
        // states.
        parent.isSeeking = true;
    }

    @Override
    public void onSubtitleChanged() {
        Logger.debug(parent.TAG14, "setPlayerCallback onStartBuffer");
        Logger.error(parent.TAG14, "onStartBuffer event");
        // Message 4 is sent only here.
        parent.uiHandler.sendEmptyMessage(4);
        Logger.debug(parent.TAG14, "[PLAYER_UPDATE]Status:Buffering");
    }

    @Override
    public void onVideoInfo(int videoBitrate, float FrameRate, long videoBufferLength,
                            long audioBufferLength, int AudioBitrate, int LiveBandwidth,
                            String VideoSource, String AudioSource) {
        Logger.debug(parent.TAG14, "20210115 getBufferDurationer AppController.playType != AppController.LivePlay");
        // The lock on parent.nextButton is held while runOnUiThread is called. From the UI thread
        // the PlayerUpdateTask runs at once inside the lock; from another thread it is queued and
        // runs after the lock is released.
        synchronized (parent.nextButton) {
            parent.runOnUiThread(new PlayerUpdateTask(this, videoBitrate, FrameRate,
                    videoBufferLength, audioBufferLength, AudioBitrate, LiveBandwidth,
                    VideoSource, AudioSource));
        }
    }

    @Override
    public void onAdStart(final long what,
                          String callbackDesc, AppBehavior appbehavior,
                          final int param1, final int param2) {
        Logger.error(parent.TAG14, "20171115 setPlayerCallback onError basePlayer.close() "
                + "sEventID:" + what + " param1:" + param1 + " param2:" + param2);
        // The raw event id is narrowed to int and mapped to the library's event enum, whose value
        // then feeds the error text and the report.
        VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID enum_event_id = VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID.valueOf((int) what);
        // Teardown order is pause, close, release. The source passed to sendSubtitleEvent is read
        // from the player after release, together with the mapped error text and both params.
        parent.getBasePlayer2().pause();
        parent.getBasePlayer2().close();
        parent.getBasePlayer2().release();
        parent.sendSubtitleEvent(parent.getBasePlayer2().getSource(),
                PlayerUtils.getErrorMessage(parent.context, enum_event_id.getValue(), param1, param2),
                enum_event_id.getValue(), param1, param2);
        parent.uiHandler.sendEmptyMessage(2);
    }

    @Override
    public void onSurfaceChanged(VOCommonPlayer player, int errorCode, int unused) {
        // Same teardown and report as onAdStart, but the error code comes straight from errorCode
        // and both extra params are 0.
        Logger.error(parent.TAG14, "20171115 setPlayerCallback onError basePlayer.close()");
        parent.getBasePlayer2().pause();
        parent.getBasePlayer2().close();
        parent.getBasePlayer2().release();
        parent.sendSubtitleEvent(parent.getBasePlayer2().getSource(),
                PlayerUtils.getErrorMessage(parent.context, errorCode, 0, 0),
                errorCode, 0, 0);
        parent.uiHandler.sendEmptyMessage(2);
    }

    @Override
    public void onPositionChanged(long currentPos) {
        Logger.debug(parent.TAG14, "onPlaybackPositionChanged event:" + currentPos);
        // Only the first tick after onStop reset bufferFirstTime, with the progress bar not
        // visible, stamps the time and sends the start position as message 12.
        if (parent.bufferFirstTime < 1 && parent.progressBar.getVisibility() != View.VISIBLE) {
            Logger.debug(parent.TAG14, "bufferFirstTime:" + parent.bufferFirstTime);
            parent.bufferFirstTime = System.currentTimeMillis();
            Logger.debug(parent.TAG14, "onPlaybackPositionChanged getBufferDurationer \u986f\u793a bufferFirstTime=" + parent.bufferFirstTime);
            try {
                // The player's position is overwritten by the media info's stored seconds times
                // 1000. If that throws, or yields 0, currentPos is used; for example, a stored 0 s
                // with currentPos 4200 gives 4200.
                parent.currentTime = parent.getBasePlayer2().getPosition();
                parent.currentTime = TVPlayActivityBase.basePlayer.getMediaInfo().getVideoPositionSec() * 1000L;
            } catch (Exception e) {
                Logger.error(parent.TAG14, "currentTime Exception:" + e);
                parent.currentTime = currentPos;
            }

            if (parent.currentTime == 0) {
                parent.currentTime = currentPos;
            }

            Message updateCurrentTime = new Message();
            updateCurrentTime.what = 12;
            updateCurrentTime.obj = parent.currentTime;
            parent.uiHandler.sendMessage(updateCurrentTime);
        }
        Logger.debug(parent.TAG14, "[PLAYER_UPDATE]Time:" + CommonUtils.formatDuration(currentPos));

        // When playType is not 4, every tick sends 11. While thumbnailHolder is null it also sends
        // 14 and refreshes the menu, and an exception from that refresh is only logged.
        if (parent.playType != 4) {
            parent.uiHandler.sendEmptyMessage(11);
            if (parent.thumbnailHolder == null) {
                parent.uiHandler.sendEmptyMessage(14);
                try {
                    TVPlayActivityBase.playerProgress.notifyMenuChanged(parent.playType);
                } catch (Exception e) {
                    Logger.error(parent.TAG14, "actionNotifyDataSetChanged" + CommonUtils.formatStackTrace(e));
                }
            }
        }
    }

    @Override
    public void onSizeChanged(int width, int height) {
        Logger.error(parent.TAG14, "onVideoSizeChanged event");
    }

    @Override
    public void onError(int arg1, String errMsg) {
        Logger.debug(parent.TAG14, "setPlayerCallback onAdEventError");
        Logger.error(parent.TAG14, "onAdEventError event:" + errMsg);

        // 將廣告錯誤碼轉為回報用的錯誤代碼
        int ErrorCode;
        // Example: 1008 reports 3, 1009 reports 2, and any other code reports 4.
        switch (arg1) {
            case 1008:
                ErrorCode = 3;
                break;
            case 1009:
                ErrorCode = 2;
                break;
            default:
                ErrorCode = 4;
                break;
        }
        Logger.error(parent.TAG14, "onAdEventError event:" + errMsg + ",ErrorCode:" + ErrorCode);
        // onTrackSelected gets the mapped code only when a player session exists. isAdPlaying is
        // cleared either way, as in onCompletion.
        if (parent.playerSession != null)
            parent.playerSession.onTrackSelected(ErrorCode, errMsg);
        parent.isAdPlaying = false;
    }
}
