/*
 * Runs a front-page preview video panel on top of the application's second media player.
 * setPlayView is the entry point. For a poster flagged as an event channel, it picks a live URL
 * from settings and hands it to playUrl, which configures the player, builds MediaInfo from the
 * static currentPoster, opens it and adds a SurfaceView on first use. For other posters, it hides
 * the panel and schedules trailer runnables. Timed work runs on playerHandler (live check,
 * trailer, surface and numbered messages) and on resumeHandler (broadRunnable), and initPlayer
 * must run before playback so basePlayer exists and has its listeners.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.telvinex.OSMPPlayer.VOOSMPType;

import java.util.List;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.LeanbackPage.LeanbackMainActivity;
import net.drarevex.fetvod.tv.MainActivity;
import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVPlay.YoutubePlayer.YoutubePlayerActivity;
import net.drarevex.fetvod.tv.TVPlay.voPlayer.MediaInfo;
import net.drarevex.fetvod.tv.TVPlay.voPlayer.MediaPlayerController;
import net.drarevex.fetvod.tv.TVPlay.voPlayer.MediaTrack;
import net.drarevex.fetvod.tv.Tool.AppConstants;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.CustomDialog;
import net.drarevex.fetvod.tv.channel.ActionCallback;
import net.drarevex.fetvod.tv.util.SettingsPrefs;
import net.drarevex.fetvod.tv.util.UserPrefs;

public class FrontPagePlayer extends RelativeLayout implements View.OnKeyListener {

    static String logTag = "FrontPagePlayer";
    /**
     * Static, so every instance shares the last poster passed to setPlayView; applyCurrentPoster
     * replays it and playUrl reads its ids, title and login minutes.
     */
    static Poster currentPoster;
    RelativeLayout frontPageLayout;
    RelativeLayout surfaceLayout;
    RelativeLayout youtubeLayout;
    ProgressBar progressBar;
    Context context;
    /**
     * Built by playPoster as a JSON object whose "streaming" key holds the event URL; handlePoster
     * treats a non-null value as a pending live start.
     */
    lib.json.ApiResponse streamResponse;
    /**
     * Rebuilt by each playUrl call that has a non-empty URL; playPoster reads its ad rule to
     * decide whether a non-member must log in first.
     */
    MediaInfo mediaInfo;
    final int retryLimit = 20;
    public boolean enabled = false;
    /**
     * Obtained lazily from AppController.getPlayer2(), so all panels drive the same shared player
     * rather than owning one.
     */
    MediaPlayerController basePlayer = null;
    boolean pendingOpen = false;
    private KeyHandler mKeyHandler = null;
    /**
     * Message codes for playerHandler; selectLowestTrack sends the literal 4, which equals
     * msgRetry, while handlePoster and playUrl send 3 and 2.
     */
    final int msgStart = 1, msgRetry = 4;
    /**
     * Last URL passed to playUrl, kept before the Widevine rewrite; it lets playUrl skip reopening
     * a stream already playing and lets checkSpecialEvent spot a changed event URL. VOD posters
     * reset it to empty.
     */
    String currentUrl = "";
    int retryCount = 0;
    /**
     * Posted on resumeHandler, not playerHandler, so stopPlayback and pausePlayback never cancel
     * it.
     */
    private Runnable broadRunnable = new TrailerStartRunnable(this);
    private Handler resumeHandler = new Handler();
    Runnable trailerRunnable = new TrailerPosterRunnable(this);
    /**
     * True until the first successful open creates the SurfaceView; later opens reuse the surface
     * already in surfaceLayout.
     */
    boolean firstOpen = true;
    /**
     * Login-reminder minutes of the stream playing for a non-member; 0 asks at once.
     */
    int playMode = -1;
    Runnable surfaceRunnable = new PlayerWakeTask(this);
    protected Handler playerHandler = new FrontPagePlayerHandler(this);
    Runnable liveCheckRunnable = new PlayerThreadStarter(this);
    protected ActionCallback appListener = new FrontPageCallback(this);
    /**
     * Set by the three-argument constructor and by every initPlayer call; playUrl shows the panel
     * through it.
     */
    FrontPagePlayer rootPlayer;

    /**
     * Separate from View.OnKeyListener so callers can plug key handling in through
     * setOnKeyListener(KeyHandler) without replacing this view's own listener.
     */
    public interface KeyHandler {
        public boolean onKey(View v, int keyCode, KeyEvent event);
    }

    public FrontPagePlayer(Context context) {
        super(context);
        initViews(context);
    }

    public FrontPagePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public FrontPagePlayer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Only this constructor sets rootPlayer up front; the other two rely on initPlayer, which
        // initViews calls only while an event is running.
        rootPlayer = this;
        initViews(context);
    }

    /**
     * Null posters are ignored. If the shared player is missing or not in the INITIALIZED state,
     * listeners are installed first. With source 2, event posters are left to the YouTube path by
     * hiding and stopping. Otherwise the poster becomes currentPoster and routes to live playback
     * or trailer scheduling.
     */
    public void setPlayView(final Poster poster) {
        if (poster == null)
            return;

        if (basePlayer == null || basePlayer.getPlayerState() != VOOSMPType.VO_OSMP_STATE.VO_OSMP_STATE_INITIALIZED) {
            Logger.debug(logTag, "20190730 basePlayer not init");
            initPlayer();
        }
        currentPoster = poster;
        // add youtube event
        if (SettingsPrefs.getSourceFrom(context) == 2 && poster.eventChannel) {
            Logger.error(logTag, "20190730 basePlayer use youtube SourceFrom:" + SettingsPrefs.getSourceFrom(context));
            setVisibility(View.GONE);
            stopPlayback();
            return;
        }
        // Registers appListener with the application before either branch, so recognition events
        // reach this panel whether a live event or a trailer follows.
        AppController.getInstance().setRecognitionCallback(appListener);
        if (poster.eventChannel) {
            Logger.debug(logTag, "20190730 playerInit() ->setPlayView() basePlayer.play():" + poster.chineseName);
            String url = SettingsPrefs.getSecondPlayerChal(context);
            // Widevine users get the DASH home URL instead of the second-player channel; playUrl
            // then also rewrites any HLS playlist name.
            if (UserPrefs.isWidevine(context)) {
                url = SettingsPrefs.getOriginalHomeDash(context);
            }
            Logger.debug(logTag, "20190730 playerInit() ->setPlayView() basePlayer.play():" + poster.chineseName);
            playUrl(url);
            setVisibility(View.VISIBLE);
            // The live check is armed only while the event is unfinished and the app is in the
            // foreground; the delay is in seconds, so a value of 30 posts it after 30000 ms.
            if (!AppController.getInstance().isEventFinished()
                    && AppController.getInstance().isForegroundApp())
                playerHandler.postDelayed(liveCheckRunnable, AppController.getInstance().getEventDelaySeconds() * 1000);
        } else { // VOD 影片
            // Clearing currentUrl makes the next live playUrl open fresh instead of matching a
            // stale URL and returning early.
            currentUrl = "";
            setVisibility(View.GONE);
            AppController.getInstance().cancelLoginTimeout();
            // Removing before reposting keeps at most one pending trailerRunnable when posters
            // change quickly.
            playerHandler.removeCallbacks(trailerRunnable);
            playerHandler.postDelayed(trailerRunnable, AppController.getInstance().getEventDelaySeconds() * 1000);

            Logger.debug(logTag, "20200311 TrailerPoster trailerList:" + poster.trailerList.size());
            // broadRunnable is started only when the front-page player setting is on, after its
            // own fixed 1500 ms delay.
            if (SettingsPrefs.isFoundPagePlayShown(context)) {
                startBroadRun();
            }
        }
    }


    /**
     * Logs the switch and delegates to playUrl, which closes the current stream and opens the new
     * URL.
     */
    private void changeUrl(String url) {
        if (currentPoster != null)
            Logger.debug(logTag, "setPlayView " + currentPoster.chineseName
                    + " / " + currentPoster.streamingId+" changeUrl url:"+url);

        playUrl(url);
    }

    private void startBroadRun() {
        Logger.debug(logTag, "onResume broadRun()");
        // Remove-then-post restarts the 1500 ms wait, so repeated calls produce a single run after
        // the last one.
        resumeHandler.removeCallbacks(broadRunnable);
        resumeHandler.postDelayed(broadRunnable, 1500);
    }

    /**
     * Event channels get their own reminder text. Cancel and Login are wired to listeners that
     * receive this panel and the dialog, so they can close it or start login.
     */
    private void showLoginReminder() {
        String message = context.getResources().getString(R.string.live_stream_reminding_login);
        if (currentPoster.eventChannel) {
            message = context.getResources().getString(R.string.live_special_event_reminding_login);
        }

        final FrontPageDialog dialog = new FrontPageDialog(this, context, "",
                message,
                context.getString(R.string.cancel),
                context.getString(R.string.login),
                R.drawable.notice);
        dialog.setOnCancelListener(new DismissClickListener(this, dialog));
        dialog.setOnUpdateListener(new ShowLoginOnClick(this, dialog));
        dialog.show();
    }

    /**
     * Overloads View.setOnKeyListener by parameter type; it only stores the handler that onKey
     * forwards to and registers nothing on the view.
     */
    public void setOnKeyListener(KeyHandler listener) {
        mKeyHandler = listener;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Without a handler every key is reported unhandled, so it passes on to other listeners.
        if (mKeyHandler != null)
            return mKeyHandler.onKey(v, keyCode, event);
        return false;
    }

    public void initViews(Context context) {
        this.context = context;
        // Inflates the panel layout into this view itself, so the findViewById lookups below
        // resolve inside it.
        RelativeLayout.inflate(context, R.layout.front_page_player, this);
        frontPageLayout = (RelativeLayout) findViewById(R.id.front_page_layout);
        surfaceLayout = (RelativeLayout) findViewById(R.id.surfaceLayout);
        surfaceLayout.setKeepScreenOn(true);
        progressBar = (ProgressBar) findViewById(R.id.playprogress);
        youtubeLayout = (RelativeLayout) findViewById(R.id.player_youtube);
        youtubeLayout.setKeepScreenOn(true);
        // The panel never takes focus, so remote navigation passes over it.
        setFocusable(false);
        // While an event is running and the main page moved forward, the player is prepared and
        // the panel is INVISIBLE, keeping its layout space. Otherwise it is GONE and takes no
        // space.
        if (!AppController.getInstance().isEventFinished() && LeanbackMainActivity.direction == "forward") {
            initPlayer();
            setVisibility(View.INVISIBLE);
        } else
            setVisibility(View.GONE);
    }

    /**
     * Pushes the fixed preview settings into the shared player's config before each open. It needs
     * basePlayer to be non-null, which initPlayer ensures.
     */
    protected void setDefaultConfig(boolean isWidevine) {
        Logger.debug(logTag, "vod url setDefaultConfig:" + isWidevine);

        //基礎設定.
        Logger.debug(logTag, "setDefaultConfig vod url isWidevine " + isWidevine);
        // The value passed to setDecoderThreads is 2 for Widevine and 4 otherwise; the log labels
        // it the DRM type.
        int format = isWidevine ? 2 : 4;
        basePlayer.getPlayerConfig().setDecoderThreads(format);
        Logger.debug(logTag, " setDefaultConfig vod url drmType " + format);
        // Members are tagged with their uid, everyone else with "-".
        if (UserPrefs.getScope(context).equals("member"))
            basePlayer.getPlayerConfig().setUid(UserPrefs.getUid(context));
        else
            basePlayer.getPlayerConfig().setUid("-");
        basePlayer.getPlayerConfig().setCustomerTagEnabled(false);

        basePlayer.getPlayerConfig().setAdsEnabled(AppController.getInstance().getPlayManager().adsEnabled);

        basePlayer.getPlayerConfig().setAdUrl(
                AppController.getInstance().getPlayManager().adUrl);

        // The config takes entry 1 of the speed table while the player itself is set to 1.0x.
        basePlayer.getPlayerConfig().setPlaybackSpeed(AppConstants.PLAYBACK_SPEEDS[1]);
        basePlayer.setPlaybackSpeed((float) 1);
        basePlayer.getPlayerConfig().setMute(1);

        basePlayer.getPlayerConfig().setAutoRecovery(1);

        // The same stored video profile value is used for both the profile and the profile level.
        int profile = SettingsPrefs.CommonPrefs.getVideoProfile(context);

        basePlayer.getPlayerConfig().setVideoProfile(profile);
        basePlayer.getPlayerConfig().setProfileLevel(profile);
    }

    /**
     * Pauses before closing. The panel is hidden only when a player exists, but the progress bar,
     * login timeout and live check are cleared in every case.
     */
    public void stopPlayback() {
        if(basePlayer!=null) {
            basePlayer.pause();
            basePlayer.close();
            setVisibility(GONE);
        }
        progressBar.setVisibility(View.GONE);
        AppController.getInstance().cancelLoginTimeout();
        playerHandler.removeCallbacks(liveCheckRunnable);
    }


    /**
     * Leaves the source open so playback can resume; only the live check is cancelled, and trailer
     * and broad runnables stay scheduled.
     */
    public void pausePlayback() {
        Logger.debug(logTag, "onPause");
        if (basePlayer != null && basePlayer.isPlaying()) {
            basePlayer.pause();
        }
        playerHandler.removeCallbacks(liveCheckRunnable);
    }

    /**
     * Reports the pendingOpen flag, which starts false and is not changed anywhere in this class.
     */
    public boolean isReady() {
        return pendingOpen;
    }

    /**
     * Requires the context to be a MainActivity. A poster held by that activity is only cleared
     * and nothing plays. An INITIALIZED or PLAYING player gets listeners reinstalled and
     * currentPoster replayed. A stored streamResponse instead sends message 3 and starts a thread
     * that waits for the player. A player already carrying media just replays the poster.
     */
    public void handlePoster() {
        if (AppController.getInstance().isEventFinished()) {
            return;
        }

        if (((MainActivity) context).getPoster() != null) {
            ((MainActivity) context).clearPoster();
            Logger.debug(logTag, "20190730 clearPoster");
            return;
        }
        if (basePlayer == null) {
            basePlayer = AppController.getInstance().getPlayer2();
        }
        if (basePlayer.getPlayerState() == VOOSMPType.VO_OSMP_STATE.VO_OSMP_STATE_INITIALIZED) {
            initPlayer();
            applyCurrentPoster();
            Logger.debug(logTag, "20190730 playerInit() ->setPlayView() :3");
        } else if (basePlayer.getPlayerState() == VOOSMPType.VO_OSMP_STATE.VO_OSMP_STATE_PLAYING) {
            initPlayer();
            applyCurrentPoster();
            Logger.debug(logTag, "20190730 playerInit() ->setPlayView() :2");
        } else if (streamResponse != null) {
            playerHandler.sendEmptyMessage(3);
            new Thread(new BasePlayerReadyChecker(this)).start();
            Logger.debug(logTag, "20190730 playerInit() ->setPlayView() :0");
        } else if (basePlayer != null && basePlayer.getMediaInfo() != null) {
            Logger.debug(logTag, "basePlayer media mResponse=null:" + basePlayer.getMediaInfo().getStreamingId());
            applyCurrentPoster();
            Logger.debug(logTag, "20190730 playerInit() ->setPlayView() :1");
        } else {
            initPlayer();
            applyCurrentPoster();
            Logger.debug(logTag, "20190730 playerInit() ->setPlayView() :1.2");
        }
    }

    /**
     * Installs a fresh event listener and close listener on every call, binding the shared
     * player's callbacks to this panel; it is safe to repeat.
     */
    final void initPlayer() {
        rootPlayer = this;
        if(basePlayer==null) {
            Logger.error(logTag,"20190730 playerInit() ->setPlayView() basePlayer==null");
            basePlayer = AppController.getInstance().getPlayer2();
        }
        FrontPagePlayerEventListener listener = new FrontPagePlayerEventListener(this);
        basePlayer.setPlayerListener(listener);
        basePlayer.setItemClickListener(new PlayerCloseListener(this));
    }

    /**
     * Replays the static currentPoster through setPlayView; when none has been set yet, it only
     * logs.
     */
    final void applyCurrentPoster() {
        if (currentPoster != null) {
            Logger.error(logTag, "20190730 private setPlayView poster:" + currentPoster.chineseName + ",eventChannel:" + currentPoster.eventChannel);
            setPlayView(currentPoster);
        } else {
            Logger.error(logTag, "20190730 poster:null");
        }
    }

    // Selects the track with the lowest non-zero bitrate; retries later while no tracks are listed.
    final void selectLowestTrack() {
        MediaPlayerController player = basePlayer;
        if (player == null) {
            return;
        }
        List<MediaTrack> tracks = player.getMediaTracks();
        if (tracks != null && tracks.size() > 0) {
            // Index 0 is the fallback when every track reports bitrate 0 or at least 999999.
            int selectedIndex = 0;
            int lowestBitrate = 999999;
            for (int index = 0; index < tracks.size(); index++) {
                // Zero bitrates are skipped. For example, bitrates 0, 800000 and 500000 give
                // 800000 at index 1, then 500000 at index 2, so profile 2 is selected.
                if (tracks.get(index).getBitrate() != 0
                        && tracks.get(index).getBitrate() < lowestBitrate) {
                    lowestBitrate = tracks.get(index).getBitrate();
                    selectedIndex = index;
                }
            }
            if (basePlayer != null) {
                basePlayer.selectProfile(selectedIndex);
            }
            return;
        }
        // The 500 ms delay gives the player time to list tracks before the next attempt.
        playerHandler.sendEmptyMessageDelayed(4, 500L);
    }

    private void startLiveProgram(final Poster poster, final lib.json.ApiResponse streamResponse) {
        Logger.debug(logTag, "2019GH callLiveProgram:" + poster.toString() + " \n streamResponse:" + streamResponse);
        // Constructing LiveProgramCallback with the poster and response is the whole step; the
        // object is not kept here.
        new LiveProgramCallback(this, context, poster, streamResponse);
    }

    // Opens the YouTube player or starts the live event stream; always returns false.
    public boolean playPoster(Poster poster) {
        // A still-active stream is stopped before any new one starts.
        if(basePlayer!=null)
            closeActivePlayer();
        boolean notMember = !UserPrefs.getScope(AppController.getInstance()).equals("member");
        // An ad rule of 0 from the last playUrl means the login reminder is due at once, so
        // non-members get the dialog instead of playback.
        if (mediaInfo != null && mediaInfo.getAdRule() == 0 && notMember) {
            setVisibility(View.GONE);
            stopPlayback();
            showLoginReminder();
            return false;
        }
        // While recognition is active, the live event goes to the full YouTube activity and the
        // stream URL is not built.
        if (AppController.getInstance().isRecognitionActive()) {
            Intent intent = new Intent(context, YoutubePlayerActivity.class);
            context.startActivity(intent);
        }else{
            try {
                // URL fallback order: non-Widevine uses the original channel DASH URL, else the
                // second-player channel. Widevine uses the second-player home URL, else the
                // original home DASH URL.
                String eventChannel = SettingsPrefs.getOriginalChalDash(context);
                Logger.debug(logTag, "2019GH eventChannel :" + eventChannel);
                if (TextUtils.isEmpty(eventChannel)) {
                    eventChannel = SettingsPrefs.getSecondPlayerChal(context);
                }

                boolean isWidevine = UserPrefs.isWidevine(context);
                if (isWidevine) {
                    eventChannel = SettingsPrefs.getSecondPlayerHome(context);
                    Logger.debug(logTag, "20190910 eventChannel DASH:" + eventChannel);
                    if (TextUtils.isEmpty(eventChannel)) {
                        eventChannel = SettingsPrefs.getOriginalHomeDash(context);
                    }
                }
                streamResponse = new lib.json.ApiResponse();

                streamResponse.c("streaming", eventChannel);
            } catch (NullPointerException ex) {
                Logger.error(logTag, "2019GH eventChannel:" + CommonUtils.formatStackTrace(ex));
            } catch (lib.json.JsonException e) {
                Logger.error(logTag, "2019GH eventChannel:" + CommonUtils.formatStackTrace(e));
            }
            // Runs even after a caught exception, in which case it gets whatever streamResponse
            // holds then, possibly a response without the "streaming" key.
            startLiveProgram(poster, streamResponse);
        }
        return false;
    }

    public void closeActivePlayer() {
        // Queries the application's shared player directly, so a stream opened elsewhere on it is
        // also stopped, through this panel's stopPlayback.
        MediaPlayerController player = AppController.getInstance().getPlayer2();
        if (player.getPlayerState() != VOOSMPType.VO_OSMP_STATE.VO_OSMP_STATE_INITIALIZED) {
            VOOSMPType.VO_OSMP_STATE state = player
                    .getPlayerState();
            // Only PLAYING or PAUSED streams are stopped; other states are left as they are, but
            // the live check is always cancelled.
            boolean isActive = state == VOOSMPType.VO_OSMP_STATE.VO_OSMP_STATE_PLAYING
                    || state == VOOSMPType.VO_OSMP_STATE.VO_OSMP_STATE_PAUSED;
            if (isActive) {
                Logger.error(logTag, "2019GH openMedia() getBasePlayer().close()");
                stopPlayback();
            }
        }
        playerHandler.removeCallbacks(liveCheckRunnable);
    }

    protected void playUrl(final String url) {
        if (context == null) {
            Logger.error(logTag, "20200311 play: context = null");
            // Falls back to the main activity so preference reads and attach below still have a
            // context.
            context = AppController.getInstance().getMainActivity();
        }

        // Reopening is skipped only when the same URL is already playing, so a paused or failed
        // stream on that URL is opened again.
        if (url.equals(currentUrl) && basePlayer.isPlaying()) {
            return;
        }
        closeActivePlayer();

        final boolean isWidevine = UserPrefs.isWidevine(context);

        currentUrl = url;
        // Widevine playback swaps the HLS playlist name for a DASH manifest, e.g.
        // live/playlist.m3u8 becomes live/manifest.mpd; currentUrl keeps the unrewritten form.
        String playUrl = isWidevine ? url.replace("playlist.m3u8",
                "manifest.mpd") : url;

        setDefaultConfig(isWidevine);
        if (!TextUtils.isEmpty(playUrl) && playUrl != null) {
            basePlayer.attach(context);
            mediaInfo = new MediaInfo();
            Logger.error(logTag, "20200311 play vod url: " + playUrl);

            mediaInfo.setVideoURL(playUrl);
            mediaInfo.setContentId(currentPoster.contentId);
            mediaInfo.setTitle(currentPoster.chineseName);
            mediaInfo.setStreamingId(currentPoster.streamingId);
            mediaInfo.setStreamingType(currentPoster.streamingType);
            // The ad rule is derived from the poster's login minutes; playPoster and the check
            // below treat 0 as "remind at once".
            int adRule = CommonUtils.randomRecognitionDelay(currentPoster.loginMin);
            mediaInfo.setAdRule(adRule);
            mediaInfo.setSpecialChannel(currentPoster.eventChannel);
            setVisibility(View.VISIBLE);
            basePlayer.open(mediaInfo);
            // Event streams re-arm the live check, and a non-member with an ad rule of 0 has the
            // freshly opened stream stopped at once.
            if (currentPoster.eventChannel) {
                if (!AppController.getInstance().isEventFinished()
                        && AppController.getInstance().isForegroundApp())
                    playerHandler.postDelayed(liveCheckRunnable, AppController.getInstance().getEventDelaySeconds() * 1000);

                boolean notMember = !UserPrefs.getScope(AppController.getInstance()).equals("member");
                boolean isAutoLogin = mediaInfo.getAdRule() == 0;
                if (isAutoLogin && notMember) {
                    setVisibility(View.GONE);
                    stopPlayback();
                    return;
                }
            }
            try {
                if (firstOpen)
                    surfaceLayout.removeAllViews();
            } catch (NullPointerException ex) {
                Logger.error(logTag, "20200311 initSurface removeAllViews error:" + CommonUtils.formatStackTrace(ex));
            }

            Logger.debug(logTag, "2019GH 20190730 openMedia()  mediaInfo.path:" + mediaInfo.getVideoURL());
            Logger.debug(logTag, "2019GH 20190730 openMedia()  surfaceLayout:" + surfaceLayout);
            // 初始化surfaceView
            if (firstOpen == true) {
                SurfaceView surfaceView = basePlayer.createSurfaceView(true);
                // TV devices use the 720 dimension resources, other devices the default ones.
                int backork = (int) (!AppController.getInstance().isTvDevice() ? getResources().getDimension(R.dimen.background_image_width) : getResources().getDimension(R.dimen.background_image_width_720));
                int borwork = (int) (!AppController.getInstance().isTvDevice() ? getResources().getDimension(R.dimen.background_image_hight) : getResources().getDimension(R.dimen.background_image_hight_720));
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(backork, borwork);
                // -1 is RelativeLayout.TRUE, pinning the surface to the top of the panel.
                layoutParams.addRule(ALIGN_PARENT_TOP, -1);
                surfaceView.setLayoutParams(layoutParams);
                firstOpen = false;
                // surfaceRunnable runs 1500 ms after the surface is created, giving it time to
                // attach before the player is woken.
                playerHandler.postDelayed(surfaceRunnable, 1500);
                if (surfaceView != null) {
                    surfaceLayout.addView(surfaceView);
                    youtubeLayout.setVisibility(View.INVISIBLE);
                    surfaceLayout.setVisibility(View.VISIBLE);
                    rootPlayer.setVisibility(View.VISIBLE);
                } else {
                    setVisibility(View.GONE);
                    AppController.getInstance().cancelLoginTimeout();
                }
            }
        } else {
            // An empty URL stops any active stream and sends message 2 to playerHandler.
            closeActivePlayer();
            playerHandler.sendEmptyMessage(2);
            Logger.error(logTag, "20200311 play: url = null");
        }
    }

    /**
     * Reached through the live check: it recomputes the event URL the same way setPlayView does.
     * It switches to that URL only when the source setting is 1, the URL is non-empty, it differs
     * from currentUrl and the current poster is an event channel.
     */
    final void checkSpecialEvent() {
        String eventChannel = SettingsPrefs.getSecondPlayerChal(context);
        if (UserPrefs.isWidevine(context)) {
            eventChannel = SettingsPrefs.getOriginalHomeDash(context);
        }
        if (SettingsPrefs.getSourceFrom(context) != 1) {
            Logger.debug(logTag, "2019GH GetSpecialEventUrl stopPlay change to youtube SourceFrom:" + SettingsPrefs.getSourceFrom(context));
        } else if (!currentUrl.equals(eventChannel) && !TextUtils.isEmpty(eventChannel)) {
            Logger.debug(logTag, "2019GH GetSpecialEventUrl changeSource to \n " + eventChannel + " # playUrl:" + currentUrl);
            if (currentPoster.eventChannel)
                changeUrl(eventChannel);

        }
        Logger.debug(logTag, "2019GH GetSpecialEventUrl changeSource to Youtube \n isPlaying:" + basePlayer.isPlaying() + " \n is eventChannel:" + currentPoster.eventChannel + " \nis cchange to youtube:" + AppController.getInstance().isRecognitionActive());
        // When recognition has turned active while an event stream plays, a dialog announces the
        // switch to YouTube, and its dismiss listener gets this panel.
        if (basePlayer.isPlaying() && currentPoster.eventChannel && AppController.getInstance().isRecognitionActive()) {
            new CustomDialog(context, context.getResources().getString(R.string.change_to_youtube_reboot), true, R.drawable.wrong, new ExitOnDismissListener(this));
        }
        Logger.error(logTag, "2019GH GetSpecialEventUrl setPlayView GetSpecialEventDectet original_Home:" + eventChannel);
        // Re-arms liveCheckRunnable with the same event delay, so checks recur while the event is
        // unfinished and the app stays in the foreground.
        if (!AppController.getInstance().isEventFinished() && AppController.getInstance().isForegroundApp())
            playerHandler.postDelayed(liveCheckRunnable, AppController.getInstance().getEventDelaySeconds() * 1000);
    }
}
