/*
 * Holds the playback screen's shared state: a static player and static flags that outlive one
 * activity instance, per-screen fields for the current stream, tracks, chapters and next button,
 * and helpers the subclass calls. The 60-second play/update report runs only while the screen is
 * resumed: onResume reposts playUpdateRunnable on uiHandler, and onPause and exitPlayer remove it.
 * resetPlayerFlags must run before a new stream opens, because it attaches a fresh PlayerCallback
 * to the shared player. releasePlayer and exitPlayer undo per-stream state before the player is
 * stopped and closed. The caller gets the result through setResult, with the position under
 * KEY_POSITION.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Date;

import lib.json.ApiResponse;
import lib.json.JsonArray;
import net.drarevex.fetvod.tv.AppActivity;
import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.TVDetial.Object.AudioProperty;
import net.drarevex.fetvod.tv.TVDetial.Object.Subtitle;
import net.drarevex.fetvod.tv.TVDetial.Object.VideoContent;
import net.drarevex.fetvod.tv.TVPlay.ChatRoom.FetChatRoom;
import net.drarevex.fetvod.tv.TVPlay.Ui.NextButton;
import net.drarevex.fetvod.tv.TVPlay.Ui.NextEpisodeAnimation;
import net.drarevex.fetvod.tv.TVPlay.menu.MediaOption;
import net.drarevex.fetvod.tv.TVPlay.menu.TrackInfo;
import net.drarevex.fetvod.tv.TVPlay.voPlayer.MediaEventListener;
import net.drarevex.fetvod.tv.TVPlay.voPlayer.MediaInfo;
import net.drarevex.fetvod.tv.TVPlay.voPlayer.MediaPlayerController;
import net.drarevex.fetvod.tv.TVPlay.voPlayer.PlayerConfig;
import net.drarevex.fetvod.tv.Tool.AppConstants;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.channel.ActionCallback;
import net.drarevex.fetvod.tv.util.SettingsPrefs;

/**
 * State and helpers shared by the player screen. TVPlayActivity builds the screen and opens the
 * streams; this class holds the player, the views and flags the player callbacks update, the
 * intent keys, the chat room panel and the periodic play/update report.
 */
public class TVPlayActivityBase extends AppActivity {
    /**
     * Log tag for every Logger call in this class.
     */
    String TAG14 = TVPlayActivityBase.class.getSimpleName();

    // Intent extras read by TVPlayActivity and written by the screens that start it.
    public static final String KEY_PLAY_TYPE        = "playType";
    public static final String KEY_IS_PREVIEW       = "isPreview";
    public static final String KEY_POSITION         = "position";
    public static final String KEY_EPISODE          = "episode";
    public static final String KEY_EPISODE_LIST     = "episodeList";
    public static final String KEY_IS_CONTINUE_PLAY = "isContinuePlay";
    public static final String KEY_AUTO_PLAY        = "autoPlay";
    public static final String KEY_SECOND_SOURCE    = "secondSource";
    public static final String KEY_COMING_EST       = "isComingEst";
    public static final String KEY_UHD_VIDEO        = "isUhdVideo";
    public static final String KEY_FRONTPAGE        = "isFromFrontPage";

    // Path parts of stream URLs: low-profile streams sit under /ldrm/, high-profile (Widevine) ones
    // under /hdrm/.
    public static final String KEY_LOW_PROFILE  = "/ldrm/";
    /**
     * KEY_HIGH_PROFILE is the same string as KEY_HDRM, so either name matches the same path part.
     */
    public static final String KEY_HDRM         = "/hdrm/";
    public static final String KEY_HIGH_PROFILE = KEY_HDRM;

    /**
     * play/update is sent this often while a stream plays.
     */
    static final long PLAY_UPDATE_INTERVAL_MS = 60 * 1000L;

    /**
     * The shared player of AppController, set in TVPlayActivity.onCreate.
     */
    static MediaPlayerController basePlayer;
    /**
     * Static like basePlayer, so it is shared by every instance; updateSeekBar checks it for null
     * because the seek bar may not be built yet.
     */
    static TVPlayFragment        playerProgress;
    /**
     * Starts empty and is read and written only through the static getter and setter, so all
     * instances see one value.
     */
    static String                streamId = "";

    /**
     * Set when a stream has played to its end (or was stopped by the server). The next PLAYING
     * state then closes the player, until an open completes again.
     */
    static boolean isAdReplay    = false;
    /**
     * Set for every new stream; the first open-complete then pushes duration and position to the
     * seek bar and clears it.
     */
    static boolean isPlayerReady = false;
    /**
     * Shows the player debug overlay while the player-debug preference is on; menu action 999
     * toggles it.
     */
    static boolean isFirstPlay   = true;

    /**
     * This activity itself, set in onCreate and passed to PlayUpdateCallback.
     */
    Context         context;
    FragmentManager fragmentManager;
    /**
     * The subclass instance, set through setActivity.
     */
    TVPlayActivity  playHandler;

    /**
     * All four helpers are built with this instance; uiHandler also runs the two Runnables below
     * and receives message 13 from sendSubtitleEvent.
     */
    final Handler  uiHandler          = new AdController(this);
    final Runnable hideBufferRunnable = new AdCountdownTask(this);
    final Runnable playUpdateRunnable = new ProgressReportTask(this);
    final ActionCallback playerCallback = new LoginTimeoutTask(this);
    /**
     * Optional playback-statistics session; callers skip it while it is null.
     */
    MediaEventListener playerSession;

    int          playType          = -1;
    VideoContent videoContent;
    Poster       nextPoster;
    Poster       poster;
    ApiResponse  streamResponse;
    int          currentEpisodeIndex = 0;
    int          episodeIndex        = 0;
    int          playerState         = 0;
    int          contentId           = -1;
    boolean      isComingEst         = false;
    boolean      isUhdVideo          = false;
    boolean      isFromFrontPage     = false;
    boolean      isContinuePlay      = false;
    boolean      autoPlay            = false;
    int          replayFocus         = 1;
    int          selectedQuality     = 1;
    boolean      isLoginSuccess      = false;
    /**
     * exitPlayer sets this after it has stopped and closed the shared player.
     */
    boolean      exitPending         = false;
    boolean      mediaOpening        = false;
    boolean      fastTurnEnabled     = true;
    boolean      resumeAfterSwitch   = false;
    boolean      isChatRoomShown     = false;
    boolean      isSeeking           = false;
    boolean      isAdPlaying         = false;
    boolean      adSkipShown         = false;
    /**
     * Private, so it is reached only through isPreview and setPreview; resetPlayerFlags puts it
     * back to false for each stream.
     */
    private boolean nextPlayable     = false;

    ProgressBar    progressBar;
    RelativeLayout playerContainer;
    NextButton     nextButton;
    RelativeLayout chatRoomContainer;
    TextView       titleText;
    TextView       bufferText;
    /** The player info, as the last player update wrote it (menu action 6 shows it). */
    String         playInfo = "";
    TextView       hintText;
    FetChatRoom    chatRoom;

    // Stream and track state.
    MediaInfo             currentMediaInfo;
    /**
     * These lists start empty rather than null; setDefaultAudioTrack loops over audioTrackList
     * without a null check.
     */
    ArrayList<MediaInfo>  mediaInfoList   = new ArrayList<>();
    ArrayList<TrackInfo>  audioTrackList  = new ArrayList<>();
    ArrayList<AudioProperty> audioTracks  = new ArrayList<>();
    /**
     * setDefaultAudioTrack compares this by reference, so it must be the same object that
     * audioTrackList holds.
     */
    TrackInfo             mainAudioTrack;
    ArrayList<Subtitle>   subtitleList    = new ArrayList<>();
    boolean               isSubtitleEnabled = false;
    String                sNextEpisodeName = "";
    Date                  firstTime        = new Date();
    long                  currentTime      = 0;
    /**
     * Seconds, never negative; written by updatePlayTime2.
     */
    int                   lastPosition     = 0;
    long                  openCompleteTime = 0;
    int                   recognitionMin   = -1;

    // Menu selections: subtitle index (0 is "no show" when offered), subtitle size, profile,
    // audio track and speed.
    int playbackOffset     = 1;
    int playbackMode       = 1;
    int selectedProfile    = 0;
    int selectedAudioIndex = 0;
    /**
     * Indexes AppConstants.PLAYBACK_SPEEDS in setDefaultConfigForVod; the default 1 is the same
     * entry setDefaultConfig always uses.
     */
    int speedIndex         = 1;

    // Chapters from position/get: every cue point, the "Header" one and the "Tailer" one.
    JsonArray               chapterList;
    ArrayList<MediaOption>  trailerList   = new ArrayList<>();
    MediaOption             trailerPoster = new MediaOption();
    MediaOption             currentPoster = new MediaOption();
    ChapterThumbnailPreview thumbnailHolder;

    // Next button: header jump, next-episode prompt and buffer alert share it.
    boolean isJumpEnabled        = false;
    boolean isShowHeaderJump     = false;
    boolean canShowNextEpisode   = true;
    boolean isShowBuffer         = false;
    boolean bufferAlertEnabled   = true;
    /**
     * hideBufferBar and resetPlayerFlags set this back to 0.
     */
    int     bufferOkCount        = 0;
    int     bufferOkLimit        = 3;
    /**
     * Buffered milliseconds below which the network alert may show.
     */
    int     minBufferLevel       = 3000;
    /**
     * -1 means no buffering start is recorded; resetPlayerFlags and releasePlayer both restore it.
     */
    long    bufferFirstTime      = -1;
    long    bufferAlertDelay     = 10 * 1000L;
    /**
     * Only hideBufferBar writes this, and only when an alert was showing.
     */
    long    lastAlertTime        = 0;
    long    alertInterval        = 60 * 1000L;
    long    countdownMs          = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        fragmentManager = getFragmentManager();
        // A missing extra means no autoplay; isAutoPlayNext reports this value.
        autoPlay = getIntent().getBooleanExtra(KEY_AUTO_PLAY, false);
        isJumpEnabled = SettingsPrefs.isShowChapter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Removing the callback first keeps repeated resumes from queuing two reports; the first
        // report comes one full interval after resume.
        uiHandler.removeCallbacks(playUpdateRunnable);
        uiHandler.postDelayed(playUpdateRunnable, PLAY_UPDATE_INTERVAL_MS);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // No reports are sent while the screen is paused.
        uiHandler.removeCallbacks(playUpdateRunnable);
    }

    /**
     * Must be called before findEpisodeIndex, which dereferences playHandler.
     */
    final void setActivity(TVPlayActivity activity) {
        this.playHandler = activity;
    }

    final MediaPlayerController getBasePlayer2() {
        return basePlayer;
    }

    /**
     * Dereferences basePlayer, so it needs the shared player to be set first.
     */
    final PlayerConfig getPlayerConfig() {
        return basePlayer.getPlayerConfig();
    }

    final VideoContent getVideoContent() {
        return videoContent;
    }

    public static String getStreamId() {
        return streamId;
    }

    public static void setStreamId(String id) {
        streamId = id;
    }

    /**
     * Whether a next item (episode or trailer) follows the one playing.
     */
    final boolean isPreview() {
        return nextPlayable;
    }

    final void setPreview(boolean hasNext) {
        nextPlayable = hasNext;
    }

    final boolean isAutoPlayNext() {
        return autoPlay;
    }

    final JsonArray getChapterList() {
        return chapterList;
    }

    /**
     * Position of the profile with the given resolution height (720 is "720p") in the profile
     * menu; 0, the first entry, when none matches.
     */
    final int findEpisodeIndex(int profile) {
        // Example: with profile 1080 the label is "1080p"; names {"480p","720p","1080p"} give 2,
        // and names without that label give 0.
        String[] names = playHandler.getMediaSession2();
        if (names == null) return 0;
        String label = profile + "p";
        for (int i = 0; i < names.length; i++) {
            if (label.equals(names[i])) return i;
        }
        return 0;
    }

    /**
     * True from the "Tailer" cue point to the end of the stream; a stream without that cue point
     * (time 0) never counts as near its end.
     */
    static boolean isNearEnd(TVPlayActivityBase activity, long position, long tailerTime) {
        // Example: with tailerTime 3,000,000 and a duration of 3,300,000, a position of 3,100,000
        // is near the end, but a position equal to the duration is not, because the upper bound is
        // exclusive.
        if (tailerTime <= 0) return false;
        return position >= tailerTime && position < activity.getBasePlayer2().getDuration();
    }

    /**
     * Clears the flags of the previous stream and registers this screen's callbacks with the
     * shared player.
     */
    final void resetPlayerFlags() {
        isAdReplay = false;
        // Set to true so the first open-complete of the new stream pushes duration and position;
        // isAdReplay is cleared so the next PLAYING state does not close the player.
        isPlayerReady = true;
        isShowBuffer = false;
        isShowHeaderJump = false;
        canShowNextEpisode = true;
        bufferOkCount = 0;
        bufferFirstTime = -1;
        currentTime = 0;
        nextPlayable = false;
        thumbnailHolder = null;
        // Each call replaces the shared player's listener, so callbacks go to this instance and
        // not to an earlier screen.
        basePlayer.setPlayerListener(new PlayerCallback(this));
    }

    /**
     * Drops what belongs to the stream being left, before another one is opened or the screen
     * goes away.
     */
    final void releasePlayer() {
        // A pending hideBufferRunnable is cancelled so it cannot fire during the next stream.
        uiHandler.removeCallbacks(hideBufferRunnable);
        isPlayerReady = true;
        thumbnailHolder = null;
        chapterList = null;
        bufferFirstTime = -1;
        AppController.getInstance().cancelLoginTimeout();
    }

    /**
     * Stops a stream the shared player is still playing for another screen.
     */
    final void stopPlayback() {
        // stop comes before close, the same order exitPlayer uses.
        basePlayer.stop();
        basePlayer.close();
    }

    /**
     * Saves the watch position and closes the player. onStop and onDestroy leave the player alone
     * afterwards, until the screen resumes.
     */
    final void exitPlayer() {
        // The timer is removed first so no periodic report follows the final one.
        uiHandler.removeCallbacks(playUpdateRunnable);
        // Without a player, only the timer is removed, and exitPending stays unset.
        if (basePlayer == null) return;
        int code = AppController.pendingCode;
        // The last position is reported only when pendingCode is neither 4 nor 1, the stream has
        // not already ended (isAdReplay), and the player still has media.
        if (code != 4 && code != 1 && !isAdReplay && basePlayer.getMediaInfo() != null) {
            updatePlayProgress(basePlayer.getPosition(), currentMediaInfo);
        }
        // The chat is disconnected and per-stream state dropped before the player stops and
        // closes.
        hideChatRoom();
        releasePlayer();
        basePlayer.stop();
        basePlayer.close();
        exitPending = true;
    }

    /**
     * Back on the finished stream's next-episode prompt leaves the player.
     */
    final void stopPlayerForUpdate2() {
        // exitPlayer runs before finish so the position is read while the player still holds it.
        exitPlayer();
        finish();
    }

    /**
     * Reports the watch position (ms) of the given stream to play/update. PlayUpdateCallback
     * handles the server's answers (kick, reject prompt, device count, auth failure).
     */
    final void updatePlayProgress(long positionMs, MediaInfo mediaInfo) {
        // Without media info, nothing is reported.
        if (mediaInfo == null) return;
        // Integer division from milliseconds: 125,900 ms becomes 125 s; a negative position is
        // sent as 0.
        long stopTime = positionMs / 1000L;
        if (stopTime < 0) stopTime = 0;
        Logger.debug(TAG14, "playUpdateAPI contentId:" + mediaInfo.getContentId() + " stopTime:" + stopTime);
        // The instance is not stored; all of its work is left to its constructor.
        new PlayUpdateCallback(this, context, mediaInfo.getContentId(), mediaInfo.getContentType(), mediaInfo.getStreamingId(), stopTime, 0);
    }

    /**
     * Keeps the position, in seconds and the given number of seconds earlier, at which the next
     * view of the same programme opens.
     */
    final void updatePlayTime2(int seconds) {
        // Example: a position of 95,400 ms with seconds 10 gives 95 - 10 = 85; a position of 5,000
        // ms with seconds 10 gives -5, which is stored as 0.
        int position = (int) (basePlayer.getPosition() / 1000L) - seconds;
        lastPosition = position > 0 ? position : 0;
    }

    /**
     * Ends the player screen. The reason is the activity result: 1 a normal end, 15 a player
     * error.
     */
    final void onPlayFinished(MediaInfo mediaInfo, int reason) {
        Logger.debug(TAG14, "onPlayFinished reason:" + reason + " mediaInfo:" + (mediaInfo == null ? "" : "" + mediaInfo.getStreamingId()));
        // The result carries currentTime, which resetPlayerFlags sets to 0, and not the player
        // position; the overload below takes an explicit position.
        setResult(reason, new Intent().putExtra(KEY_POSITION, currentTime));
        finish();
    }

    final void onPlayFinished(long position, int reason) {
        // The position is formatted only for the log; the result extra keeps the raw value.
        Logger.debug(TAG14, "onPlayFinished reason:" + reason + " position:" + CommonUtils.formatDuration(position));
        setResult(reason, new Intent().putExtra(KEY_POSITION, position));
        finish();
    }

    final void setProgressBarVisible(boolean visible) {
        // Guarded because the progress bar may not be bound yet.
        if (progressBar != null) {
            progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Hides the next button and ends a showing buffer alert; the next alert waits alertInterval.
     */
    final void hideBufferBar() {
        // The time is recorded only when an alert was actually showing, so hiding an already
        // hidden bar does not restart the wait.
        if (isShowBuffer) {
            lastAlertTime = System.currentTimeMillis();
        }
        isShowBuffer = false;
        isShowHeaderJump = false;
        bufferOkCount = 0;
        // The hide animation runs only when the button is visible, so it is not replayed.
        if (nextButton != null && nextButton.getVisibility() == View.VISIBLE) {
            new NextEpisodeAnimation(nextButton, false);
            nextButton.setVisibility(View.GONE);
        }
    }

    /**
     * Moves the seek bar and time to the player position.
     */
    final void updateSeekBar() {
        // Does nothing until both the seek bar and the player exist.
        if (playerProgress == null || basePlayer == null) return;
        playerProgress.setCurrentTime(basePlayer.getPosition(), false);
    }

    /**
     * Applies the chosen subtitle once a stream has opened. Streams with burnt-in subtitles
     * (haveSubtitle) have no list to choose from.
     */
    final void setSubtitles(boolean burntIn, ArrayList<Subtitle> subtitles, int style) {
        // The style is only logged; nothing is selected for burnt-in subtitles or an empty list.
        if (burntIn || subtitles == null || subtitles.size() == 0) return;
        int index = playbackOffset;
        // Example: with three subtitles, playbackOffset 1 selects index 1; with one subtitle, the
        // same offset falls back to 0.
        if (index >= subtitles.size() || index < 0) index = 0;
        Logger.debug(TAG14, "setSubtitles index:" + index + " style:" + style);
        basePlayer.selectSubtitle(index);
    }

    /**
     * Keeps the audio tracks the player found in the opened stream.
     */
    final void setAudioTrack(ArrayList<AudioProperty> tracks) {
        // Null becomes an empty list, so later size() calls need no null check.
        audioTracks = tracks == null ? new ArrayList<AudioProperty>() : tracks;
    }

    /**
     * Selects the track that streaming/get marked as main, matched by English name, and records
     * its index for the language menu.
     */
    final void setDefaultAudioTrack(ArrayList<AudioProperty> tracks) {
        // Without a main track from streaming/get, no track is selected and the menu index is left
        // unchanged.
        if (tracks == null || mainAudioTrack == null) return;
        for (int i = 0; i < tracks.size(); i++) {
            // A substring match, and the first track that matches wins: a track named "English
            // 5.1" matches an English name of "English".
            if (tracks.get(i).getAudioName().contains(mainAudioTrack.getEnglishName())) {
                basePlayer.setAudioTrackIndex(i);
                break;
            }
        }
        // Reference equality: the menu index is found only when mainAudioTrack is one of the
        // objects in audioTrackList.
        for (int i = 0; i < audioTrackList.size(); i++) {
            if (audioTrackList.get(i) == mainAudioTrack) {
                selectedAudioIndex = i;
                break;
            }
        }
    }

    /**
     * Reports a player error to the UI handler as message 13, which shows it in a dialog.
     */
    final void sendSubtitleEvent(String source, String message, int eventId, int param1, int param2) {
        ApiResponse error = new ApiResponse();
        try {
            error.put("source", source);
            error.put("message", message);
            error.put("eventId", eventId);
            error.put("param1", param1);
            error.put("param2", param2);
        } catch (lib.json.JsonException e) {
            // A failed put is only logged; the message is still sent with whatever fields were
            // added.
            Logger.error(TAG14, "sendSubtitleEvent:" + CommonUtils.formatStackTrace(e));
        }
        uiHandler.sendMessage(uiHandler.obtainMessage(13, error));
    }

    /**
     * Shows the chat panel of the event channel in the top corner of the player.
     */
    final void showChatRoom() {
        // Without a container, nothing is shown and the flag stays false.
        if (chatRoomContainer == null) return;
        // The panel is created once, on first show, and reused after that.
        if (chatRoom == null) {
            chatRoom = new FetChatRoom(this);
            chatRoomContainer.addView(chatRoom, new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        chatRoomContainer.setVisibility(View.VISIBLE);
        chatRoom.setVisibility(View.VISIBLE);
        // Raised above the other children of the container.
        chatRoom.bringToFront();
        isChatRoomShown = true;
        Logger.debug(TAG14, "showChatRoom");
    }

    /**
     * Connects the shown chat panel to the event's room.
     */
    final void getMediaSession2Helper() {
        // Does nothing until showChatRoom has created the panel.
        if (chatRoom != null) {
            chatRoom.connect();
        }
    }

    final void hideChatRoom() {
        // The panel is disconnected and hidden but kept for the next showChatRoom; the flag is
        // cleared even if it was never created.
        if (chatRoom != null) {
            chatRoom.disconnect();
            chatRoom.setVisibility(View.GONE);
        }
        isChatRoomShown = false;
        Logger.debug(TAG14, "hideChatRoom");
    }

    /**
     * Live and event URLs: DRM type 2 (Widevine, DASH) or 4 (Verimatrix, HLS), at normal speed.
     */
    final void setDefaultConfig(boolean isWidevine) {
        // The DRM type is passed to setDecoderThreads.
        int drmType = isWidevine ? 2 : 4;
        Logger.debug(TAG14, "setDefaultConfig vod url drmType " + drmType);
        getPlayerConfig().setDecoderThreads(drmType);
        getPlayerConfig().setPlaybackSpeed(AppConstants.PLAYBACK_SPEEDS[1]);
    }

    /**
     * VOD streams: the same DRM choice, keeping the speed picked in the menu.
     */
    final void setDefaultConfigForVod(boolean isWidevine) {
        int drmType = isWidevine ? 2 : 4;
        Logger.debug(TAG14, "setDefaultConfigForVod vod url drmType " + drmType);
        getPlayerConfig().setDecoderThreads(drmType);
        // speedIndex has to stay within PLAYBACK_SPEEDS.
        getPlayerConfig().setPlaybackSpeed(AppConstants.PLAYBACK_SPEEDS[speedIndex]);
    }
}
