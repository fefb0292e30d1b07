/*
 * Wraps the SDK's VOCommonPlayer to play one media item at a time behind VideoPlayerApi. init
 * creates the SDK player and createSurfaceView builds a voSurfaceView with this class as its
 * surface callback. surfaceCreated then opens mediaInfo through openPlayer2, which sets decoders,
 * DRM, bitrate limits, headers, ads and analytics before an asynchronous open; once the open is
 * accepted, it replaces the static PlaybackState that the state getters read. SDK, ad and tracking
 * events go to the listener objects built in the fields, status reports run on a 500 ms Timer and
 * buffer reports run on playerHandler. Lifecycle callbacks for the attached activity's class
 * suspend, resume or close the stream, closeSdkPlayer ends a stream, release destroys the SDK
 * player so the next attach or setActivity initialises a new one, and errors go through
 * handlePlayerError to the PlayerListener.
 */
package net.drarevex.fetvod.tv.TVPlay.voPlayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.telvinex.OSMPAdMgr.VOOSMPAdCallParam;
import com.telvinex.OSMPAdMgr.VOOSMPAdEventListener;
import com.telvinex.OSMPAdMgr.VOOSMPAdInfo;
import com.telvinex.OSMPAdMgr.VOOSMPAdInitParam;
import com.telvinex.OSMPAdMgr.VOOSMPAdMgr;
import com.telvinex.OSMPAdMgr.VOOSMPAdMgrFactory;
import com.telvinex.OSMPAdMgr.VOOSMPAdType;
import com.telvinex.OSMPAdMgr.VOOSMPTrackingEventListener;
import com.telvinex.OSMPPlayer.VOCommonPlayer;
import com.telvinex.OSMPPlayer.VOCommonPlayerAssetSelection;
import com.telvinex.OSMPPlayer.VOCommonPlayerListener;
import com.telvinex.OSMPPlayer.VOOSMPAnalyticsExportListener;
import com.telvinex.OSMPPlayer.VOOSMPInitParam;
import com.telvinex.OSMPPlayer.VOOSMPOpenParam;
import com.telvinex.OSMPPlayer.VOOSMPType;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_STATE;
import com.telvinex.OSMPPlayer.VOOSMPVerificationInfo;
import com.telvinex.OSMPPlayerImpl.VOCommonPlayerImpl;
import com.telvinex.OSMPUtils.voSurfaceView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVDetial.Object.AudioProperty;
import net.drarevex.fetvod.tv.TVPlay.TVPlayActivityBase;
import net.drarevex.fetvod.tv.TVPlay.event.AppBehaviorManager;
import net.drarevex.fetvod.tv.TVPlay.event.DownloadManager;
import net.drarevex.fetvod.tv.TVPlay.event.EventHandler;
import net.drarevex.fetvod.tv.TVPlay.event.PlaylistStore;
import net.drarevex.fetvod.tv.TVPlay.menu.ResolutionBitrates;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.Setting;
import net.drarevex.fetvod.tv.Tool.box.BoxTool;
import net.drarevex.fetvod.tv.config.ServerConfig;
import net.drarevex.fetvod.tv.util.SettingsPrefs;
import net.drarevex.fetvod.tv.util.UserPrefs;

public class MediaPlayerController implements SurfaceHolder.Callback, VideoPlayerApi, VOOSMPAnalyticsExportListener, Application.ActivityLifecycleCallbacks {

    private static final byte RETRY_LIMIT = 4;
    private static final String LOG_TAG = "BasePlayer";

    public static final int DECODER_MASK = -2113929208;
    public static final int DECODER_FLAGS = 33554496;

    public static final long EVENT_CODE_D = -9079256814419181567L;
    public static final long EVENT_CODE_E = -9079256814419181562L;
    public static final long EVENT_CODE_F = -9079256814419181542L;
    public static final long EVENT_CODE_G = -9079256814419181535L;
    public static final long EVENT_CODE_H = -9079256814419181558L;
    public static final long EVENT_CODE_I = -9079256814419181533L;
    public static final long EVENT_CODE_J = -9079256814419181521L;
    public static final long EVENT_CODE_K = -9079256814419181520L;
    public static final long EVENT_CODE_L = 144115462953762819L;
    public static final long EVENT_CODE_M = 144115462953762820L;
    public static final long EVENT_CODE_N = 144115462953762821L;

    public static final int MSG_ERROR_OPEN = 1009;
    public static final int MSG_ERROR_PLAY = 1008;
    public static final String AUTO_LABEL = "Auto";
    public static final int STATE_IDLE = 0;
    private static final int MODE_ONE = 1;
    private static final int MODE_TWO = 2;

    private static final int MODE_THREE = 3;
    private static final int MODE_FOUR = 4;
    private static final int MODE_FIVE = 5;
    /**
     * Static, so one playback session is shared by every controller instance. openPlayer2 replaces
     * it with a fresh PlaybackState after each accepted open, and resetPlayerFlags marks it
     * uninitialised. getDuration, getPosition, isPlaying, isReady, isLive and shouldPlayAfterSeek
     * read it rather than the SDK player.
     */
    static PlaybackState mediaSession;
    private static final byte FLAG_BYTE_ONE = 1;
    private static final byte FLAG_BYTE_TWO = 2;
    /**
     * Created by init only while still null, so settings survive a release() followed by a new
     * init. openPlayer2 reads decoder, bitrate, ad, analytics and 4K values from it, and
     * setHttpHeaders and init write values back into it.
     */
    PlayerConfig playerSettings;
    /**
     * Built anew by attach for each attaching activity and handed sessionListener; closeSdkPlayer
     * detaches that listener again with handlePlayerEvent(null).
     */
    AppBehaviorManager castController;
    /**
     * Set by setPlayerListener. Buffer statistics, errors and seeks are reported to it without a
     * null check, so it has to be set before the player opens.
     */
    PlayerListener statsReporter;
    voSurfaceView surfaceView;

    /**
     * True between surfaceCreated and surfaceDestroyed. While false, getSdkDuration and
     * getSdkPosition return 0, and open() only stores the media info and leaves the open to
     * surfaceCreated.
     */
    boolean surfaceReady;
    MediaInfo mediaInfo;
    Context context;
    private VOOSMPAdMgr adManager;

    boolean adPlaying;
    long adDuration;
    VOOSMPAdInfo adInfo; // the ad playing, from its AD_START event
    boolean skipOpenMessage = false; // true keeps playing after open instead of pausing (message 4)
    AnalyticsWebExporter analyticsReporter;
    private String activityClassName;
    /**
     * Video tracks of the current stream. selectVideoTrack, getMediaTrack, findVideoProfileIndex
     * and isH265 index or scan it and treat null as no tracks.
     */
    ArrayList<MediaTrack> videoProfiles;

    /**
     * Rebuilt by loadAudioProfiles in the SDK's audio order. getAudioTracks replaces null with an
     * empty list, so callers of that getter never see null.
     */
    private ArrayList<AudioProperty> audioProfiles;
    private Handler threadHandler;
    long bufferTime;
    private VOOSMPOpenParam openParam;
    ItemClickListener itemClickListener;
    VOCommonPlayer sdkPlayer = null; // SDK Player
    private boolean pausedBySurface = false; // set when the activity paused the player
    private Timer progressTimer = null; // periodic status timer
    private TimerTask progressTimerTask = null; // progress timer task
    private boolean playbackError = false;
    private boolean licenseMissing = false; // set by init() when the licence cannot be read
    /**
     * Set by stop() and cleared by resetPlayerFlags. While set, closeSdkPlayer skips the SDK stop
     * call and goes straight to close.
     */
    private boolean stopped = false;
    /**
     * Set by setFullscreen and by handlePlayerError, and cleared by resetPlayerFlags. While set,
     * onActivityPaused leaves the SDK player unsuspended.
     */
    boolean suspended = false;
    boolean keepSurface = true;
    /**
     * Written by setLooping. When false, surfaceCreated and the activity pause and resume
     * callbacks return early, so those callbacks neither open, suspend nor resume the SDK player.
     */
    private boolean lifecycleEnabled = true;
    private PlayerLooperThread looperThread = new PlayerLooperThread();
    private boolean preparing = false;
    /**
     * Values compared with mediaInfo.getPosterContentId() by applySubtitleBackground; a match
     * gives the subtitles an opaque black background.
     */
    private int[] blackBackgroundHeights = {850, 915, 958, 1015, 1062, 1100, 1101};
    boolean seeking = true;
    ResolutionBitrates playerInfo = new ResolutionBitrates();
    private EventHandler sessionListener = new AppBehaviorListener(this);
    private VOCommonPlayerListener sdkEventListener = new PlayerEventListener(this);

    String currentUrl = "";
    int videoWidth = 0;
    int videoHeight = 0;
    /**
     * Both names read "-" until selectVideoTrack or selectAudioProfile records a track's label or
     * source.
     */
    String videoProfileName = "-";
    String audioProfileName = "-";

    String pendingUrl = "";
    VOOSMPAdEventListener adEventListener = new AdEventHandler(this);

    public VOOSMPTrackingEventListener trackingEventListener =
            new AdTrackingHandler(this);
    /**
     * Handler for this controller's playback messages. onActivityResumed sends message 1,
     * applyPlaySettings sends message 2 after 500 ms, and reportBufferDuration posts
     * bufferRunnable on it.
     */
    Handler playerHandler = new PlaybackHandler(this);
    String subtitleUrl = "";
    /**
     * frameRate, bitrateValue and dropCount are written by onVOAnalyticsEvent from export packets.
     * openPlayer2 resets them to 0 at each open, and reportBufferDuration passes them to
     * statsReporter.
     */
    float frameRate = 0;
    long bitrateValue = 0;
    long dropCount = 0;
    /**
     * Posted on playerHandler 500 ms after each reportBufferDuration run; closeSdkPlayer removes
     * any pending copy.
     */
    Runnable bufferRunnable = new DeferredPlayTask(this);

    /**
     * Ends the current stream but keeps the SDK player object for a later open; release() is what
     * destroys it. The order matters. Reporting and timers stop first, a suspended SDK player is
     * resumed onto the surface before it is stopped, and the event listener is removed so teardown
     * events do not reach PlayerEventListener. Then the ad manager and cast controller are
     * detached and any pending buffer report is dropped.
     */
    private void closeSdkPlayer() {
        Logger.error(LOG_TAG, "2019GH Player close()");
        if (analyticsReporter != null) {
            Logger.info("WT_EXPORT",
                    "destroyProc: stopTimer");
            analyticsReporter.stopTransTimer(1);
            analyticsReporter = null;
        }
        stopProgressTimer();
        if (sdkPlayer != null) {
            // A suspended SDK player is resumed first so that stop and close act on a running
            // instance.
            if (sdkPlayer.getPlayerState().ordinal() == VOOSMPType.VO_OSMP_STATE.VO_OSMP_STATE_SUSPENDED.ordinal()) {
                sdkPlayer.resume(surfaceView);
                Logger.debug(LOG_TAG, "[CallingSequence] m_sdkPlayer resume(mSurface)");
            }

            sdkPlayer.setOnEventListener(null);

            // stop is skipped after an error, because handlePlayerError set playbackError, and
            // after stop() has already stopped the player; close runs either way.
            if (!playbackError) {
                if (!stopped) {
                    sdkPlayer.stop();

                    Logger.debug(LOG_TAG, "[CallingSequence] m_sdkPlayer stop()");
                }
            }

            sdkPlayer.close();

            Logger.debug(LOG_TAG, "[CallingSequence] m_sdkPlayer close()");
        }

        if (adManager != null) {
            adManager.setPlayer(null);
            adManager.unInit();
            adManager = null;
        }
        if (castController != null) {
            castController.handlePlayerEvent(null);
        }
        playerHandler.removeCallbacks(bufferRunnable);
    }

    /**
     * Sends one buffer report and schedules the next. The pending bufferRunnable is removed first,
     * so repeated calls keep only one report queued, and it is posted again after 500 ms whichever
     * branch ran. The report goes out when the player debug preference is on, or otherwise only
     * when an SDK player exists and AppController.pendingCode is not 4.
     */
    final void reportBufferDuration() {
        playerHandler.removeCallbacks(bufferRunnable);

        Logger.debug(LOG_TAG, "20210115 getBufferDurationer");
        if (UserPrefs.isPlayerDebug(context)) {
            int bufferDuration = sdkPlayer.getValidBufferDuration();

            statsReporter.onVideoInfo(bufferDuration,
                    frameRate,
                    bitrateValue,
                    dropCount,
                    videoHeight,
                    videoWidth,
                    videoProfileName,
                    audioProfileName);
        } else if (sdkPlayer != null && AppController.pendingCode != 4) {
            int bufferDuration = sdkPlayer.getValidBufferDuration();

            statsReporter.onVideoInfo(bufferDuration,
                    frameRate,
                    bitrateValue,
                    dropCount,
                    videoHeight,
                    videoWidth,
                    videoProfileName,
                    audioProfileName);
        }
        playerHandler.postDelayed(bufferRunnable, 500L);
    }


    /**
     * Returns the memberId query parameter of the media's video URL. It returns "" when there is
     * no media info or the URL is empty, and null when the URL lacks that parameter, as
     * Uri.getQueryParameter does. For example, a query of ?memberId=42&x=1 gives "42".
     */
    final String getMemberId() {
        if (mediaInfo == null) {
            return "";
        }
        String memberId = "";

        String videoURL = mediaInfo.getVideoURL();
        if (TextUtils.isEmpty(videoURL)) {
            return "";
        }
        Uri videoUri = Uri.parse(videoURL);

        if (videoUri == null) {
            return "";
        }

        memberId = videoUri.getQueryParameter("memberId");
        return memberId;
    }


    /**
     * Reads the SDK player directly, unlike getDuration, which reads the playback session; it
     * returns 0 while the surface is not ready or there is no SDK player.
     */
    final long getSdkDuration() {
        if (!surfaceReady) {
            return 0;
        }
        return (this.sdkPlayer != null) ? this.sdkPlayer.getDuration() : 0;
    }

    /**
     * Same gating as getSdkDuration: 0 without a ready surface or an SDK player.
     */
    final long getSdkPosition() {
        if (!surfaceReady) {
            return 0;
        }
        return (this.sdkPlayer != null) ? this.sdkPlayer.getPosition() : 0;
    }


    /**
     * new Handler() binds to the calling thread's Looper, so this must be called from a thread
     * that has one. The VideoProfileTask then runs on a later pass of that loop rather than inline
     * as in onSourceOpened.
     */
    final void scheduleOpen() {

        Handler handler = new Handler();
        handler.post(new VideoProfileTask(this));
    }

    /**
     * Opens mediaInfo on the SDK player in a fixed order: view, event listener, open parameters,
     * bitrate limits, HTTP headers, ads, analytics, then the asynchronous open. It returns quietly
     * when the SDK player, media info or URL is missing. When init could not read the licence, it
     * reports a licence failure instead of opening. A failed setView is reported to the listener,
     * but the open still goes ahead. surfaceCreated and open() call it.
     */
    private void openPlayer2() {

        if (sdkPlayer == null) {
            Logger.warn(LOG_TAG, "openPlayer() error m_sdkPlayer == null");
            return;
        }
        if (mediaInfo == null) {
            Logger.warn(LOG_TAG, "openPlayer() error mediaInfo == null");
            return;
        }

        if (mediaInfo.getVideoURL() == null
                || "".equals(mediaInfo.getVideoURL())) {
            Logger.warn(LOG_TAG, "openPlayer() error mediaInfo.getVideoURL() == null " +
                    "|| \"\".equals(mediaInfo.getVideoURL())");
            return;
        }

        if (licenseMissing) {
            handlePlayerError(sdkPlayer, VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_LICENSE_FAIL.getValue(), 0,
                    "Player has no licence.");
            return;
        }

        // set view
        VOOSMPType.VO_OSMP_RETURN_CODE nRet = sdkPlayer.setView(surfaceView);

        Logger.debug(LOG_TAG, "[CallingSequence] m_sdkPlayer setView(mSurface) result:" + nRet);

        if (nRet != VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE) {
            Logger.warn(LOG_TAG, "set surface view fail : " + nRet.toString());
            handlePlayerError(sdkPlayer, nRet.getValue(), 0,
                    "Player occur an error in setView() method.");

        } else {
            Logger.warn(LOG_TAG, "set surface view success ");
        }

        // The listener is attached before open so that the events of the asynchronous open reach
        // PlayerEventListener.
        sdkPlayer.setOnEventListener(this.sdkEventListener);

        VOOSMPType.VO_OSMP_SRC_FORMAT nSrcFormat = VOOSMPType.VO_OSMP_SRC_FORMAT.VO_OSMP_SRC_AUTO_DETECT;
        VOOSMPType.VO_OSMP_SRC_FLAG nSrcFlag = VOOSMPType.VO_OSMP_SRC_FLAG.VO_OSMP_FLAG_SRC_OPEN_ASYNC;
        boolean isUseDRM = mediaInfo.getVideoURL().contains("");
        mediaInfo.getContentId();
        mediaInfo.getStreamingType();

        if (!isUseDRM) {
            // This ORs bit 0 into the decoder value. buildOpenParam strips that bit from the type
            // with & 0xfffe and reads it as the software flag, so 4 becomes 5: still type 4, but
            // with software decoders only. Nothing here clears the bit, so it stays set for later
            // opens.
            playerSettings.setDecoderThreads(playerSettings.getDecoderThreads() | 1);
        }
        Logger.debug(LOG_TAG, "openPlayer() isUseDRM:" + isUseDRM + ", setDefaultConfig vod url drmType "
                + playerSettings.getDecoderThreads());
        VOOSMPOpenParam openParam = buildOpenParam();

        // With AppController.pendingCode 4, the lower bitrate bound is pinned at 1128000 instead
        // of the configured bitrate; the upper bound is the configured maximum either way, and the
        // else-if covers just the remaining case. The log text names the first argument upper and
        // the second lower.
        if (AppController.pendingCode != 4) {
            int appBitrate = playerSettings.getBitrate();
            int maxBitrate = playerSettings.getMaxBitrate();

            sdkPlayer.setBitrateThreshold(maxBitrate, appBitrate);
            Logger.error(LOG_TAG, "20200512 lower:" + appBitrate + " upper:" + maxBitrate);
        } else if (AppController.pendingCode == 4) {
            int maxBitrate = playerSettings.getMaxBitrate();

            sdkPlayer.setBitrateThreshold(maxBitrate, 1128000);
            Logger.error(LOG_TAG, "20200512 lower:1128000 upper:" + maxBitrate);
        }
        Logger.debug(LOG_TAG, "[CallingSequence] m_sdkPlayer setBitrateThreshold()");

        setHttpHeaders();

        // Ads are set up only when isPreferHd is true, with the play URL used as the ad call URL.
        if (playerSettings.isPreferHd()) {
            initAds(playerSettings.getPlayUrl());
        }
        // As configureAnalytics uses its parameters, isAutoStart controls the analytics agent and
        // isSubtitlesEnabled controls analytics export.
        configureAnalytics(playerSettings.isAutoStart(), playerSettings.isSubtitlesEnabled());

        String contentURL = mediaInfo.getVideoURL();
        Logger.debug(LOG_TAG, "OpenPlayer videoUrl vod url:" + contentURL);
        nRet = sdkPlayer.open(contentURL, nSrcFlag, nSrcFormat, openParam);
        // Fit-window zoom applies only when the 4K flag is set and the URL contains
        // TVPlayActivityBase.KEY_HDRM; it is set after the open call has been issued.
        if (playerSettings.isVideo4K() && contentURL.contains(TVPlayActivityBase.KEY_HDRM)) {
            sdkPlayer.setZoomMode(VOOSMPType.VO_OSMP_ZOOM_MODE.VO_OSMP_ZOOM_FITWINDOW, null);
        }

        Logger.debug(LOG_TAG, "[CallingSequence] m_sdkPlayer open() nRet:" + nRet);

        // With an asynchronous open, ERR_NONE means the request was accepted. A new session
        // replaces the static one so that the getters start from its initial state.
        if (nRet == VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE) {
            Logger.verbose(LOG_TAG, "MediaPlayer is Opened (Async Open).");
            mediaSession = new PlaybackState.PlaybackStateBuilder().build();
            Logger.verbose(LOG_TAG, "create media session.");
        } else {
            handlePlayerError(sdkPlayer, nRet.getValue(), 0,
                    "Player occur an error in open() method.");
        }

        // The analytics-derived stats are zeroed so that values from the previous stream are not
        // reported for this one.
        frameRate = 0;
        bitrateValue = 0;
        dropCount = 0;
    }


    private void removeSurfaceCallback() {
        if (surfaceView == null) {
            return;
        }
        surfaceView.getHolder().removeCallback(this);
    }

    /**
     * Clears the per-stream flags before a new surface is made. pausedBySurface, stopped,
     * playbackError and suspended become false, keepSurface becomes true, and the static session,
     * if any, is marked uninitialised. itemClickListener is called without a check, so without one
     * the steps after that call do not run; createSurfaceView catches the resulting exception.
     */
    private void resetPlayerFlags() {
        Logger.warn(LOG_TAG, "20171115 resetPlayerFlag " + mediaSession);
        if (mediaSession != null) {
            mediaSession.setState(VOOSMPType.VO_OSMP_STATE.VO_OSMP_STATE_UNINITIALIZED);
        }
        pausedBySurface = false;
        stopped = false;
        itemClickListener.onStoppedChanged(stopped);
        playbackError = false;
        suspended = false;
        keepSurface = true;
    }

    /**
     * Builds the open parameters from the decoder value in playerSettings: bit 0 is a software
     * flag and the other bits are the type. Type 2 always gets hardware auto-selected video with
     * MediaCodec audio, and without the flag also the MediaCrypto DRM library and a licence
     * manager. Type 4 gets software video and audio decoders, and without the flag also a DRM
     * library, a file path, a licence manager and a verification string. Any other type returns
     * the parameters untouched. For example, 5 gives type 4 with the flag, and 2 gives type 2
     * without it.
     */
    private VOOSMPOpenParam buildOpenParam() {
        VOOSMPOpenParam openParam = new VOOSMPOpenParam();
        // DRM type without the software-decoding bit
        int type = playerSettings.getDecoderThreads() & 0xfffe;
        if (type != 2) {
            if (type == 4) {
                boolean softwareSource = (playerSettings.getDecoderThreads() & 1) == 1;
                if (softwareSource) {
                    Logger.warn(LOG_TAG, "vod url set DRM_TYPE_VERIMATRIX Ignore."
                            + "VO_OSMP_DEC_VIDEO_SW & VO_OSMP_DEC_AUDIO_SW");
                    openParam.setDecoderType(VOOSMPType.VO_OSMP_DECODER_TYPE.VO_OSMP_DEC_VIDEO_SW.getValue()
                            | VOOSMPType.VO_OSMP_DECODER_TYPE.VO_OSMP_DEC_AUDIO_SW.getValue());
                } else {
                    // Below Android JELLY_BEAN_MR2 (API 18) the S42 library is loaded, otherwise
                    // the S43 one.
                    boolean verimatrix25 = Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2;

                    if (verimatrix25) {
                        sdkPlayer.setDRMLibrary(
                                "voDRM_Verimatrix_AES128_S42",
                                "voGetVerimatrixDRMAPI");
                    } else {
                        sdkPlayer.setDRMLibrary(
                                "voDRM_Verimatrix_AES128_S43",
                                "voGetVerimatrixDRMAPI");
                    }
                    sdkPlayer.setDRMFilePath(PlayerUtils.getDataDirPath(context));

                    Logger.debug(LOG_TAG, "[CallingSequence] m_sdkPlayer setDRMLibrary()");
                    openParam.setDrmLicenseManager(DrmFeatureManager.getInstance(context).createLicenseManager());
                    openParam.setDecoderType(VOOSMPType.VO_OSMP_DECODER_TYPE.VO_OSMP_DEC_VIDEO_SW.getValue()
                            | VOOSMPType.VO_OSMP_DECODER_TYPE.VO_OSMP_DEC_AUDIO_SW.getValue());

                    VOOSMPVerificationInfo Info = new VOOSMPVerificationInfo();

                    // As the log lines say, server types 1, 2 and 3 get the staging verification
                    // string and every other type gets the production one.
                    int serverType = ServerConfig.serverType;
                    if (serverType == 2 || serverType == 3 || serverType == 1) {
                        Logger.warn(LOG_TAG, "set DRM_VERIMATRIX_STRING_STAGING");
                        Info.setVerificationString("drm-staging.streaming.example");
                    } else {
                        Logger.warn(LOG_TAG, "set DRM_VERIMATRIX_STRING_PRODUCTION");
                        Info.setVerificationString("drm.streaming.example");
                    }

                    sdkPlayer.setDRMVerificationInfo(Info);

                    Logger.debug(LOG_TAG, "[CallingSequence] m_sdkPlayer setDRMVerificationInfo()");
                }
            }
        } else {
            boolean widevine_software_source = (playerSettings.getDecoderThreads() & 1) == 1;
            if (widevine_software_source) {
                Logger.warn(LOG_TAG, "vod url set DRM_TYPE_WIDEVINE Ignore.");
                openParam.setDecoderType(VOOSMPType.VO_OSMP_DECODER_TYPE.VO_OSMP_DEC_VIDEO_HARDWARE_AUTO_SELECTED.getValue()
                        | VOOSMPType.VO_OSMP_DECODER_TYPE.VO_OSMP_DEC_AUDIO_MEDIACODEC.getValue());
            } else {
                int serverType = ServerConfig.serverType;
                if (serverType != 2 && serverType != 3 && serverType != 1) {
                    DrmFeatureManager.laUrl = "";
                    Logger.warn(LOG_TAG,
                            "");
                } else {
                    DrmFeatureManager.laUrl = "";
                    Logger.warn(LOG_TAG,
                            "");
                }

                openParam.setDecoderType(VOOSMPType.VO_OSMP_DECODER_TYPE.VO_OSMP_DEC_VIDEO_HARDWARE_AUTO_SELECTED.getValue()
                        | VOOSMPType.VO_OSMP_DECODER_TYPE.VO_OSMP_DEC_AUDIO_MEDIACODEC.getValue());

                PlaylistStore.add("", "");

                if (sdkPlayer != null) {
                    sdkPlayer.setDRMLibrary("voDRMMediaCrypto", "voGetMediaCryptoDRMAPI");
                    Logger.debug(LOG_TAG, "vod url [CallingSequence] m_sdkPlayer setDRMLibrary()" +
                            " VO_OSMP_DEC_VIDEO_HARDWARE_AUTO_SELECTED & VO_OSMP_DEC_AUDIO_MEDIACODEC");
                }
                openParam.setDrmLicenseManager(DrmFeatureManager.getInstance(context).createLicenseManager());
            }
        }

        return openParam;
    }

    /**
     * Chooses the subtitle background from the poster content id. A value found in
     * blackBackgroundHeights, such as 958, gives opaque black at opacity 100; any other value
     * gives transparent at opacity 0. Callers run this between the font colour and edge settings,
     * and applySubtitleStyle may override it afterwards from the subtitle file name.
     */
    private void applySubtitleBackground() {
        boolean blackBackground = false;
        for (int i = 0; i < blackBackgroundHeights.length; i++) {
            if (mediaInfo.getPosterContentId() == blackBackgroundHeights[i]) {
                blackBackground = true;
            }
        }
        if (blackBackground) {
            Logger.debug(LOG_TAG, "#Subtitle BackgroundColor:BLACK");
            sdkPlayer.setSubtitleFontBackgroundColor(0xFF000000);
            sdkPlayer.setSubtitleFontBackgroundOpacity(100);
        } else {
            Logger.debug(LOG_TAG, "#Subtitle BackgroundColor:TRANSPARENT");
            sdkPlayer.setSubtitleFontBackgroundColor(0x00000000);
            sdkPlayer.setSubtitleFontBackgroundOpacity(0);
        }
    }

    /**
     * Replaces any running status timer rather than adding a second one. The old task and Timer
     * are cancelled and a new Timer is made, because a cancelled java.util.Timer cannot schedule
     * again. StatusReportTask then runs at once and every 500 ms on the Timer's own thread, not on
     * the main thread.
     */
    final void startProgressTimer() {
        if (progressTimerTask != null) {
            progressTimerTask.cancel();
            progressTimerTask = null;
        }
        progressTimerTask = new StatusReportTask(this);

        if (progressTimer == null) {
            progressTimer = new Timer();
        } else {
            progressTimer.cancel();
            progressTimer = null;
            progressTimer = new Timer();
        }

        progressTimer.schedule(progressTimerTask, 0,
                500L);
    }

    /**
     * Cancels and drops both the Timer and its task; with nothing running it only sets both to
     * null.
     */
    private void stopProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
        }

        progressTimer = null;

        if (progressTimerTask != null) {
            progressTimerTask.cancel();
        }

        progressTimerTask = null;
    }

    /**
     * Sets the SDK player's User-Agent from the device brand, model, Android release and the app's
     * versionName, such as "Android TV Box,BRAND MODEL,Android 9,2.1", plus a fixed Referer. It
     * also copies the device part into playerSettings through setReferer. init and openPlayer2
     * both call it, so each open sends the headers again.
     */
    private void setHttpHeaders() {
        if (sdkPlayer == null) {
            return;
        }
        PackageInfo pi = null;

        try {
            pi = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(LOG_TAG, "" + CommonUtils.formatStackTrace(e));
        }

        String ua = Build.BRAND + " " + Build.MODEL + ",Android "
                + Build.VERSION.RELEASE + "," + pi.versionName;
        sdkPlayer.setHTTPHeader("User-Agent",
                "Android TV Box," + ua);

        sdkPlayer
                .setHTTPHeader(
                        "Referer",
                        "www.streaming.example");
        playerSettings.setReferer(ua);
        playerSettings.setLicenseUrl("AndroidTVBox");
    }

    /**
     * Registers this controller for surface events so that surfaceCreated can open or resume the
     * player, and asks for a 32-bit RGBA surface.
     */
    private void addSurfaceCallback() {
        if (surfaceView == null) {
            return;
        }

        surfaceView.getHolder().addCallback(this);
        surfaceView.getHolder().setFormat(PixelFormat.RGBA_8888);
    }

    @Override
    public boolean setZoomMode(VOOSMPType.VO_OSMP_ZOOM_MODE nZoomMode) {
        return false;
    }

    @Override
    public void close() {
        closeSdkPlayer();
    }

    @Override
    public long getAdDuration() {
        return adDuration;
    }

    /**
     * Returns -1 when no ad manager exists, which is the case when openPlayer2 did not set up ads
     * or closeSdkPlayer has already removed them.
     */
    @Override
    public long getAdPosition() {

        long nAdPosition = -1;

        if (this.adManager != null) {

            nAdPosition = this.adManager.getAdPosition();

        } else {
            Logger.warn(LOG_TAG,
                    "#AD : AD Manager is null.");
        }

        return nAdPosition;
    }

    /**
     * Read from the playback session, so 0 before the first accepted open; getSdkDuration asks the
     * SDK player instead.
     */
    @Override
    public long getDuration() {
        return (this.mediaSession == null) ? 0 : this.mediaSession.getDuration();
    }

    @Override
    public PlaybackState getMediaSession() {
        return mediaSession;
    }

    @Override
    public VOOSMPType.VO_OSMP_STATE getPlayerState() {
        return (sdkPlayer != null) ?
                sdkPlayer.getPlayerState() : VO_OSMP_STATE.VO_OSMP_STATE_UNINITIALIZED;
    }

    @Override
    public long getPosition() {
        return (this.mediaSession == null) ? 0 : this.mediaSession.getPosition();
    }

    /**
     * Uses the session's state, not the SDK player's, so it reports whatever state the session has
     * been given.
     */
    @Override
    public boolean isPlaying() {
        return this.mediaSession != null
                && this.mediaSession.getState() == VO_OSMP_STATE.VO_OSMP_STATE_PLAYING;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    /**
     * Any activity of the attached activity's class closes the stream; activities of other classes
     * are ignored.
     */
    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity.getClass().getName().equals(activityClassName)) {
            Logger.warn(LOG_TAG, "Player destroyed on activity life cycle");
            closeSdkPlayer();
        }
    }

    /**
     * Analytics are flushed for every activity, even when lifecycle handling is off. For the
     * attached activity's class, pausedBySurface makes the next surfaceCreated resume rather than
     * reopen, and the surface callback is removed so surface events during the pause are ignored.
     * The SDK player is then suspended unless suspended is already set, and the status timer
     * stops.
     */
    @Override
    public void onActivityPaused(Activity activity) {
        resetAnalytics();
        if (!lifecycleEnabled) {
            return;
        }

        if (activity.getClass().getName().equals(activityClassName)) {
            Logger.warn(LOG_TAG, "Player paused on activity life cycle");

            pausedBySurface = true;
            removeSurfaceCallback();

            if (sdkPlayer != null) {
                if (!suspended) {
                    sdkPlayer.suspend(false);
                    Logger.warn(LOG_TAG, "[CallingSequence] onActivityPaused m_sdkPlayer suspend(false)");
                    Logger.warn(LOG_TAG, "call sdk suspend");
                }
            }
            stopProgressTimer();
        }
    }

    /**
     * Re-registers for surface events, which onActivityPaused removed, then sends message 1 to
     * playerHandler and restarts the status timer; surfaceCreated does the actual resume onto the
     * new surface.
     */
    @Override
    public void onActivityResumed(Activity activity) {
        if (!lifecycleEnabled) {
            return;
        }

        if (activity.getClass().getName().equals(activityClassName)) {
            Logger.warn(LOG_TAG, "Player resumed on activity life cycle");

            addSurfaceCallback();

            playerHandler.sendEmptyMessage(1);
            startProgressTimer();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    /**
     * Ignored while the SDK player is stopped. Fields of the export packet's JSON entries update
     * frameRate, bitrateValue and dropCount, so a later entry overwrites an earlier one. A JSON or
     * number parse failure is logged and leaves the earlier values. The raw packet is logged and
     * saved to analyticsReporter with the current time whether or not parsing worked.
     */
    @Override
    public void onVOAnalyticsEvent() {
        if (this.sdkPlayer != null) {
            if (this.sdkPlayer.getPlayerState() == VOOSMPType.VO_OSMP_STATE.VO_OSMP_STATE_STOPPED) {
                return;
            }
            String pktMessage = this.sdkPlayer.getAnalyticsExportPacket();


            try {
                lib.json.JsonArray arr = new lib.json.JsonArray(pktMessage);
                arr.a();

                for (int index = 0; index < arr.a(); index++) {
                    lib.json.ApiResponse api = arr.o(index);
                    if (api.i("fps")) {
                        frameRate = Float.valueOf(api.r("fps"));
                    }
                    if (api.i("")) {
                        bitrateValue = Long.valueOf(api.r(
                                ""));
                    }
                    if (api.i("")) {
                        dropCount = Long.valueOf(api.r(""));
                    }

                }


            } catch (lib.json.JsonException te) {
                Logger.error(LOG_TAG, "fps:" + CommonUtils.formatStackTrace(te));
            } catch (Exception e) {
                Logger.error(LOG_TAG, "fps:" + CommonUtils.formatStackTrace(e));
            }

            Logger.info("WT_EXPORT",
                    "onVOAnalyticsEvent: [APP]Analytics Export Packet: " + pktMessage);
            if (this.analyticsReporter != null)
                this.analyticsReporter.saveJson(System.currentTimeMillis(), pktMessage);
        }
    }


    /**
     * Pauses only when the session reports playing and the SDK player is not merely initialised;
     * in any other state the call does nothing. After pausing, analytics are flushed.
     */
    @Override
    public void pause() {
        if (sdkPlayer != null && mediaSession != null && mediaSession.getState()
                == VOOSMPType.VO_OSMP_STATE.VO_OSMP_STATE_PLAYING
                && this.getPlayerState() != VO_OSMP_STATE.VO_OSMP_STATE_INITIALIZED) {
            sdkPlayer.pause();
            Logger.debug(LOG_TAG, "[CallingSequence] m_sdkPlayer pause() ");
            resetAnalytics();
        }
    }

    /**
     * Only resumes a paused session. startPlayback(-1) starts without seeking, since only positive
     * start positions seek; other states are ignored.
     */
    @Override
    public void play() {
        PlaybackState mediaSession = this.mediaSession;
        if (mediaSession != null) {
            VOOSMPType.VO_OSMP_STATE stat = mediaSession.getState();
            if (stat == VO_OSMP_STATE.VO_OSMP_STATE_PAUSED) {
                this.startPlayback(-1);

            }

        }
    }

    /**
     * Destroys the SDK player and clears the reference, which is what makes attach and setActivity
     * call init again; analytics export is turned off first.
     */
    @Override
    public void release() {
        if (sdkPlayer != null) {
            sdkPlayer.enableAnalyticsExport(false);
            sdkPlayer.destroy();

            sdkPlayer = null;
        }
    }

    /**
     * Sets seeking before the seek; seekTo itself never clears it.
     */
    @Override
    public void setPosition(long pos) {
        seeking = true;
        this.seekTo(pos);
    }

    /**
     * Stops only a playing or paused SDK player, then records stopped, tells itemClickListener and
     * stops the status timer. Any exception is swallowed, so any step after a throwing call is
     * skipped without notice.
     */
    @Override
    public void stop() {
        try {
            if (sdkPlayer != null && (getPlayerState() == VO_OSMP_STATE.VO_OSMP_STATE_PLAYING
                    || getPlayerState() == VO_OSMP_STATE.VO_OSMP_STATE_PAUSED)) {
                sdkPlayer.stop();
                Logger.debug(LOG_TAG, "[CallingSequence] m_sdkPlayer stop() ");
                stopped = true;
                itemClickListener.onStoppedChanged(stopped);
                stopProgressTimer();
            }
        }catch (Exception e) {
        }
    }

    /**
     * Tells the SDK that the surface size change has finished so it can render at the new size.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        Logger.warn(LOG_TAG, "Surface Changed");
        if (sdkPlayer != null) {
            sdkPlayer.setSurfaceChangeFinished();
        }
    }

    /**
     * Does nothing, not even set surfaceReady, while lifecycle handling is off. After an activity
     * pause, the SDK player is resumed onto the new surface without reopening. Otherwise, a player
     * that has got past the initialised state is resumed first and the media is opened again
     * through openPlayer2, so each fresh surface outside a pause starts a new open.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Logger.warn(LOG_TAG, "Surface Created,m_bOnPause = " + pausedBySurface);

        if (!lifecycleEnabled) {
            return;
        }

        this.surfaceReady = true;

        if (pausedBySurface) {
            sdkPlayer.resume(surfaceView);

            pausedBySurface = false;
            startProgressTimer();


        } else {
            if (sdkPlayer != null
                    && sdkPlayer.getPlayerState() != VO_OSMP_STATE.VO_OSMP_STATE_INITIALIZED
                    && sdkPlayer.getPlayerState() !=
                    VOOSMPType.VO_OSMP_STATE.VO_OSMP_STATE_UNINITIALIZED) {
                sdkPlayer.resume(surfaceView);
            }

            openPlayer2();
        }
    }

    /**
     * Unbinds the SDK player from the dying surface. Setting surfaceReady to false makes
     * getSdkDuration and getSdkPosition return 0 and defers open() to the next surfaceCreated.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

        this.surfaceReady = false;
        if (sdkPlayer != null) {
            sdkPlayer.setView(null);
            Logger.debug(LOG_TAG, "[CallingSequence] m_sdkPlayer setView(null) ");

        }

        Logger.warn(LOG_TAG, "Surface Destroyed");
    }

    /**
     * Returns "" without an SDK player, otherwise a text naming the SDK and DRM module versions,
     * which onSourceOpened stores under player_version.
     */
    public String getPlayerVersionInfo() {
        if (sdkPlayer != null) {
            String mEngineVersion = sdkPlayer.getVersion(VOOSMPType.VO_OSMP_MODULE_TYPE.VO_OSMP_MODULE_TYPE_SDK);
            String drmVersion = sdkPlayer.getVersion(VOOSMPType.VO_OSMP_MODULE_TYPE.VO_OSMP_MODULE_TYPE_DRM_VENDOR_A);
            Logger.debug(LOG_TAG, "Player sdkVersion:" + mEngineVersion + ", drmVersion:" + drmVersion);
            Logger.debug(LOG_TAG, "Player openParam:" + new VOOSMPOpenParam().getDecoderType());
            Logger.warn(LOG_TAG, "[CallingSequence] m_sdkPlayer sdkVersion:" + mEngineVersion);
            return "Player sdkVersion:" + mEngineVersion + ", drmVersion:" + drmVersion;
        }
        return "";
    }

    public long getDropCount() {
        return dropCount;
    }

    public long getBitrateValue() {
        return bitrateValue;
    }

    public boolean isAdFinished() {
        return adPlaying;
    }

    public void resetAnalytics() {
        if (analyticsReporter != null) {
            analyticsReporter.sendNextJson2(0);
        }
    }

    /**
     * Switches audio to entry nAudioProfile of audioProfiles by passing that entry's
     * getAudioType() to selectAudio, then commits; the result is true only when both select and
     * commit return ERR_NONE. audioProfileName is updated before the result is known, so it shows
     * the requested source even after a failure. Index -1, no SDK player or an empty list return
     * false, and an index past the end throws.
     */
    private boolean selectAudioProfile(int nAudioProfile) {
        boolean bRet = false;
        if (sdkPlayer == null) {
            Logger.error(LOG_TAG, "#AudioProfile : sdk player is null.");
            return bRet;
        }
        if (audioProfiles == null) {
            Logger.error(LOG_TAG, "#AudioProfile : profile list is null.");
            return bRet;
        }
        if (audioProfiles.size() == 0) {
            Logger.error(LOG_TAG, "#AudioProfile : profile list is zero.");
            return bRet;
        }
        if (nAudioProfile == -1) {
            Logger.error(LOG_TAG, "#AudioProfile : profile index is -1.");
            return bRet;
        }

        VOOSMPType.VO_OSMP_RETURN_CODE nRet = null;

        nRet = sdkPlayer.selectAudio(audioProfiles.get(nAudioProfile).getAudioType());
        audioProfileName = audioProfiles.get(nAudioProfile).getAudioSource();

        if (nRet == VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE) {
            Logger.error(LOG_TAG, "#AudioProfile : MediaPlayer audio track "
                    + audioProfiles.get(nAudioProfile).getAudioName() + " ,selected.");

            nRet = sdkPlayer.commitSelection();
            if (nRet == VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE) {
                Logger.error(LOG_TAG, "#AudioProfile : MediaPlayer audio track "
                        + audioProfiles.get(nAudioProfile).getAudioName() + " ,selection committed.");
                bRet = true;
            } else {
                Logger.error(LOG_TAG, "#AudioProfile : MediaPlayer commit audio track "
                        + audioProfiles.get(nAudioProfile).getAudioName() + " ,commit Selection failed. Error"
                        + " code is " + (nRet.name()));
            }
        } else {
            Logger.error(LOG_TAG, "#AudioProfile : MediaPlayer select audio track "
                    + audioProfiles.get(nAudioProfile).getAudioName() + " ,failed. " + "Error code is " + nRet.name());
        }
        return bRet;
    }

    /**
     * Applies subtitle entry nSubtitleProfile of the media info. An entry whose name equals the
     * no_show string turns subtitles off. Any other index loads that entry's URL, enables
     * subtitles with auto-adjustment, sets size, white text, background and black outline, then
     * applies the colours coded in the file name. An index past the end is replaced by the
     * position getWhereisNSubtile finds for the subtitle_chinese string. Null or out-of-range data
     * in either step is logged, and the subtitles keep whatever had been set by that point.
     */
    void applySubtitleTrack(int nSubtitleProfile) {
        boolean isNoShow = false;

        if (sdkPlayer == null) {
            Logger.debug(LOG_TAG, "#Subtitle : sdk player is null");
            return;
        }
        if (mediaInfo == null) {
            Logger.debug(LOG_TAG, "#Subtitle : mediaInfo is null");
            return;
        }
        if (mediaInfo.getSubtitles() == null) {
            Logger.debug(LOG_TAG, "#Subtitle : subtitle array is null");
            return;
        }
        if (mediaInfo.getSubtitles().size() == 0) {
            Logger.debug(LOG_TAG, "#Subtitle : subtitle size is zero");
            return;
        }


        Logger.debug(LOG_TAG, "#Subtitle : subtitle position  = " + nSubtitleProfile);

        try {

            // An index at or past the end takes the else branch, so it is treated as a subtitle to
            // show and is looked up below.
            if (nSubtitleProfile < mediaInfo.getSubtitles().size() && (mediaInfo.getSubtitles().get(nSubtitleProfile).name)
                    .equals(AppController.getInstance().getResources().
                            getString(R.string.no_show))) {
                isNoShow = true;
            } else {
                isNoShow = false;
            }
        } catch (NullPointerException exception) {
            Logger.error(LOG_TAG, "#Subtitle :" +
                    AppController.getInstance().getResources()
                            .getString(R.string.no_show) + " no_show" +
                    CommonUtils.formatStackTrace(exception));
            isNoShow = false;
        } catch (IndexOutOfBoundsException exception) {
            Logger.error(LOG_TAG, "#Subtitle :" + AppController.getInstance().getResources()
                    .getString(R.string.no_show) + " no_show" + CommonUtils.formatStackTrace(exception));
            isNoShow = false;
        }

        if (isNoShow) {
            Logger.debug(LOG_TAG, "#Subtitle : enable subtitle  = " + sdkPlayer.enableSubtitle(false).name());

        } else {
            try {


                if (nSubtitleProfile >= mediaInfo.getSubtitles().size()) {
                    nSubtitleProfile = CommonUtils.getWhereisNSubtile(mediaInfo.getSubtitles(),
                            AppController.getInstance().getResources().getString(R.string.subtitle_chinese),
                            0);
                }
                sdkPlayer.setSubtitlePath(mediaInfo.getSubtitles().get(nSubtitleProfile).url);
                sdkPlayer.enableSubtitle(true);
                sdkPlayer.enableSubtitleAutoAdjustment(true);


                    // The stored size is scaled by 120/40, that is multiplied by 3, and truncated:
                    // a stored 20 gives 60.
                    int size_Set = SettingsPrefs.CommonPrefs.getVideoSubtitleSize(context);
                    double dSize = ((double) size_Set * 120);
                    dSize = dSize / 40;
                    int iSize = (int) dSize;
                    Logger.debug(LOG_TAG, "#Subtitle :" + size_Set + "  ,int=" + iSize + ",double=" + dSize);

                sdkPlayer.setSubtitleFontSizeScale(iSize);
                sdkPlayer.setSubtitleFontColor(Color.WHITE);

                    applySubtitleBackground();

                // Edge type 3 with black at opacity 100 gives the text its outline;
                // applySubtitleStyle does not change these settings.
                sdkPlayer.setSubtitleFontEdgeType(3);
                sdkPlayer.setSubtitleFontEdgeColor(Color.BLACK);
                sdkPlayer.setSubtitleFontEdgeOpacity(100);

                subtitleUrl = mediaInfo.getSubtitles().get(nSubtitleProfile).url;
                applySubtitleStyle(subtitleUrl);



            } catch (NullPointerException e) {
                Logger.error(LOG_TAG, "#Subtitle :" +
                        AppController.getInstance().getResources()
                                .getString(R.string.no_show) + " no_show" +
                        CommonUtils.formatStackTrace(e));
            } catch (IndexOutOfBoundsException e) {
                Logger.error(LOG_TAG, "#Subtitle :" + AppController.getInstance().getResources()
                        .getString(R.string.no_show) + " no_show" + CommonUtils.formatStackTrace(e));
            }
        }
    }

    /**
     * After a successful switch, the session's height is set from the chosen track's getBitrate(),
     * the same value selectVideoTrack stores in videoWidth.
     */
    @Override
    public boolean selectProfile(int position) {
        if (selectVideoTrack(position)) {
            if (mediaSession != null) {
                mediaSession.setHeight(getMediaTrack(position).getBitrate());
            }
            return true;
        }
        return false;
    }

    @Override
    public ArrayList<AudioProperty> getAudioTracks() {
        if (audioProfiles == null) {
            audioProfiles = new ArrayList<>();
        }
        return this.audioProfiles;
    }

    /**
     * Returns null when no profiles exist; an index out of range throws.
     */
    @Override
    public MediaTrack getMediaTrack(int position) {
        if (videoProfiles == null) {
            return null;
        }
        return videoProfiles.get(position);
    }

    /**
     * Only detaches the SDK event listener; the stream stays open.
     */
    @Override
    public void reset() {
        if (sdkPlayer != null) {
            sdkPlayer.setOnEventListener(null);
        }
    }

    public ResolutionBitrates getPlayerInfo() {
        return this.playerInfo;
    }

    public String getIp() {
        if (analyticsReporter == null) {
            return "0.0.0.0";
        } else {
            return analyticsReporter.getLastValue();
        }
    }

    public boolean isAutoZoom() {
        return playerSettings.isVideo4K();
    }

    public String getAudioProfileName() {
        return audioProfileName;
    }

    public String getVideoProfileName() {
        return videoProfileName;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public VOCommonPlayer getSdkPlayer() {
        return sdkPlayer;
    }

    /**
     * Sends message 2 to playerHandler after 500 ms.
     */
    public void applyPlaySettings() {
        this.playerHandler.sendEmptyMessageDelayed(2, 500);
    }

    /**
     * Returns the index of the first profile whose getBitrate() equals nResWidth, with 0 read as
     * -1, and returns 0 when nothing matches or there are no profiles. With values [-1, 1080,
     * 720], 0 gives index 0, 720 gives 2, and 480 falls back to 0.
     */
    final int findVideoProfileIndex(int nResWidth) {
        int nIndex = 0;
        if (videoProfiles == null) {
            return nIndex;
        }
        if (videoProfiles.size() == 0) {
            return nIndex;
        }
        if (nResWidth == 0) {
            nResWidth = -1;
        }
        for (int i = 0; i < videoProfiles.size(); i++) {
            if ((videoProfiles.get(i).getBitrate()) == nResWidth) {
                nIndex = i;
                break;
            }
        }
        return nIndex;
    }

    /**
     * Switches video to profile nVideoProfile and commits; the result is true only when both SDK
     * calls return ERR_NONE. videoWidth, videoHeight and videoProfileName are set from the profile
     * before the SDK call, so they show the requested track even if the switch fails. The SDK
     * receives the profile's getWidth() value, and the index is not range-checked.
     */
    final boolean selectVideoTrack(int nVideoProfile) {
        if (sdkPlayer == null) {
            Logger.warn(LOG_TAG, "#VideoProfile : sdk player is null.");
            return false;
        }

        if (videoProfiles == null) {
            Logger.warn(LOG_TAG, "#VideoProfile : profile list is null.");
            return false;
        }

        if (videoProfiles.size() == 0) {
            Logger.warn(LOG_TAG, "#VideoProfile : profile list is zero.");
            return false;
        }

        Logger.debug(LOG_TAG, "#VideoProfiles :" + videoProfiles.get(nVideoProfile).getCodec() +
                "p , ResolutionPostion:" + videoProfiles.get(nVideoProfile).getBitrate());

        MediaTrack mediaTrack = videoProfiles.get(nVideoProfile);
        videoWidth = mediaTrack.getBitrate();
        videoHeight = mediaTrack.getHeight();
        videoProfileName = mediaTrack.getLabel();

        VOOSMPType.VO_OSMP_RETURN_CODE nRet = sdkPlayer.selectVideo(videoProfiles.get(nVideoProfile).getWidth());

        if (nRet == VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE) {
            Logger.debug(LOG_TAG, "#VideoProfile : MediaPlayer Video track "
                    + videoProfiles.get(nVideoProfile).getCodec() + " ,selected.");
            nRet = sdkPlayer.commitSelection();

            if (nRet == VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE) {
                Logger.debug(LOG_TAG, "#VideoProfile : MediaPlayer video track "
                        + videoProfiles.get(nVideoProfile).getCodec() + " ,selection committed.");
                return true;
            } else {
                Logger.debug(LOG_TAG, "#VideoProfile : MediaPlayer commit video track "
                        + videoProfiles.get(nVideoProfile).getCodec() + " ,commit Selection failed. "
                        + "Error code is " + nRet.name());
            }
        } else {
            Logger.debug(LOG_TAG, "#VideoProfile : MediaPlayer select video track "
                    + videoProfiles.get(nVideoProfile).getCodec() + " ,failed. Error code is "
                    + nRet.name());
        }
        return false;
    }

    /**
     * True only for a paused session; shouldPlayAfterSeek repeats the same test.
     */
    @Override
    public boolean isReady() {
        return this.mediaSession != null
                && this.mediaSession.getState() == VO_OSMP_STATE.VO_OSMP_STATE_PAUSED;
    }

    /**
     * True when a session exists in any state other than playing or paused, for example while it
     * is still uninitialised after resetPlayerFlags.
     */
    @Override
    public boolean isLive() {
        return this.mediaSession != null &&
                ((this.mediaSession.getState() != VO_OSMP_STATE.VO_OSMP_STATE_PLAYING) &&
                        (this.mediaSession.getState() != VO_OSMP_STATE.VO_OSMP_STATE_PAUSED));
    }

    /**
     * Unlike selectAudioProfile, this passes audioTrackIndex straight to the SDK's selectAudio.
     * audioProfiles is used only for the guards and the log lines, which still read entry
     * audioTrackIndex and so need the index in range. The result is true only when both select and
     * commit succeed.
     */
    public boolean setAudioTrackIndex(int audioTrackIndex) {
        Logger.debug(LOG_TAG, "AudioTrack setAudioTrackIndex Track:" + audioTrackIndex);

        boolean bRet = false;
        if (sdkPlayer == null) {
            Logger.debug(LOG_TAG, "AudioTrack #AudioProfile : sdk player is null.");
            return bRet;
        }
        if (audioProfiles == null) {
            Logger.debug(LOG_TAG, "AudioTrack #AudioProfile : profile list is null.");
            return bRet;
        }
        if (audioProfiles.size() == 0) {
            Logger.debug(LOG_TAG, "AudioTrack #AudioProfile : profile list is zero.");
            return bRet;
        }
        if (audioTrackIndex == -1) {
            Logger.debug(LOG_TAG, "AudioTrack #AudioProfile : profile index is -1.");
            return bRet;
        }
        VOOSMPType.VO_OSMP_RETURN_CODE nRet = null;

        nRet = sdkPlayer.selectAudio(audioTrackIndex);

        if (nRet == VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE) {
            Logger.debug(LOG_TAG, "AudioTrack #AudioProfile : MediaPlayer audio track "
                    + audioProfiles.get(audioTrackIndex).getAudioName() + " ,selected.");
            nRet = sdkPlayer.commitSelection();
            if (nRet == VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE) {
                Logger.debug(LOG_TAG, "AudioTrack #AudioProfile : MediaPlayer audio track "
                        + audioProfiles.get(audioTrackIndex).getAudioName() + " ,selection committed.");
                bRet = true;
            } else {
                Logger.debug(LOG_TAG, "AudioTrack #AudioProfile : MediaPlayer commit audio track "
                        + audioProfiles.get(audioTrackIndex).getAudioName() + " ,commit Selection failed. "
                        + "Error code is " + (nRet.name()));
            }
        } else {
            Logger.debug(LOG_TAG, "AudioTrack #AudioProfile : MediaPlayer select video track "
                    + audioProfiles.get(audioTrackIndex).getAudioName() + " ,failed. "
                    + "Error code is " + (nRet.name()));
        }
        return bRet;
    }

    @Override
    public AudioProperty getAudioProperty(int index) {
        if (audioProfiles == null) {
            return null;
        }
        return audioProfiles.get(index);
    }

    /**
     * Builds a new full-size, centred voSurfaceView for the caller to add to its layout, after
     * resetting the per-stream flags and storing h in keepSurface. It returns null without a
     * context, SDK player or media info. Because the callback is registered here, surfaceCreated,
     * and with it the open, follows once the view is attached and its surface exists.
     */
    @Override
    public voSurfaceView createSurfaceView(boolean h) {
        if (context == null) {
            return null;
        }
        if (this.sdkPlayer == null) {
            return null;
        }
        if (this.mediaInfo == null) {
            return null;
        }

        // A NullPointerException from the reset, for example with no itemClickListener set, is
        // logged and the surface is still built.
        try {
            resetPlayerFlags();
        } catch (NullPointerException exception) {
            Logger.error(LOG_TAG, "resetPlayerFlag : " + CommonUtils.formatStackTrace(exception));
        }
        this.keepSurface = h;
        this.surfaceView = null;
        this.surfaceView = new voSurfaceView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        this.surfaceView.setLayoutParams(params);
        // The backdrop colour's name is hidden (blank) in this tree and parseColor("") throws, so the
        // surface keeps its own background: this.surfaceView.setBackgroundColor(Color.parseColor(""));
        this.addSurfaceCallback();
        Logger.warn(LOG_TAG, "================voSurfaceView open() OK===================");
        return this.surfaceView;
    }

    @Override
    public boolean shouldPlayAfterSeek() {
        return this.mediaSession != null &&
                this.mediaSession.getState() == VOOSMPType.VO_OSMP_STATE.VO_OSMP_STATE_PAUSED;
    }

    /**
     * Switches audio, not subtitles. It takes entry audioTrackIndex of the media info's audio
     * properties, finds the SDK audio profile with the same name, selects it, and on success
     * stores that property in the session. The loop has no break, so the last matching name wins,
     * and with no match it falls back to profile 0: for names [A, B, A], looking for A gives 2. It
     * returns true only when the selection was committed.
     */
    @Override
    public boolean isSubtitleSupported(int audioTrackIndex) {
        boolean bRet = false;
        AudioProperty getAudioProperty = getMediaInfo().getAudioProperties().get(audioTrackIndex);
        ArrayList<AudioProperty> AudioPropertys = getAudioTracks();
        if (AudioPropertys == null) {
            return bRet;
        }
        if (AudioPropertys.size() == 0) {
            return bRet;
        }
        int nProfiles = 0;
        for (int i = 0; i < AudioPropertys.size(); i++) {
            if (getAudioProperty.getAudioName().equals(AudioPropertys.get(i).getAudioName())) {
                nProfiles = i;
            }
        }
        if (selectAudioProfile(nProfiles)) {
            if (mediaSession != null) {
                mediaSession.setAudioProperty(getMediaInfo().getAudioProperties().get(audioTrackIndex));
            }
            bRet = true;
        }
        return bRet;
    }

    @Override
    public void attach(Context context) {

        // After release() (the error path) the SDK player is gone; the activity taking the shared
        // player gets a new one.
        if (this.sdkPlayer == null) {
            init(context.getApplicationContext());
        }
        // The context is cast to Activity, so attach must be given an activity. Its class name
        // becomes the filter for the lifecycle callbacks, while init used the application context.
        this.context = context;
        if (this.sdkPlayer != null) {
            this.activityClassName = ((Activity) this.context).getClass().getName();
            Logger.verbose(LOG_TAG, "attach activity  = " + this.activityClassName);
            // Each attach makes a new cast controller, registers it with PlaylistStore, connects
            // sessionListener and refreshes it; the cap.xml asset is copied to a file each time.
            this.castController = new DownloadManager(context);
            PlaylistStore.attach(castController);
            this.castController.handlePlayerEvent(this.sessionListener);
            this.castController.refresh();
            PlayerUtils.copyAssetToFile(context, "", "");
            PlayerUtils.copyAssetToFile(context, "cap.xml", "cap.xml");

        }

    }

    /**
     * Writes the suspended flag that handlePlayerError also sets; while it is true,
     * onActivityPaused does not suspend the SDK player.
     */
    @Override
    public void setFullscreen(boolean f) {
        this.suspended = f;
    }


    /**
     * Creates and initialises a new SDK player, picks the native library path, loads the licence,
     * stores the DRM unique id as the session id, and sets buffering, recording and HTTP headers.
     * It returns false only when the SDK's init fails; sdkPlayer is still assigned then, so attach
     * and setActivity do not call init again.
     */
    @Override
    public boolean init(Context context) {

        this.context = context;
        this.sdkPlayer = new VOCommonPlayerImpl();

        // A new SDK player after release() keeps the settings the activity made.
        if (this.playerSettings == null) {
            this.playerSettings = new PlayerConfig();
        }

        PlayerUtils.getDataDirPath(context);
        String libPath = PlayerUtils.getNativeLibPath(context);
        String licensePath = PlayerUtils.getDataDirPath(context) + "/";
        VOOSMPType.VO_OSMP_PLAYER_ENGINE enginePlayer = VOOSMPType.VO_OSMP_PLAYER_ENGINE.VO_OSMP_VOME2_PLAYER;
        VOOSMPInitParam initParam = new VOOSMPInitParam();
        initParam.setContext(context);

        // On an MSO box outside debug mode the libraries come from /system/lib/. On a preloaded
        // box of one particular model outside debug mode they come from the app's own lib folder.
        // Otherwise PlayerUtils' native lib path is used.
        if (BoxTool.isMsoBox()) {
            if (!AppController.isDebugMode()) {
                libPath = "/system/lib/";

            }
        }
        if(BoxTool.isPreLoad()){
            if(!AppController.isDebugMode()) {
                if(UserPrefs.getModel(context).equals("IPBS9507_Veetime")){
                    String appName = context.getPackageName();
                    libPath = "/data/user/0/net.drarevex.fetvod.tv/lib/";
                    System.out.println(appName + " : lib path:" + "/data/user/0/net.drarevex.fetvod.tv/lib/");
                    Logger.debug(LOG_TAG, appName + " : lib path:" + "/data/user/0/net.drarevex.fetvod.tv/lib/");
                }
            }
        }


        initParam.setLibraryPath(libPath);
        Logger.debug(LOG_TAG, BoxTool.isMsoBox() + " path:" + libPath);

        VOOSMPType.VO_OSMP_RETURN_CODE nRet = this.sdkPlayer.init(enginePlayer, initParam);

        Logger.debug(LOG_TAG, "[CallingSequence] m_sdkPlayer init() nRet:" + nRet);

        if (nRet != VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE) {

            Logger.warn(LOG_TAG, "Create player fail.");
            return false;
        }

        DrmFeatureManager.getInstance(context);

        String capFile = licensePath +
                "cap.xml";

        Logger.debug(LOG_TAG, "[CallingSequence] m_sdkPlayer setDeviceCapabilityByFile() ");

        this.sdkPlayer.setLicenseFilePath(licensePath);
        try {
            this.sdkPlayer.setLicenseContent(PlayerUtils.readAssetBytes(context, ""));
        } catch (RuntimeException e) {
            // Without its licence the set-up goes on as the SDK's does, but every open fails as a
            // licence failure.
            Logger.warn(LOG_TAG, "Create player fail. " + e.getMessage());
            licenseMissing = true;
        }


        // The SDK's DRM unique identifier is kept in playerSettings as the session id.
        String mUniqueIdentifier = this.sdkPlayer.getDRMUniqueIdentifier();
        playerSettings.setSessionId(mUniqueIdentifier);
        Logger.debug(LOG_TAG, "[CallingSequence] m_sdkPlayer getDRMUniqueIdentifier() UniqueIdentifier Unique ID:" + playerSettings.getSessionId());

        this.sdkPlayer.setInitialBufferingTime(300000);
        Logger.debug(LOG_TAG, "[CallingSequence] m_sdkPlayer setInitialBufferingTime() ");


        this.sdkPlayer.enableRecording(true);

        setHttpHeaders();


        return true;
    }

    /**
     * Turns the analytics reporter's sending on or off; with no reporter the flag is only logged.
     */
    public void setUseCdn(boolean flag) {
        Logger.debug(LOG_TAG, "setAnalyticsWebOn:" + flag);
        if (analyticsReporter != null) {
            analyticsReporter.setSendEnabled(flag);
        }
    }

    @Override
    public PlayerConfig getPlayerConfig() {
        return this.playerSettings;
    }

    /**
     * Writes lifecycleEnabled, which gates surfaceCreated and the activity pause and resume
     * handling.
     */
    @Override
    public void setLooping(boolean arg0) {
        this.lifecycleEnabled = arg0;
    }

    /**
     * Starts the SDK player, then seeks only when startAt lies strictly between 0 and the
     * duration, so -1 or 0 plays on from where the player is. A failing start goes to
     * handlePlayerError.
     */
    void startPlayback(long startAt) {
        if (sdkPlayer != null) {
            VOOSMPType.VO_OSMP_RETURN_CODE nRet = sdkPlayer.start();

            Logger.debug(LOG_TAG, "[CallingSequence] m_sdkPlayer start()");
            if (nRet == VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE) {
                if (startAt > 0 && startAt < sdkPlayer.getDuration()) {
                    setPosition(startAt);
                }
                Logger.warn(LOG_TAG, "MediaPlayer run.");

            } else {
                handlePlayerError(sdkPlayer, nRet.getValue(), 0,
                        "Player occur error in start() method.");
                Logger.warn(LOG_TAG, "MediaPlayer run error." + nRet.getValue());

            }
        }
    }

    /**
     * Rebuilds audioProfiles from the SDK's audio tracks in SDK order. For each track it reads the
     * description, language, codec, bitrate and channel count from the key/value properties and
     * ignores other keys. A track without a language gets "Track" plus its index, so the third
     * track reads "Track 2". An SDK player must exist.
     */
    public ArrayList<AudioProperty> loadAudioProfiles() {
        Logger.debug(LOG_TAG, "AudioTrack setDefaultAudioTrack getAudioList()");

        int iCount = sdkPlayer.getAudioCount();
        int i = 0;

        audioProfiles = new ArrayList<>();

        for (i = 0; i < iCount; i++) {
            boolean hasLanguage = false;
            VOCommonPlayerAssetSelection.VOOSMPAssetProperty track = sdkPlayer.getAudioProperty(i);
            int propCount = track.getPropertyCount();
            String language = "";
            String description = "";
            String codec = "";
            String bitrate = "";
            String channelcount = "";

            for (int j = 0; j < propCount; j++) {
                String key = track.getKey(j);
                if ("description".equals(key)) {
                    description = (String) track.getValue(j);
                } else if ("language".equals(key)) {
                    language = (String) track.getValue(j);
                    hasLanguage = true;
                } else if ("codec".equals(key)) {
                    codec = (String) track.getValue(j);
                } else if ("bitrate".equals(key)) {
                    bitrate = (String) track.getValue(j);
                } else if ("channelcount".equals(key)) {
                    channelcount = (String) track.getValue(j);
                }
            }
            if (!hasLanguage) {
                language = "Track " + Integer.toString(i);
            }

            audioProfiles.add(new AudioProperty(i ,description, language, bitrate, channelcount, codec));
        }

        try {
            for (i = 0; i < audioProfiles.size(); i++) {
                Logger.debug(LOG_TAG, "AudioTrack setDefaultAudioTrack # mAudioProfiles : Video track (" + i + ") = "
                        + audioProfiles.get(i).getAudioName()
                        + ", description=" + audioProfiles.get(i).getAudioCodec()
                        + ",track index = " + audioProfiles.get(i).getAudioType());
            }
        } catch (Exception e) {
        }
        return audioProfiles;
    }

    @Override
    public ArrayList<MediaTrack> getMediaTracks() {
        return this.videoProfiles;
    }

    /**
     * Restyles the current subtitles with the same scale as applySubtitleTrack (size multiplied by
     * 3, so 15 gives 45) without reloading or enabling them, then may reapply the colours from the
     * file name.
     */
    @Override
    public void setSubtitleSize(int size_Set) {
        double dSize = ((double) size_Set * 120);
        dSize = dSize / 40;
        int iSize = (int) dSize;
        Logger.debug(LOG_TAG, "SubtitleSize :" + size_Set + "  ,int=" + iSize + ",double=" + dSize);

        sdkPlayer.setSubtitleFontSizeScale(iSize);
        sdkPlayer.setSubtitleFontColor(Color.WHITE);

        applySubtitleBackground();

        sdkPlayer.setSubtitleFontEdgeType(3);
        sdkPlayer.setSubtitleFontEdgeColor(Color.BLACK);
        sdkPlayer.setSubtitleFontEdgeOpacity(100);

        if (subtitleUrl != "") {
            applySubtitleStyle(subtitleUrl);
        }
    }

    // The subtitle file name carries "_bgcolor_fontcolor" parts that style the subtitles.
    private void applySubtitleStyle(String mUrl){
        try{
            String header = mUrl.substring(mUrl.indexOf("") + 3);
            Logger.debug(LOG_TAG, "#Subtitle : word url  = " + header);
            String[] typeSubtitle = header.split("\\.");
            Logger.debug(LOG_TAG, "#Subtitle : word typeSubtitle  = " + typeSubtitle.toString() + " typeSubtitle:" + typeSubtitle.length);
            if(typeSubtitle != null && typeSubtitle.length > 0) {
                // The text taken from the URL is split at dots and its first piece at underscores.
                // Pieces 1 and 2 carry the colours, with '#' stripped and added back for
                // Color.parseColor.
                String[] colorSubtitle = typeSubtitle[0].split("_");
                Logger.debug(LOG_TAG, "#Subtitle : word colorSubtitle  = " + colorSubtitle.toString() + " colorSubtitle:" + colorSubtitle.length);


            if(colorSubtitle != null) {
                            for (int i = 0; i < colorSubtitle.length; i++)
                              Logger.debug(LOG_TAG, "#Subtitle : word url["+i+"]  = " + colorSubtitle[i]);
                      }

            // With three or more pieces, piece 1 is the background and piece 2 the font colour.
            // "x_000000_FFFFFF" gives opaque black, which is not 0, and a six-digit value, so
            // opacity 100 with white text.
            if(colorSubtitle.length >= 3) {
                header = colorSubtitle[1].replace("#","");
                long iSubtitlebg = Color.parseColor("#" + header);
                header = colorSubtitle[2].replace("#","");
                long iSubtitleColor = Color.parseColor("#" + header);
                Logger.debug(LOG_TAG, "#Subtitle : Color SubtitleColor  = " + iSubtitleColor);


                // Only a fully transparent colour such as 00000000 parses to 0, and that case also
                // turns the background opacity off.
                if(iSubtitlebg==0){
                    Logger.debug(LOG_TAG, "#Subtitle 2 : Color SubtitleBG  = " + iSubtitlebg + "/0");
                    sdkPlayer.setSubtitleFontBackgroundColor((int)iSubtitlebg);
                    sdkPlayer.setSubtitleFontBackgroundOpacity(0);
                } else {
                    Logger.debug(LOG_TAG, "#Subtitle 1 : Color SubtitleBG  = " + iSubtitlebg + "/0");
                    sdkPlayer.setSubtitleFontBackgroundColor((int)iSubtitlebg);

                    // For a value longer than six hex digits, the first two are read as alpha and
                    // scaled to 0–100: 80FF0000 gives 0x80 = 128, and 128/255*100 truncates to 50.
                    if (colorSubtitle[1].replace("#","").length() > 6 && colorSubtitle[1].replace("#","").length() < 9) {
                        header = colorSubtitle[1].replace("#","").substring(0, 2);
                        int alp = Integer.parseInt(header, 16);
                        int alpha = (int) ((alp / 255.0) * 100);
                        Logger.debug(LOG_TAG, "#Subtitle 1 : alpha Value  = " + header + "/" + alp + "/" + alpha);
                        sdkPlayer.setSubtitleFontBackgroundOpacity(alpha);
                    } else {
                        sdkPlayer.setSubtitleFontBackgroundOpacity(100);
                    }
                }

                sdkPlayer.setSubtitleFontColor((int)iSubtitleColor);
            } else if(colorSubtitle != null && colorSubtitle.length >= 2) {
                header = colorSubtitle[1].replace("#","");
                long iSubtitlebg = Color.parseColor("#" + header);
                Logger.debug(LOG_TAG, "#Subtitle : Color SubtitleColor  = " + iSubtitlebg);

                sdkPlayer.setSubtitleFontBackgroundColor((int)0);
                sdkPlayer.setSubtitleFontBackgroundOpacity(0);

                sdkPlayer.setSubtitleFontColor((int)iSubtitlebg);
            }


                // The bounding box and bottom-centre gravity are set whenever no colour failed to
                // parse, including for a name with a single piece.
                sdkPlayer.setSubtitleBoundingBox(1, 99, 99, 1);
                sdkPlayer.setSubtitleGravity(VOOSMPType.VO_OSMP_HORIZONTAL.VO_OSMP_CENTER,
                        VOOSMPType.VO_OSMP_VERTICAL.VO_OSMP_BOTTOM);



            }
        } catch (Exception e) {
            // Any parse failure, such as a colour that Color.parseColor rejects, is logged; styles
            // set before the failure stay in effect.
            Logger.error(LOG_TAG, "#Subtitle:" + CommonUtils.formatStackTrace(e));
        }

    }


    public float getFrameRate() {
        return frameRate;
    }
    /**
     * Sets the SDK's audio playback speed. The session records the speed on success and falls back
     * to 1.0 on failure, while analyticsReporter records the requested speed either way.
     */
    @Override
    public void setPlaybackSpeed(float arg0) {
        if (sdkPlayer == null) {
            Logger.warn(LOG_TAG, "#VideoSpeed : sdk player is null.");
            return;
        }

        VOOSMPType.VO_OSMP_RETURN_CODE nRet = sdkPlayer.setAudioPlaybackSpeed(arg0);
        Logger.debug(LOG_TAG, "[CallingSequence] m_sdkPlayer setAudioPlaybackSpeed() " + nRet);
        if (VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE == nRet) {
            Logger.warn(LOG_TAG, "#VideoSpeed : MediaPlayer set speed = " + arg0);
            if (mediaSession != null) {
                mediaSession.setSpeed(arg0);
            }
        } else {
            Logger.warn(LOG_TAG, "#VideoSpeed : MediaPlayer set speed error. " + "Error code is "
                    + nRet.name());
            if (mediaSession != null) {
                mediaSession.setSpeed(1.0f);
            }
        }

        if (analyticsReporter != null) {
            analyticsReporter.addSpyFloat(System.currentTimeMillis(), arg0);
        }

    }


    /**
     * The session keeps the subtitle index through setWidth.
     */
    @Override
    public void selectSubtitle(int arg0) {
        Logger.debug(LOG_TAG, "setSubtitleTrack:" + arg0 + " mMediaSession:" + mediaSession);
        applySubtitleTrack(arg0);
        if (mediaSession != null) {
            mediaSession.setWidth(arg0);
        }
    }

    @Override
    public void setPlayerListener(PlayerListener arg0) {
        this.statsReporter = arg0;
    }

    @Override
    public void setMediaInfo(MediaInfo arg0) {
        this.mediaInfo = arg0;
    }

    @Override
    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    /**
     * Writes the same flag that isAutoZoom returns and that openPlayer2 checks for fit-window
     * zoom.
     */
    @Override
    public void setMuted(boolean arg0) {
        playerSettings.setVideo4K(arg0);
    }

    private void openSource(VOOSMPOpenParam openParam) {
        if (sdkPlayer == null) {
            return;
        }
        String contendUri;
        VOOSMPType.VO_OSMP_SRC_FORMAT nSrcFormat = VOOSMPType.VO_OSMP_SRC_FORMAT.VO_OSMP_SRC_AUTO_DETECT;
        VOOSMPType.VO_OSMP_SRC_FLAG nSrcFlag = VOOSMPType.VO_OSMP_SRC_FLAG.VO_OSMP_FLAG_SRC_OPEN_ASYNC;
        contendUri = mediaInfo.getVideoURL();
        Logger.debug(LOG_TAG, "OpenPlayer videoUrl vod url:" + contendUri);
        if (!TextUtils.isEmpty(contendUri)) {
            if (contendUri.contains("http")) {
                sdkPlayer.enableDRMOfflineMode(false);
            } else {
                sdkPlayer.enableDRMOfflineMode(true);
            }
        }

        VOOSMPType.VO_OSMP_RETURN_CODE nRet = sdkPlayer.open(mediaInfo.getVideoURL(), nSrcFlag, nSrcFormat, openParam);
        if (nRet == VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE
                || (nRet == VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_STATUS)
                || (nRet == VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_FLUSH_BUFFER)
                || (nRet == VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_IMPLEMENT)) {
            Logger.verbose(LOG_TAG, "MediaPlayer is Opened (Async Open).");
            mediaSession = new PlaybackState.PlaybackStateBuilder().build();
            Logger.verbose(LOG_TAG, "create media session.");
        } else {
            handlePlayerError(sdkPlayer, nRet.getValue(), 0,
                    "Player occur an error in open() method.");
        }
    }

    /**
     * Analytic switches the SDK analytics agent and, when on, sets its CUID from the stream URL.
     * Subtitles switches analytics export and, when on, registers this controller for
     * onVOAnalyticsEvent and starts a new PlayerStartThread, one per call.
     */
    private void configureAnalytics(boolean Analytic, boolean Subtitles) {
        if (sdkPlayer == null)
            return;

        sdkPlayer.enableAnalyticsAgent(Analytic);
        Logger.debug(LOG_TAG, "[CallingSequence] m_sdkPlayer enableAnalyticsAgent()");

        if (Analytic)
        {
            sdkPlayer.setAnalyticsAgentCUID("AndroidTVBox," + playerSettings.getStreamUrl());
            Logger.debug(LOG_TAG, "[CallingSequence] m_sdkPlayer setAnalyticsAgentCUID()");
        }

        sdkPlayer.enableAnalyticsExport(Subtitles);
        Logger.debug(LOG_TAG, "[CallingSequence] m_sdkPlayer enableAnalyticsExport()");

        if (Subtitles) {
            this.sdkPlayer.setAnalyticsExportListener(this);
            PlayerStartThread worker = new PlayerStartThread(this);
            worker.start();
        }
    }

    /**
     * Common error path. playbackError makes closeSdkPlayer skip stop, and suspended keeps
     * onActivityPaused from suspending. The SDK player, event code and extra go to
     * statsReporter.onSurfaceChanged, and the method always returns true.
     */
    public boolean handlePlayerError(VOCommonPlayer arg0, int arg1, int arg2, String arg3) {
        Logger.warn(LOG_TAG, "Error message, what is " + arg1 + ", extra is " + arg2 + ",msg : " + arg3);
        playbackError = true;
        suspended = true;
        statsReporter.onSurfaceChanged(arg0, arg1, arg2);
        return true;
    }

    /**
     * Seeks only when the SDK reports a positive duration and position is below it, then notifies
     * statsReporter.onRelease. With a duration of 600000, position 700000 is ignored; position is
     * not checked against 0.
     */
    void seekTo(long position) {
        if (sdkPlayer == null) {
            return;
        }
        final int duration = (int) sdkPlayer.getDuration();
        if (duration > 0 && position < duration && sdkPlayer != null) {
                Logger.verbose(LOG_TAG, "Seek To " + position);

                sdkPlayer.setPosition(position);
                statsReporter.onRelease();

        }
    }

    /**
     * Creates and initialises a new ad manager on the SDK player and asks for VAST ads from uri.
     * Licence bytes are read from an asset into a 32768-byte buffer that is passed whole. The
     * stored ad URL index is reset to 0 and saved when it falls outside Setting.adUrls, but that
     * entry, like the WebView user agent, is only logged. Creating a WebView requires the UI
     * thread, so this must run there.
     */
    public void initAds(String uri) {
        if (this.sdkPlayer == null) {
            Logger.warn(LOG_TAG, "AD set ad Error. sdk player is null.");
            return;
        }
        adManager = VOOSMPAdMgrFactory.createInstance();
         String licensePath = PlayerUtils.getDataDirPath(context) + "/lib/";
        VOOSMPAdInitParam adInitParam = new VOOSMPAdInitParam();
        byte[] buffer = new byte[32768];
        try {
            InputStream inputStream = context.getAssets().open("");
            inputStream.read(buffer);
            inputStream.close();
        } catch (IOException e) {
            Logger.error(LOG_TAG, "" + CommonUtils.formatStackTrace(e));
        }
        adInitParam.setLicenseContent(buffer);

        adInitParam.setLibraryPath(licensePath);
        adManager.init(adInitParam);
        adManager.setPlayer(sdkPlayer);
        Logger.warn(LOG_TAG, "[CallingSequence] m_sdkPlayer mAdsMgr.setPlayer");
        VOOSMPAdCallParam adCallParam = new VOOSMPAdCallParam();
        String ipaddress = AppController.getInstance().getSessionKey();
        Logger.debug(LOG_TAG, "20180123 is show IPADDRESS:" + ipaddress);
        WebView i = new WebView(AppController.getInstance());
        ipaddress = i.getSettings().getUserAgentString();
        Logger.debug(LOG_TAG, "20180123 is show USERAGENT:" + ipaddress);
        try {
            ipaddress = Uri.encode(ipaddress);
        } catch (Exception e) {
            Logger.error(LOG_TAG, "" + CommonUtils.formatStackTrace(e));
        }

        Logger.debug(LOG_TAG, "20180123 is show USERAGENT encode:" + ipaddress);
        UserPrefs.getUdid(AppController.getInstance());
        int nIndex = SettingsPrefs.CommonPrefs.getAdUrl(context);
        if (nIndex < 0 || nIndex > (Setting.adUrls.length - 1)) {
            SettingsPrefs.CommonPrefs.saveAdUrl(context, 0);
            nIndex = 0;
        }
        Logger.debug(LOG_TAG, "20180123 is show setADUrl:" + Setting.adUrls[nIndex][0] + " " + uri);
        adCallParam.setAdCallUrl(uri);
        adCallParam.setAdCallType(VOOSMPAdType.VO_OSMP_AD_CALL_TYPE.VO_OSMP_AD_CALL_VAST);
        adManager.setAdCallUrl(adCallParam);
        adManager.setAdEventListener(adEventListener);
        adManager.setTrackingEventListener(trackingEventListener);
    }

    private int matchAudioProperty(ArrayList<AudioProperty> profiles, AudioProperty property) {
        int nRet = -1;
        if (profiles == null || property == null) {
            return nRet;
        }
        if (profiles.size() == 0) {
            return -1;
        }
        for (int i = 0; i < profiles.size(); i++) {
            AudioProperty profile = profiles.get(i);
            if (profile.getAudioName().equals(property.getAudioName())) {
                property.setAudioSource(profile.getAudioSource());
                property.setAudioDescription(profile.getAudioDescription());
                property.setAudioUrl(profile.getAudioUrl());
                property.setAudioType(profile.getAudioType());
                property.setAudioCodec(profile.getAudioCodec());
                nRet = i;
                break;
            }
        }
        return nRet;
    }

    /**
     * Must be set before createSurfaceView and stop(), which notify it without a null check.
     */
    public void setItemClickListener(ItemClickListener itemClickListener) {
        Logger.debug(LOG_TAG, "[20190725 Robin] " + "setOnItemClickListener");
        this.itemClickListener = itemClickListener;
    }

    @Override
    public boolean setVideoAspectRatio(VOOSMPType.VO_OSMP_ASPECT_RATIO ratio) {
        return false;
    }

    /**
     * Called by the home activity when it starts: AppController builds the shared controller
     * without init, so the SDK player is created here (on the application context) unless it
     * exists already.
     */
    public void setActivity(Activity activity) {
        if (sdkPlayer == null) {
            init(activity.getApplicationContext());
        }
    }

    /**
     * Opens media: with the surface already there it opens at once, otherwise when the surface is
     * created (surfaceCreated).
     */
    public void open(MediaInfo info) {
        setMediaInfo(info);
        if (surfaceReady) {
            openPlayer2();
        }
    }

    /**
     * The source has opened: the audio tracks and the video profiles are read (the player-ready
     * step names the profiles), the SDK's version text is kept for the player info and crash
     * reports, and the status timer runs.
     */
    final void onSourceOpened() {
        loadAudioProfiles();
        // VideoProfileTask runs inline here on the calling thread, unlike the posted run in
        // scheduleOpen.
        new VideoProfileTask(this).run();
        UserPrefs.saveString(context, "player_version", getPlayerVersionInfo());
        startProgressTimer();
    }

    public boolean isBasePlayerStop() {
        return stopped;
    }

    public VOOSMPAdInfo getAdInfo() {
        return adInfo;
    }

    /** True when the stream's video tracks are HEVC. */
    public boolean isH265() {
        if (videoProfiles == null) {
            return false;
        }
        // Scans each track's getLanguage() text in lower case; one track containing hevc, hev1,
        // hvc1 or 265, such as "hvc1.1.6.L93", is enough.
        for (MediaTrack track : videoProfiles) {
            String codec = track.getLanguage() == null ? "" : track.getLanguage().toLowerCase();
            if (codec.contains("hevc") || codec.contains("hev1") || codec.contains("hvc1") || codec.contains("265")) {
                return true;
            }
        }
        return false;
    }

    /** True on devices the backend lists for UHD (config/get is4Kwhite). */
    public boolean isUhdSupported() {
        return context != null && UserPrefs.is4kDevice(context);
    }

    /**
     * Returns 0 while no settings exist yet.
     */
    public int getVolume() {
        return playerSettings == null ? 0 : playerSettings.getVolume();
    }

    /** The url of the media in the player, "" when none. */
    public String getSource() {
        return (mediaInfo == null || mediaInfo.getVideoURL() == null) ? "" : mediaInfo.getVideoURL();
    }

    /**
     * When run, the thread gets its own Looper, stores a PlaybackControlHandler bound to that
     * Looper in threadHandler, and loops until the Looper quits.
     */
    public class PlayerLooperThread extends Thread {
        final MediaPlayerController player = MediaPlayerController.this;

        @SuppressLint("HandlerLeak")
        @Override
        public void run() {
            Looper.prepare();
            threadHandler = new PlaybackControlHandler(this);
            Looper.loop();
        }
    }

    /**
     * Receives the new stopped value from stop() and resetPlayerFlags.
     */
    public interface ItemClickListener {
        void onStoppedChanged(boolean b);
    }

}
