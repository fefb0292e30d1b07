/*
 * Drives the TV playback screen as a leanback PlaybackFragment. It builds the row list under the
 * player controls: an optional episode-range row, a ten-card episode page, related, program or
 * preview rows, and multi-view rows. It also turns D-pad fast forward and rewind into a delayed
 * seek, and rebuilds the settings menu whenever the played poster changes. onActivityCreated leads
 * to buildRowsAdapter, setupRows, buildMenuItems and addOtherRows, then setSelectedDrama,
 * replaceEpisodeRows and refreshEpisodeRow. fastForward and rewind share fastTurnPosition,
 * fastTurnTimes and the tap counters, and hand the target to startFastTurn's timer. selectedPoster
 * and videoContent are shared state read by menus, clicks and the live-channel report.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.leanback.app.PlaybackFragment;
import androidx.leanback.app.RowsFragment;
import androidx.leanback.widget.PlaybackControlsRow;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.ClassPresenterSelector;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.CardView.HorizontalPresenter;
import net.drarevex.fetvod.tv.CardView.PlayPresenter;
import net.drarevex.fetvod.tv.CardView.VerticalPresenter;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.AppConstants;
import net.drarevex.fetvod.tv.Tool.box.BoxTool;
import net.drarevex.fetvod.tv.util.SettingsPrefs;
import net.drarevex.fetvod.tv.util.UserPrefs;
import net.drarevex.fetvod.tv.Object.ParentMenu;
import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.Object.Program;
import net.drarevex.fetvod.tv.TVDetial.DetialActivity;
import net.drarevex.fetvod.tv.TVDetial.Object.Episode;
import net.drarevex.fetvod.tv.TVDetial.Object.VideoContent;
import net.drarevex.fetvod.tv.TVDetial.Object.VideoPoster;
import net.drarevex.fetvod.tv.TVPlay.presenter.OverviewPresenter;
import net.drarevex.fetvod.tv.TVPlay.presenter.MixedRowPresenter;
import net.drarevex.fetvod.tv.TVPlay.presenter.FirstEpisodeRowPresenter;
import net.drarevex.fetvod.tv.TVPlay.presenter.EpisodeRowPresenter;
import net.drarevex.fetvod.tv.TVPlay.presenter.CustomListRowPresenter;
import net.drarevex.fetvod.tv.TVPlay.drama.ChannelRow;
import net.drarevex.fetvod.tv.TVPlay.drama.ProgramRow;
import net.drarevex.fetvod.tv.TVPlay.drama.ScheduleRow;
import net.drarevex.fetvod.tv.TVPlay.drama.DayRow;
import net.drarevex.fetvod.tv.TVPlay.menu.MenuItem;
import net.drarevex.fetvod.tv.TVPlay.voPlayer.MediaPlayerController;

public class TVPlayFragment extends PlaybackFragment {
    static String LOG_TAG = "net.drarevex.fetvod.tv.TVPlay.P";
    /**
     * Seek bar units are progressUnit milliseconds, so the key increment of 10 makes one D-pad
     * step on the bar move 10 s; keyProgressIncrement is static and therefore shared by every
     * instance of this fragment.
     */
    static final public int SEEK_STEP = 10;
    static public int keyProgressIncrement = SEEK_STEP;

    /**
     * Zero means the next fast-turn start point is read from the player; getFastForwardPosition
     * and getRewindPosition raise it to 1 on that call, so later presses build on fastTurnPosition
     * instead.
     */
    protected int fastTurnTimes = 0;
    /**
     * Target of the latest fast turn, stored by startFastTurn; the next forward or rewind press
     * starts from here once fastTurnTimes is above zero.
     */
    protected long fastTurnPosition = 0;
    protected Handler playHandler = new PlaybackMessageHandler(this);

    /**
     * Poster currently treated as playing or focused; set from the activity's nextPoster, replaced
     * by episode focus and by switchVideo, and read for eventChannel in the menu and live report
     * and for position in onKeyDown.
     */
    Poster selectedPoster;

    private boolean controlsVisible = true;

    RowsFragment secondaryRowsFragment;

    RowsFragment mainRowsFragment;

    boolean isShowingControls = true;
    /**
     * Speed multipliers for fast turns: forwardCount and rewindCount scale the 10 000 ms step,
     * tapCount counts presses toward the next raise; resetFastTurnCounts returns all of them to 1.
     */
    int seekCount = 1;
    int forwardCount = 1;
    int rewindCount = 1;

    boolean isFastTurning = false;

    /**
     * Start of the current viewing period for the live report; reset by switchVideo so the
     * ten-minute check restarts with each new poster.
     */
    long lastPlayTime = new Date().getTime();
    final long LIVE_TIMEOUT_MS = 600000;
    /**
     * Lets logLiveChannel report once per viewing period; cleared after a report and set again by
     * switchVideo.
     */
    boolean isFirstPlay = true;
    /**
     * At most one scheduled seek is kept; startFastTurn cancels this timer before creating the
     * next one, so only the last press of a burst takes effect.
     */
    private Timer fastTurnTimer;
    int tapCount = 1;

    PlaybackControls playbackControls;
    OverviewPresenter.OnItemClickListener overviewListener;

    public TVPlayFragment() {
    }

    final TVPlayActivity getPlayActivity() {
        return (TVPlayActivity) getActivity();
    }

    /**
     * Constructs a ChannelListRequest bound to this fragment and its activity; the created object
     * is not kept in a field.
     */
    final void startPlayFragmentJob() {
        new ChannelListRequest(this, getActivity());
    }

    /**
     * After this, the next fast turn moves 10 000 ms per press again and the tap counter starts
     * over.
     */
    void resetFastTurnCounts() {
        seekCount = 1;
        forwardCount = 1;
        rewindCount = 1;
        tapCount = 1;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // selectedPoster must be in place before the rows are built, since buildMenuItems reads
        // its eventChannel flag for playType 4; the rows are built from whatever setVideoContent
        // stored earlier.
        selectedPoster = getPlayActivity().nextPoster;
        buildRowsAdapter(videoContent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.info(LOG_TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // The fade-complete callback is registered before the overlay can fade, so every show or
        // hide of the controls reaches PlaybackFragmentCallback.
        setFadeCompleteListener(new PlaybackFragmentCallback(this));
    }

    @Override
    public void onDestroy() {
        // Drops the pending live-switch runnable so it cannot run against this fragment after it
        // is destroyed; a failure here is only logged and super.onDestroy still runs.
        try {
            uiHandler.removeCallbacks(pendingSwitchTask);
        } catch (Exception e) {
            Logger.error(LOG_TAG, "LiveSwitchProgramName :" + CommonUtils.formatStackTrace(e));
        }
        super.onDestroy();
    }

    protected void showControlBar(boolean showing) {
        Logger.debug(LOG_TAG, "isShowControlBar :" + showing + " ControlsOverlayVisible:"
                + isControlsOverlayVisible());
        try {
            // The overlay is toggled only while it is hidden; when it is already visible the call
            // just extends the auto-hide below.
            if (!this.isControlsShowing()) {
                if (showing) {
                    showControlsOverlay(true);
                } else {
                    hideControlsOverlay(true);
                }
            }
        } catch (Exception e) {
            Logger.error(LOG_TAG, "isShowControlBar :" + CommonUtils.formatStackTrace(e));
        }

        // Removing before posting keeps a single pending hide: calls at 0 s and 3 s lead to one
        // run of hideControlsTask at 8 s.
        uiHandler.removeCallbacks(hideControlsTask);
        uiHandler.postDelayed(hideControlsTask, 5000);

    }

    protected void updatePlayPauseButton(boolean showPlay) {
        // A true argument shows the purse drawable and starts the player if it is stopped; false
        // shows the play drawable and pauses a playing player. A missing button or player only
        // logs.
        try {
            if (showPlay) {
                playPauseButton.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.purse));
                if (!getPlayActivity().getBasePlayer2().isPlaying()) {
                    getPlayActivity().getBasePlayer2().play();
                }
            } else {
                playPauseButton.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.play));
                if (getPlayActivity().getBasePlayer2().isPlaying()) {
                    getPlayActivity().getBasePlayer2().pause();
                }
            }
        } catch (NullPointerException e) {
            Logger.error(LOG_TAG, "" + CommonUtils.formatStackTrace(e));
        }


    }

    Runnable hideControlsTask = new HideControlBarPost(this);

    public boolean isControlsShowing() {
        return isControlsOverlayVisible();
    }

    protected void fastForward() {
        TVPlayActivity activity = (TVPlayActivity) getActivity();
        // Each press pauses playback, raises the speed step, shows the target time and thumbnail,
        // and leaves the actual seek to the timer started at the end.
        MediaPlayerController rePlay2 = TVPlayActivity.getBasePlayer();
        rePlay2.pause();
        final long duration = rePlay2.getDuration();
        forwardCount = nextSpeedStep(forwardCount);
        // Step size is 10 s times the speed step: step 1 gives 10 000 ms, step 3 gives 30 000 ms,
        // and the cap of 30 gives 300 000 ms, which still fits in an int.
        final long leapForward = 10000 * forwardCount;
        // The start point is fastTurnPosition after the first press, or the live player position
        // when fastTurnTimes is still zero or the stored value is 0.
        long fastForwardPosition2 = getFastForwardPosition(fastTurnPosition);
        Logger.error(LOG_TAG, "next() Fast Turn nextPosition2=" + fastForwardPosition2 +
                " " + CommonUtils.formatDuration(fastForwardPosition2));

        long nextPosition2 = leapForward + fastForwardPosition2;
        Logger.debug(LOG_TAG, "20210220 next()[" + forwardCount + "]Fast Turn nextPosition2=" + CommonUtils.formatDuration(fastForwardPosition2) + " / " + CommonUtils.formatDuration(nextPosition2));

        this.isFastTurning = true;
        // A target at or beyond the duration ends the press here: no time, thumbnail or timer
        // update follows, and the player stays paused from the call above. Example: duration 600
        // 000, start 595 000, step 1 gives 605 000, so nothing moves.
        if (nextPosition2 >= duration) {
            return;
        }
        Logger.debug(LOG_TAG, "next() Fast Turn nextPosition=" + nextPosition2 +
                " " + CommonUtils.formatDuration(nextPosition2));
        long nextPosition = 0;
        // Negative sums fall back to 0, so the seek bar never receives a negative progress.
        if (nextPosition2 > 0) {
            nextPosition = nextPosition2;
        }
        Logger.debug(LOG_TAG, "next() Fast Turn 20170911  快轉 "
                + CommonUtils.formatDuration(nextPosition));
        // false for scrubbing lets setCurrentTime move the seek bar as well as the time text.
        this.setCurrentTime(nextPosition, false);
        if (AppController.getInstance().getGoogleServiceHelper() != null) {
            AppController.getInstance().getGoogleServiceHelper().logPlayerButton("快倒轉＿快轉");
        }

        updateFastTurnProgress(nextPosition);
        // The seek waits 1500 ms; another press inside that window cancels it and schedules the
        // new target, so holding the key only seeks once the presses stop.
        startFastTurn(1500, nextPosition, false);
    }

    // Every 12 taps within 300 ms of each other raise the step, up to 30.
    int nextSpeedStep(int originCount) {
        // tapCount is shared by forward and rewind presses, while the returned step starts from
        // the caller's own count. Starting from tapCount 1 and step 1, calls 1 to 11 bring
        // tapCount to 12 and call 12 makes it 13, which resets it to 1 and returns step 2.
        int step = originCount;
        // fastTurnTask is pulled and posted again 300 ms ahead on each call, so it only runs once
        // 300 ms pass without a further press.
        fastTurnHandler.removeCallbacks(fastTurnTask);
        tapCount++;
        if (tapCount > 12) {
            tapCount = 1;
            step++;
        }
        if (step > 30) {
            step = 30;
        }
        fastTurnHandler.postDelayed(fastTurnTask, 300);

        return step;
    }

    void updateFastTurnProgress(long nextPosition2) {
        // Uses the same memory and device check as the extra rows. The preview panel is made
        // visible only when it is gone, the thumbnail download has started and playType is not 1;
        // later calls just move the thumbnail.
        if (AppController.getInstance().logMemoryInfo() > AppConstants.INT_192_135 && !BoxTool.isNoShowOtherRows()) {
            try {
                TVPlayActivity activity = (TVPlayActivity) getActivity();
                TVPlayActivity.getBasePlayer();
                int playType = ((TVPlayActivity) getActivity()).playType;
                getPlayActivity().thumbnailHolder.showThumbnailAt(nextPosition2);
                if (fastTurnLayout.getVisibility() == View.GONE && getPlayActivity().thumbnailHolder.isDownloadStarted()
                        && playType != 1) {
                    fastTurnLayout.setVisibility(View.VISIBLE);
                }
            } catch (NullPointerException e) {
                Logger.error(LOG_TAG, "" + CommonUtils.formatStackTrace(e));
            }
        }
    }

    void startFastTurn(int fastTurnTime, long preFastTurnPosition2, boolean fromPaused) {
        TVPlayActivity activity = (TVPlayActivity) getActivity();
        final MediaPlayerController rePlay2 = TVPlayActivity.getBasePlayer();

        // Order matters: the old timer is cancelled first, then the target is stored so the next
        // press builds on it, then the new task is scheduled. java.util.Timer runs the task on its
        // own background thread, not the UI thread.
        if (fastTurnTimer != null) {
            fastTurnTimer.cancel();
        }

        if (rePlay2.isPlaying()) {
            rePlay2.pause();
        }
        // A value of 0, as passed by seekToPosition, makes the next forward press fall back to the
        // player position in getFastForwardPosition.
        fastTurnPosition = preFastTurnPosition2;
        Logger.debug(LOG_TAG, "set Fast Turn TimesDefault:" + fastTurnPosition);
        fastTurnTimer = new Timer();
        // Each call creates a new Timer, and cancel() on the previous one ends its thread;
        // fastTurnTime is the delay in milliseconds.
        fastTurnTimer.schedule(new PlaybackPositionTimerTask(this, rePlay2), fastTurnTime);
        startTimeUpdate();
    }

    protected void rewind() {
        TVPlayActivity activity = (TVPlayActivity) getActivity();
        TVPlayActivity.getBasePlayer().pause();
        // The start point is read before nextSpeedStep changes rewindCount. Unlike the forward
        // path, a stored 0 stays 0 here.
        final long preFastTurnPosition2 = getRewindPosition(fastTurnPosition);
        Logger.debug(LOG_TAG, "Fast Turn prePosition fastTrunPosiition=" + fastTurnPosition +
                " " + CommonUtils.formatDuration(fastTurnPosition));

        rewindCount = nextSpeedStep(rewindCount);
        Logger.error(LOG_TAG, "Fast Turn prePosition2=" + preFastTurnPosition2 +
                " " + CommonUtils.formatDuration(preFastTurnPosition2));
        // Example: start 25 000 ms with rewindCount 3 gives 25 000 − 30 000 = −5 000, which the
        // check below clamps to 0.
        long rewindPosition = preFastTurnPosition2 - 10000 * rewindCount;

        this.isFastTurning = true;
        // Rewind has no lower early return; it always clamps to 0 and still schedules the seek, so
        // holding left from near the start lands on 0.
        if (rewindPosition <= 0) {
            rewindPosition = 0;
        }
        Logger.debug(LOG_TAG, "Fast Turn prePosition 到轉 :" + rewindPosition
                + " " + CommonUtils.formatDuration(rewindPosition));

        this.setCurrentTime(rewindPosition, false);
        updateFastTurnProgress(rewindPosition);
        startFastTurn(1500, rewindPosition, false);
        if (AppController.getInstance().getGoogleServiceHelper() != null) {
            AppController.getInstance().getGoogleServiceHelper().logPlayerButton("快倒轉＿倒轉");
        }
    }

    protected void syncPosition() {
        TVPlayActivity activity = (TVPlayActivity) getActivity();
        // The returned position is discarded; the only effect is raising fastTurnTimes from zero
        // or below by one, so later presses use fastTurnPosition.
        getFastForwardPosition(TVPlayActivity.getBasePlayer().getPosition());
    }

    protected long getFastForwardPosition(long fastTurnPosition) {
        TVPlayActivity activity = (TVPlayActivity) getActivity();
        MediaPlayerController rePlay2 = TVPlayActivity.getBasePlayer();
        long position = fastTurnPosition;
        Logger.debug(LOG_TAG, "Fast Turn prePosition  fastTurnTimes=" + fastTurnTimes);
        // Example: fastTurnTimes 0 reads the player at, say, 42 000 ms and returns it, raising the
        // count to 1. With the count at 1 and fastTurnPosition 70 000, it returns 70 000. A
        // negative count keeps the passed value but still counts up by one.
        if (fastTurnTimes == 0) {
            position = rePlay2.getPosition();
        }
        Logger.debug(LOG_TAG, "Fast Turn prePosition  position=" + position);
        if (fastTurnTimes <= 0) {
            ++fastTurnTimes;
            Logger.debug(LOG_TAG, "Fast Turn prePosition  fastTurnTimes=" + fastTurnTimes);
        }
        // A zero result is replaced by a fresh read of the player position.
        if (position == 0) {
            return rePlay2.getPosition();
        }
        return position;
    }

    public long getRewindPosition(long fastTurnPosition) {
        TVPlayActivity activity = (TVPlayActivity) getActivity();
        MediaPlayerController rePlay2 = TVPlayActivity.getBasePlayer();
        long position = fastTurnPosition;
        Logger.debug(LOG_TAG, "Fast Turn prePosition  fastTurnTimes=" + fastTurnTimes);
        // Same rule as getFastForwardPosition but without the zero fallback, so a stored 0 stays 0
        // as the rewind start.
        if (fastTurnTimes == 0) {
            position = rePlay2.getPosition();
        }
        Logger.debug(LOG_TAG, "Fast Turn prePosition  position=" + position);
        if (fastTurnTimes <= 0) {
            ++fastTurnTimes;
            Logger.debug(LOG_TAG, "Fast Turn prePosition  fastTurnTimes=" + fastTurnTimes);
        }
        return position;
    }

    public void startTimeUpdate() {
        // Clears the activity's fastTurnEnabled flag and reschedules timeUpdateTask 100 ms ahead;
        // remove-then-post keeps one pending run per handler.
        getPlayActivity().fastTurnEnabled = false;
        timeUpdateHandler.removeCallbacks(timeUpdateTask);
        timeUpdateHandler.postDelayed(timeUpdateTask, 100);
    }

    public void seekToPosition(int timeAfterSwitch) {
        // The argument is the delay in milliseconds before the timer task runs, not a position;
        // the stored fast-turn position is reset to 0.
        startFastTurn(timeAfterSwitch, 0, false);
    }

    /**
     * Callbacks a host registers through the setters further down; the fragment keeps only the
     * latest listener of each kind.
     */
    protected interface ControlClickListener {
        void onControlClick(View view);
    }

    protected interface ViewClickListener {
        void onViewClick(View view);
    }

    protected interface PlayButtonListener {
        void onPlayButtonClick(View view);
    }

    protected interface ControlVisibilityListener {
        void onControlChanged(boolean visible, int mode);
    }


    MixedRowPresenter dramaPresenter;
    EpisodeRowPresenter episodeSortPresenter;
    FirstEpisodeRowPresenter pagePresenter;

    ArrayList<MenuItem> menuItems = new ArrayList<MenuItem>();

    private void buildRowsAdapter(VideoContent vdoContent) {
        // duration gets 1 before any real length arrives through setCurrentTime(long); the adapter
        // is handed to the fragment only after setupRows has finished filling it.
        duration = 1;
        rowsAdapter = setupRows(vdoContent);
        setAdapter((ObjectAdapter) rowsAdapter);
        setBackgroundType(2);
    }

    //setupRows 用來setup Rows 再回傳。
    @SuppressLint("ResourceAsColor")
    private ArrayObjectAdapter setupRows(VideoContent vdoContent) {
        // playType is copied from the activity here and later reused by switchVideo and the menu
        // rebuilds.
        playType = getPlayActivity().playType;
        menuItems = buildMenuItems(playType);

        //最上面的play
        ClassPresenterSelector presenterSelector = new ClassPresenterSelector();

        // playerControls is the presenter of the top row. notifyMenuChanged and both
        // setCurrentTime methods reach its views, so those calls need this line to have run first.
        playerControls = new PlayDramaPresenter(this, getActivity(), new PlaybackControls(), playType,
                menuItems, vdoContent);

        // The selector picks a presenter by row class: PlaybackControlsRow → controls, ListRow →
        // CustomListRowPresenter, ProgramRow → ranges, ScheduleRow → episode page, DayRow →
        // FirstEpisodeRowPresenter. Index 0 is always the controls row.
        presenterSelector.addClassPresenter(PlaybackControlsRow.class, playerControls);
        rowsAdapter = new ArrayObjectAdapter(presenterSelector);
        controlsRow = new PlaybackControlsRow();
        rowsAdapter.add(0, controlsRow);


        int defP = getPlayActivity().currentEpisodeIndex;
        Logger.debug(LOG_TAG, "20191128 defP:" + defP);
        // Episodes come in pages of ten: currentEpisodeIndex 23 selects range 23 / 10 = 2 in the
        // range row and card 23 % 10 = 3 on the page, which is the 24th episode.
        episodeSelectPos = defP % 10;
        Class<ListRow> rowclass = ListRow.class;
        int relateIndex = getPlayActivity().episodeIndex;
        CustomListRowPresenter mutilePresenter = new CustomListRowPresenter(getActivity(), relateIndex);

        // A single ListRow presenter serves related, preview and multi-view rows; it receives the
        // activity's episodeIndex.
        presenterSelector.addClassPresenter(rowclass, mutilePresenter);
        dramaPresenter = new MixedRowPresenter(defP);
        dramaPresenter.setInitialSelectedPosition(defP / 10);
        pagePresenter = new FirstEpisodeRowPresenter(defP);
        episodeSortPresenter = new EpisodeRowPresenter(defP);
        episodeSortPresenter.setInitialSelectedPosition(episodeSelectPos);
        hasSelectedDrama = false;
        presenterSelector.addClassPresenter(ProgramRow.class, dramaPresenter);
        presenterSelector.addClassPresenter(ScheduleRow.class, episodeSortPresenter);
        presenterSelector.addClassPresenter(DayRow.class, pagePresenter);

        // Any exception while adding the extra rows is logged and the adapter is still returned,
        // holding at least the controls row.
        try {
            // The extra rows (ranges, episodes, related, multi-view) are built only when
            // logMemoryInfo() exceeds AppConstants.INT_192_135 and the device is not a limited one.
            if (AppController.getInstance().logMemoryInfo() > AppConstants.INT_192_135 &&
                    !BoxTool.isNoShowOtherRows()) {
                addOtherRows(vdoContent, rowsAdapter);

            } else {
                ArrayObjectAdapter relateRowAdapter = new ArrayObjectAdapter(new VerticalPresenter(getActivity()));
                if (getPlayActivity().playType != 2) {
                    relateRowAdapter = new ArrayObjectAdapter(new HorizontalPresenter(getActivity()));
                }

                ArrayList<VideoPoster> relatedList;
                ArrayList<VideoPoster> relarelatedTrailerListtedlist;
                relatedList = vdoContent.getRelatedList();
                relarelatedTrailerListtedlist = vdoContent.getRelatedTrailerList();
                if (getPlayActivity().playType == 1 && vdoContent.getRelatedTrailerList().size() > 1) {
                    relatedList = vdoContent.getRelatedTrailerList();
                }
                Logger.debug(LOG_TAG, " Setup related row relatedlist:" + relatedList.toString());
                if (getPlayActivity().playType != 1) {
                    Logger.debug(LOG_TAG, " 多視角 relarelatedTrailerListtedlist:" + relarelatedTrailerListtedlist.toString());
                    if (AppController.getInstance().logMemoryInfo() > AppConstants.INT_192_135 && !BoxTool.isNoShowOtherRows()) {
                        updateMultiViewRows(vdoContent, rowsAdapter);
                    }
                }
            }
        } catch (Exception e) {
            // Row failures stop only the remaining rows; the menu and controls are already in
            // place.
            Logger.error(LOG_TAG, "" + CommonUtils.formatStackTrace(e));
        }

        return rowsAdapter;
    }

    /**
     * Menu ids: 0 profile, 1 language, 2 subtitle, 3 speed, 4 subtitle size, 5 chapter, 6 chat
     * room, 7 program list, 999 debug. List order is display order, because notifyMenuChanged
     * copies titles in this order.
     */
    private ArrayList<MenuItem> buildMenuItems(int playType) {
        ArrayList<MenuItem> items = new ArrayList<MenuItem>();
        MenuItem profileAction;
        switch (playType) {
            // playType 4 gets none of the switch items, so it only gets the debug, program list or
            // chat room entries added below.
            case 4:
                break;
            default:
                //profile setup
                Logger.debug(LOG_TAG, "getMovieAction Profile:");
                profileAction = new MenuItem();
                profileAction.setId(0);
                profileAction.setTitleRes(R.string.profile);
                items.add(profileAction);

                // playType 1 skips language, subtitle, subtitle size and chapter, so it keeps only
                // profile and speed from the switch. Example: playType 3 with two audio tracks,
                // subtitles and chapters yields six items.
                if (playType != 1) {
                    //language setup
                    try {
                        Logger.debug(LOG_TAG, "getMovieAction Language size:" +
                                ((TVPlayActivity) getActivity()).audioTrackList.size() +
                                " player language size:" + ((TVPlayActivity) getActivity()).getBasePlayer2().getAudioTracks().size());
                        // Language appears only when both the activity list and the player report
                        // more than one audio track; one track or a failing call leaves it out.
                        if (((TVPlayActivity) getActivity()).audioTrackList.size() > 1 && ((TVPlayActivity) getActivity()).getBasePlayer2().getAudioTracks().size() > 1) {
                            profileAction = new MenuItem();
                            profileAction.setId(1);
                            profileAction.setTitleRes(R.string.Language);
                            items.add(profileAction);

                        }
                    } catch (Exception e) {
                        Logger.error(LOG_TAG, "語音 " + CommonUtils.formatStackTrace(e));
                    }

                    //subtitle on/off
                    try {
                        Logger.debug(LOG_TAG, "getMovieAction haveSubtitle:" +
                                ((TVPlayActivity) getActivity()).isSubtitleEnabled + ", size:" + ((TVPlayActivity) getActivity()).subtitleList.size());
                        // Subtitle items depend on a non-empty subtitle list and isSubtitleEnabled
                        // being false, exactly as written.
                        if (((TVPlayActivity) getActivity()).subtitleList.size() > 0 && !((TVPlayActivity) getActivity()).isSubtitleEnabled) {
                            profileAction = new MenuItem();
                            profileAction.setId(2);
                            profileAction.setTitleRes(R.string.subtitle);
                            items.add(profileAction);
                        }
                    } catch (Exception e) {
                        Logger.error(LOG_TAG, "" + CommonUtils.formatStackTrace(e));
                    }
                }


                //speed setup
                Logger.debug(LOG_TAG, "getMovieAction Speed:");

                // Speed is added for every playType except 4, with no further condition.
                profileAction = new MenuItem();
                profileAction.setId(3);
                profileAction.setTitleRes(R.string.speed);
                items.add(profileAction);


                if (playType != 1) {
                    //subtitle size
                    try {
                        Logger.debug(LOG_TAG, "getMovieAction subtitleSize haveSubtitle:" +
                                ((TVPlayActivity) getActivity()).isSubtitleEnabled + ", size:" + ((TVPlayActivity) getActivity()).subtitleList.size());
                        if (((TVPlayActivity) getActivity()).subtitleList.size() > 0 && !((TVPlayActivity) getActivity()).isSubtitleEnabled) {
                            profileAction = new MenuItem();
                            profileAction.setId(4);
                            profileAction.setTitleRes(R.string.subtitle_size);
                            items.add(profileAction);
                        }
                    } catch (Exception e) {
                        Logger.error(LOG_TAG, "" + CommonUtils.formatStackTrace(e));
                    }
                    //chapter
                    try {
                        SettingsPrefs.isShowChapter(getActivity());
                        lib.json.JsonArray chapterList = ((TVPlayActivity) getActivity()).getChapterList();

                        Logger.debug(LOG_TAG, " ThumbnailTool getMovieAction chapter chapterList:" + chapterList);
                        if (chapterList != null) {
                            Logger.debug(LOG_TAG, "ThumbnailTool getMovieAction chapter chapterList size:" + chapterList.a());
                            if (chapterList.a() > 0) {
                                profileAction = new MenuItem();
                                profileAction.setId(5);
                                profileAction.setTitleRes(R.string.chapter);
                                items.add(profileAction);
                            }
                        }
                    } catch (Exception e) {
                        Logger.error(LOG_TAG, "ThumbnailTool getMovieAction:" + CommonUtils.formatStackTrace(e));
                    }
                }
                break;
        }

        // The debug entry is added for any playType, including 4, when the player debug preference
        // is on.
        if (UserPrefs.isPlayerDebug(getActivity())) {
            profileAction = new MenuItem();
            profileAction.setId(999);
            profileAction.setTitleRes(R.string.debug);
            items.add(profileAction);
        }

        //program list
        try {
            // Program list and chat room split on eventChannel, so a poster gets at most one of
            // them. A null selectedPoster throws here, and the outer catch leaves both out.
            if (playType == 4 && !selectedPoster.eventChannel) {
                try {
                    profileAction = new MenuItem();
                    profileAction.setId(7);
                    profileAction.setTitleRes(R.string.program_list);
                    items.add(profileAction);
                } catch (NullPointerException e) {
                    Logger.error(LOG_TAG, "" + CommonUtils.formatStackTrace(e));
                }
            }
            //chat room
            if (SettingsPrefs.isChatRoomEnabled(getActivity())) {
                // The chat room also needs the chat setting; program list does not.
                if (playType == 4 && selectedPoster.eventChannel) {
                    profileAction = new MenuItem();
                    profileAction.setId(6);
                    profileAction.setTitleRes(R.string.chat_room_title);
                    profileAction.setIconRes(android.R.drawable.sym_action_chat);
                    items.add(profileAction);
                }
            }
        } catch (Exception e) {
            Logger.error(LOG_TAG, "" + CommonUtils.formatStackTrace(e));
        }
        Logger.debug(LOG_TAG, "==============getMovieAction start==================");

        if (AppController.isDebugMode()) {
            for (int i = 0; i < items.size(); i++) {
                int titleResId = items.get(i).getTitleRes();
                String title = "";
                // A title resource of −1 marks an item with no title, which is logged with an
                // empty name instead of calling getString.
                if (titleResId != -1) {
                    title = getString(titleResId);
                }
                Logger.debug(LOG_TAG, "getMovieAction:[" + items.get(i).getId() + "]" + title);
            }
        }

        Logger.debug(LOG_TAG, "==============getMovieAction end==================");

        return items;
    }


    protected PlaybackControlsRow controlsRow;
    OverviewPresenter playerControls;
    int playType = 0;

    /**
     * True only while focus rests on a card in the episode page row; onKeyDown acts on left and
     * right only then.
     */
    boolean isSelectingEpisode = false;

    /**
     * Card to focus inside the current ten-card page, 0 to 9; refreshEpisodeRow reacts when it is
     * not 0, and onKeyDown sets 9 or 0 when paging.
     */
    int episodeSelectPos = 0;

    ArrayObjectAdapter rowsAdapter;
    ArrayObjectAdapter episodeRowsAdapter;


    /**
     * Parsed from the content in addOtherRows; a parse failure keeps the previous value, starting
     * at 0, which means no episode rows.
     */
    int episodeCount = 0;
    /**
     * First episode number of the page shown; −1 means none yet, so the first replaceEpisodeRows
     * call always loads.
     */
    int lastEpisodeNum = -1;

    /**
     * Episode rows exist only for playType 3 with a positive count. The related or preview rows
     * after them follow AppController.pendingCode. The click and selection listeners are set at
     * the end, whichever rows were added.
     */
    private void addOtherRows(VideoContent videoContent, ArrayObjectAdapter rowsAdapter) {
        ArrayObjectAdapter dramaListRowAdapter = new ArrayObjectAdapter(new PlayPresenter(getActivity()));

        try {
            episodeCount = Integer.valueOf(videoContent.getEpisodeCount());
            Logger.debug(LOG_TAG, "addOtherRow episodeNum:" + episodeCount);
        } catch (Exception e) {
        }

        if (episodeCount > 0 && playType == 3) {

            dramaList = new ArrayList<>();

            HeaderItem header;
            int origins = episodeCount;
            int sorts = 0;
            try {
                // sorts is the offset between the total count and the count returned by
                // getEpisodeCount, so labels show the original numbering; if totalEpisode does not
                // parse, origins stays episodeCount and sorts stays 0.
                origins = Integer.valueOf(videoContent.getTotalEpisode());
                sorts = origins - episodeCount;


            } catch (Exception e) {
            }
            // one range item per 10 episodes, labelled with the original numbering
            for (int i = 1; i <= episodeCount; i += 10) {
                ChannelRow drama = new ChannelRow();
                // Worked example: episodeCount 25 and totalEpisode 30 give sorts 5 and ranges i =
                // 1, 11, 21 labelled 6~15, 16~25 and 26~30. The last end is capped to 25 before
                // the shift, and labels are clamped to 1 and to origins.
                int end = i + 10 - 1;
                if (end > episodeCount) {
                    end = episodeCount;
                }
                int oris = i + sorts;
                if (oris < 1) {
                    oris = 1;
                }
                int orie = end + sorts;
                if (orie > origins) {
                    orie = origins;
                }
                drama.label = oris + "~" + orie;
                // selectedIndex holds the first 1-based episode of the range; setSelectedDrama and
                // replaceEpisodeRows derive the page from it.
                drama.selectedIndex = i;


                // focusedIndex is the range's place in the row: i = 1, 11, 21 give 0, 1, 2.
                // onKeyDown compares it to detect the first and last range.
                drama.focusedIndex = i / 10;
                dramaList.add(drama);
                dramaListRowAdapter.add(drama);
            }
            header = new HeaderItem(getString(R.string.chose_drama));
            ProgramRow dramaRow = new ProgramRow(header, dramaListRowAdapter);
            Logger.debug(LOG_TAG, "20200114 dramaArrayList.size():" + dramaList.size());
            // The range row is added only when there are two or more ranges; otherwise the episode
            // page moves up to index 1 and episodeRowIndex follows it.
            if (dramaList.size() > 1) {
                rowsAdapter.add(1, dramaRow);
            } else {
                episodeRowIndex = 1;
            }

            HeaderItem episodeHeader = new HeaderItem(getString(R.string.chose_episode));

            episodeRowsAdapter = new ArrayObjectAdapter(new HorizontalPresenter(getActivity()));
            ScheduleRow scheduleRow = new ScheduleRow(episodeHeader, episodeRowsAdapter);
            // The page row starts empty and is filled by replaceEpisodeRows, which replaces it at
            // the same index.
            rowsAdapter.add(episodeRowIndex, scheduleRow);
            ChannelRow upperP = new ChannelRow();
            upperP.selectedIndex = 1;
            upperP.focusedIndex = 1;
            // Loads the first page: selectedIndex 1 gives startIndex 0 in replaceEpisodeRows. This
            // also sets prevDrama and nextDrama, which onKeyDown needs.
            setSelectedDrama(upperP);
        }


        try {
            // Related cards use a vertical presenter only when pendingCode is 2, and horizontal
            // cards otherwise.
            ArrayObjectAdapter relateRowAdapter = new ArrayObjectAdapter(new VerticalPresenter(getActivity()));
            // This part reads AppController.pendingCode, not the fragment's playType field set in
            // setupRows.
            if (AppController.pendingCode != 2) {
                relateRowAdapter = new ArrayObjectAdapter(new HorizontalPresenter(getActivity()));
            }
            ArrayList<VideoPoster> relatedList = new ArrayList<>();
            ArrayList<VideoPoster> relarelatedTrailerListtedlist = new ArrayList<>();
            relatedList = videoContent.getRelatedList();
            relarelatedTrailerListtedlist = videoContent.getRelatedTrailerList();
            if (AppController.pendingCode == 1 && videoContent.getRelatedTrailerList().size() > 1) {
                relatedList = videoContent.getRelatedTrailerList();
            }
            Logger.debug(LOG_TAG, " Setup related row relatedlist:" + relatedList.toString());
            // Any code other than 1 adds multi-view rows, then a related row; code 1 shows only
            // the trailer list under the preview header.
            if (AppController.pendingCode != 1) {
                Logger.debug(LOG_TAG, " 多視角 relarelatedTrailerListtedlist:" + relarelatedTrailerListtedlist.toString());


                updateMultiViewRows(videoContent, rowsAdapter);
                if (relatedList.size() > 0) {

                    long headerId = 0;
                    HeaderItem header;

                    for (int i = 0; i < relatedList.size(); i++) {
                        Poster poster = relatedList.get(i);
                        // position is the card's index in its own list; the preview click handler
                        // copies it into the activity's episodeIndex.
                        poster.position = i;
                        Logger.debug(LOG_TAG, "Setup related row header_related:" + poster.toString());
                        relateRowAdapter.add(poster);
                    }

                    header = new HeaderItem(headerId, getString(R.string.header_related));
                    // For live playback (the activity's playType 4) the same cards go into a
                    // DayRow under the program header. The click handler recognises rows by this
                    // header text.
                    if (getPlayActivity().playType == 4) {
                        header = new HeaderItem(headerId, getString(R.string.header_program));
                        rowsAdapter.add(new DayRow(header, relateRowAdapter));
                    } else {
                        header = new HeaderItem(headerId, getString(R.string.header_related));
                        rowsAdapter.add(new ListRow(header, relateRowAdapter));
                    }


                }
            } else {
                // An empty trailer list adds no row at all.
                if (relarelatedTrailerListtedlist.size() > 0) {
                    long headerId = 0;
                    HeaderItem header = new HeaderItem(headerId, getString(R.string.header_perview));

                    for (int i = 0; i < relarelatedTrailerListtedlist.size(); i++) {
                        Poster poster = relarelatedTrailerListtedlist.get(i);
                        poster.position = i;
                        Logger.debug(LOG_TAG, "Setup Trailer related row header_related:" + poster.toString());
                        relateRowAdapter.add(poster);
                    }
                    rowsAdapter.add(new ListRow(header, relateRowAdapter));
                }
            }
        } catch (NullPointerException e) {
            Logger.error(LOG_TAG, "多視角 NullPointerException:" + CommonUtils.formatStackTrace(e));

        }

        // A NullPointerException above is logged, and the listeners are still installed for the
        // rows that were added.
        setOnItemViewClickedListener(new RowClickedListener());
        setOnItemViewSelectedListener(new RowSelectedListener());
    }


    /**
     * Also used to take the multi-view rows away again when the setting is off or the trailer list
     * is empty. The listeners are installed again at the end.
     */
    void updateMultiViewRows(VideoContent vdoContent, ArrayObjectAdapter rowsAdapter) {
        ArrayList<VideoPoster> relarelatedTrailerListtedlist = vdoContent.getRelatedTrailerList();
        boolean showMutileView = SettingsPrefs.isShowMutileView(getPlayActivity());
        // Cards with sort 1 go into a row inserted at index 1, just under the controls. All
        // other cards go into a row appended at the end. Both rows share the mutile_view title.
        if (showMutileView && relarelatedTrailerListtedlist.size() > 0) {
            //多視角: main views go to row 1, the other views to the end
            ArrayObjectAdapter relateRowAdapter1 = new ArrayObjectAdapter(new HorizontalPresenter(getActivity()));
            ArrayObjectAdapter relateRowAdapter2 = new ArrayObjectAdapter(new VerticalPresenter(getActivity()));
            HeaderItem header = new HeaderItem(getString(R.string.mutile_view));

            for (int i = 0; i < relarelatedTrailerListtedlist.size(); i++) {
                VideoPoster poster = relarelatedTrailerListtedlist.get(i);
                poster.position = i;
                Logger.debug(LOG_TAG, "20200617 多視角 Setup Trailer related row header_related:" + poster.toString());
                switch (poster.sort) {
                    case 1:
                        relateRowAdapter1.add(poster);
                        break;
                    default:
                        relateRowAdapter2.add(poster);
                        break;
                }
            }
            if (relateRowAdapter1.size() > 0) {
                rowsAdapter.add(1, new ListRow(header, relateRowAdapter1));
            }
            if (relateRowAdapter2.size() > 0) {
                rowsAdapter.add(new ListRow(header, relateRowAdapter2));
            }
        } else {
            //多視角 disabled: remove existing multi-view rows
            ArrayList<Row> rowHeaderViewHolderList = new ArrayList<>();
            // Rows are recognised by their header title alone, so any ListRow titled with the
            // mutile_view string is removed.
            for (int i = 0; i < rowsAdapter.size(); i++) {
                Object item = rowsAdapter.get(i);
                if (item instanceof ListRow) {
                    Row row = (ListRow) item;

                    if (row.getHeaderItem().getName().equals(getString(R.string.mutile_view))) {
                        rowHeaderViewHolderList.add(row);
                    }
                }
            }
            // Matches are collected first and removed afterwards, so removal never shifts the
            // indices of the loop that scans rowsAdapter.
            for (int i = 0; i < rowHeaderViewHolderList.size(); i++) {
                rowsAdapter.remove(rowHeaderViewHolderList.get(i));
            }
            Logger.error(LOG_TAG, "mRowsAdapter size:" + rowsAdapter.size());
        }
        setOnItemViewClickedListener(new RowClickedListener());
        setOnItemViewSelectedListener(new RowSelectedListener());
    }


    /**
     * Kept in the same order as the cards on the current page, so a card's position indexes its
     * Episode here when it is clicked.
     */
    ArrayList<Episode> episodes = new ArrayList<Episode>();

    private final class RowSelectedListener implements OnItemViewSelectedListener {

        @Override
        public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
            Logger.debug(LOG_TAG, "20190419 EpisodeListGetAPI ItemViewSelevtedListener:" + item);
            // Cleared on every selection, so it stays true only while the focused item is an
            // episode card.
            isSelectingEpisode = false;
            try {
                if (item instanceof androidx.leanback.widget.Action) {
                    //控制區
                } else if (row instanceof ProgramRow) {
                    if (item instanceof ChannelRow) {

                        ChannelRow drama = (ChannelRow) (item);
                        Logger.error(LOG_TAG, "20191128 Lyon PlayDrama episode  select row=" + ((ProgramRow) row).getHeaderItem().getName() + " 集數=" + drama.selectedIndex);

                        // The very first range selection keeps the card position computed in
                        // setupRows; each later range change starts at card 0.
                        if (hasSelectedDrama) {
                            episodeSelectPos = 0;
                        }
                        hasSelectedDrama = true;
                        setSelectedDrama(drama);
                    }
                } else if (row instanceof ScheduleRow) {
                    if (item instanceof Poster) {
                        isSelectingEpisode = true;
                        Poster poster = (Poster) item;
                        Logger.debug(LOG_TAG, "20191128 Lyon EpisodeListRows episode  select row=" + ((ScheduleRow) row).getHeaderItem().getName() + " 集數=" + poster.position
                                + "/episodeName:" + poster.episodeName
                                + "/sort:" + poster.sort);
                        // Records the focused episode so onKeyDown can tell whether focus sits on
                        // the first or last card.
                        selectedPoster = poster;

                    }
                }
            } catch (Exception e) {
                Logger.error(LOG_TAG, "onItemSelected :" + CommonUtils.formatStackTrace(e));
            }

        }
    }

    private final class RowClickedListener implements OnItemViewClickedListener {

        @Override
        public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
            Logger.debug(LOG_TAG, "EpisodeListGetAPI ItemViewClickedListener item:" + item.toString());
            Logger.debug(LOG_TAG, "EpisodeListGetAPI ItemViewClickedListener video:" + videoContent.getChineseName());
            Logger.debug(LOG_TAG, "ItemViewClickedListener row:" + row.getHeaderItem().getName());
            // Episode cards are copied before the name and content type are set, so the card in
            // the row keeps its own values.
            if (row instanceof ScheduleRow) {
                if (item instanceof Poster) {
                    try {
                        int hasItverted = ((Poster) item).position;
                        Poster nextPoster = ((Poster) item).copy();
                        Logger.debug(LOG_TAG, "20191212 EpisodeListGetAPI onItemClicked poster:" + nextPoster.toString());

                        if (row.getHeaderItem().getName().equals(getString(R.string.chose_episode))) {
                            nextPoster.chineseName = videoContent.getChineseName();
                            nextPoster.contentType = 2;

                            // Episode sort is 1-based, so sort 13 stores index 12, which setupRows
                            // later turns into range 1, card 2. A position beyond episodes throws
                            // and is only logged.
                            getPlayActivity().currentEpisodeIndex = episodes.get(hasItverted).getSort() - 1;
                            Logger.debug(LOG_TAG, "20191212 EpisodeListGetAPI episodeIndex:" + getPlayActivity().currentEpisodeIndex + " poster:" + nextPoster.sort);
                            //播放
                            playPoster(nextPoster);
                            if (AppController.getInstance().getGoogleServiceHelper() != null) {
                                AppController.getInstance().getGoogleServiceHelper().logPlayerButton("選集_切換集數");
                            }
                        }
                    } catch (Exception e) {
                        Logger.error(LOG_TAG, "" + CommonUtils.formatStackTrace(e));
                    }

                }
            } else if (row instanceof ProgramRow) {

                if (item instanceof ChannelRow) {
                    ChannelRow drama = (ChannelRow) (item);

                    if (hasSelectedDrama) {
                        episodeSelectPos = 0;
                    }
                    hasSelectedDrama = true;
                    setSelectedDrama(drama);
                }
            } else if (row instanceof ListRow) {
                if (item instanceof Poster) {
                    // ListRow cards are routed by header text: related opens the detail screen,
                    // program plays as live, preview records the episode index before playing,
                    // episode plays directly, and multi-view switches angle.
                    if (row.getHeaderItem().getName().equals(getString(R.string.header_related))) {
                        Poster poster = (Poster) item;
                        Intent intent = new Intent(getActivity(), DetialActivity.class);
                        // The poster travels as JSON under DetialActivity.posterExtraKey. The
                        // new-task and clear-top flags reuse an existing detail screen if it is in
                        // the task.
                        intent.putExtra(DetialActivity.posterExtraKey, poster.toJson());
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        getActivity().startActivity(intent);


                    } else if (row.getHeaderItem().getName().equals(getString(R.string.header_program))) {
                        Poster poster = (Poster) item;
                        poster.isLive = true;
                        Logger.debug(LOG_TAG, "20190626 Live poster:" + poster);
                        playPoster(poster);
                    } else if (row.getHeaderItem().getName().equals(getString(R.string.header_perview))) {
                        Poster poster = (Poster) item;
                        getPlayActivity().episodeIndex = poster.position;
                        Logger.debug(LOG_TAG, "20190318 isAutoPlayNext releatePostione :" + getPlayActivity().episodeIndex + "/" + videoContent.getRelatedList().size());
                        //播放
                        playPoster(poster);

                    } else if (row.getHeaderItem().getName().equals(getString(R.string.chose_episode))) {
                        Poster poster = (Poster) item;
                        //播放
                        playPoster(poster);

                    } else if (row.getHeaderItem().getName().equals(getString(R.string.mutile_view))) {
                        // Quality is 2 for content tagged UHD and 1 otherwise. A card without its
                        // own streaming URL goes through the normal switch with isMain false; one
                        // with a URL is opened directly.
                        Poster poster = (VideoPoster) item;
                        int quality = 2;
                        if (!CommonUtils.isUhdVideo(getActivity(), videoContent.getPropertyTagList())) {
                            quality = 1;
                        }

                        getPlayActivity().updatePlayTime2(5);
                        if (poster.streamingUrl.isEmpty()) {
                            playPosterWithQuality(poster, quality, false);
                        } else {
                            getPlayActivity().openUrl(poster.streamingUrl, true);
                        }
                    }
                }
            } else if (row instanceof DayRow
                    && row.getHeaderItem().getName().equals(getString(R.string.header_program))) {
                // Live program cards in a DayRow play the same way as program cards in a ListRow.
                Poster poster = (Poster) item;
                poster.isLive = true;
                Logger.debug(LOG_TAG, "20190626 Live poster:" + poster);
                playPoster(poster);
            }

        }

    }

    /**
     * Rebuilds the menu for the given type into the controls presenter. Before setupRows has
     * created the presenter it does nothing.
     */
    protected void notifyMenuChanged(int playType) {

        try {
            // Exceptions from the rebuild, including an item without a title resource, are logged
            // and the previous menu may remain partly cleared.
            if (playerControls == null) {
                return;
            }

            menuItems = buildMenuItems(playType);
            playerControls.getItems().clear();
            if (menuItems.size() > 0) {
                playerControls.actionsGrid.setVisibility(View.VISIBLE);
            } else {
                playerControls.actionsGrid.setVisibility(View.GONE);
            }
            // Only titles are copied, in menuItems order, so a menu position maps to the MenuItem
            // at the same index for its id.
            for (int i = 0; i < menuItems.size(); i++) {
                ParentMenu menuData = new ParentMenu();
                menuData.name = getResources().getString(menuItems.get(i).getTitleRes());
                net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuItem parentItem = new net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuItem(null, menuData, -1);
                playerControls.getItems().add(parentItem);

            }
            // Message 0 goes to fastTurnHandler, a NotifyDataHandler, after the list has been
            // refilled.
            Message msg = new Message();
            msg.what = 0;
            fastTurnHandler.sendMessage(msg);
        } catch (Exception e) {
            Logger.error(LOG_TAG, "MovieAction actionNotifyDataSetChanged:" + CommonUtils.formatStackTrace(e));
        }


    }

    protected void playPoster(Poster poster) {
        // UHD-tagged content asks for quality 2 and everything else for 1; switchVideo can still
        // lower it.
        int quality = CommonUtils.isUhdVideo(getActivity(), videoContent.getPropertyTagList()) ? 2 : 1;
        playPosterWithQuality(poster, quality, true);
    }

    protected void playPosterWithQuality(Poster poster, int quality, boolean b) {
        // forceReplay is false here, so a poster with the current streaming id is ignored.
        switchVideo(poster, quality, b, false);
    }

    protected void switchVideo(Poster poster, int quality, boolean isMain, boolean forceReplay) {
        Logger.error(LOG_TAG, "20200618 FinalPlay switchVideo NextPoster poster:" + poster.chineseName + "/" + poster.englishName
                + " eventChannel:" + poster.eventChannel
                + " , getMediaInfo:" + getPlayActivity().getBasePlayer2().getMediaInfo().getStreamingId());
        // Unless forceReplay is set, a poster whose streamingId matches the player's current media
        // returns at once, with no menu rebuild or pause.
        if (!forceReplay && poster.streamingId == getPlayActivity().getBasePlayer2().getMediaInfo().getStreamingId()) {
            Logger.error(LOG_TAG, "20200618 FinalPlay switchVideo EpisodeListGetAPI Is the same video");
            return;
        }
        this.selectedPoster = poster;
        // The menu is rebuilt after selectedPoster changes because the program list and chat room
        // items depend on the new poster's eventChannel.
        notifyMenuChanged(playType);
        boolean singleMode = playType == 1;
        int maxQuality = 1;
        // Payment tags set the quality cap: "2" gives 2 and "3" gives 3, and the last matching tag
        // wins, so the list "3","2" ends at 2; no match keeps 1.
        for (int i = 0; i < videoContent.getPaymentTagList().size(); i++) {
            if (videoContent.getPaymentTagList().get(i).equals("2")) {
                maxQuality = 2;
            } else if (videoContent.getPaymentTagList().get(i).equals("3")) {
                maxQuality = 3;
            }
        }
        if (!TextUtils.isEmpty(poster.episodeName)) {
            videoContent.setEpisodeName(poster.episodeName);
        }
        ArrayList<VideoPoster> trailerList = videoContent.getRelatedTrailerList();
        Logger.error(LOG_TAG, "20200618 mTrailerList:" + trailerList.toString());
        Logger.error(LOG_TAG, "20200618 switchVideo NextPoster poster:" + poster.chineseName + "/" + poster.englishName
                + " , getMediaInfo:" + getPlayActivity().getBasePlayer2().getMediaInfo().getStreamingId());
        // Restarts the live report window, so logLiveChannel counts ten minutes from this switch.
        isFirstPlay = true;
        lastPlayTime = new Date().getTime();
        // Single mode or a player without UHD support always drops to quality 1, whatever the
        // caller asked for.
        if (!getPlayActivity().getBasePlayer2().isUhdSupported() || singleMode) {
            quality = 1;
        }
        getPlayActivity().selectedQuality = quality;
        Logger.debug(LOG_TAG, "20200618 rePlay() streamId:" + videoContent.getStreamingId() + " fouce:"
                + getPlayActivity().selectedQuality);
        // poster.sort − 1 turns the 1-based sort into an index. The player is paused right after
        // this request has been issued.
        new PosterStreamResponse(this, getPlayActivity(), videoContent, trailerList, poster,
                getPlayActivity().autoPlay, quality, isMain, forceReplay, poster)
                .switchVideo(videoContent, poster, singleMode, maxQuality, poster.sort - 1, playType, false);
        getPlayActivity().getBasePlayer2().pause();
    }

    /**
     * Index of the episode page row in rowsAdapter: 2 below the range row, 1 when addOtherRows
     * leaves the range row out.
     */
    int episodeRowIndex = 2;
    final int defaultRowIndex = 0;
    final int relatedRowIndex = 3;

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.debug(LOG_TAG, "20191128 onKeyDown event:" + event + " isSelectEpisodeListRows:" + isSelectingEpisode);

        // at the edge of an episode page, move to the previous or next range
        if (isSelectingEpisode) {
            // Returning true consumes the key; returning false lets leanback move focus normally
            // inside the page.
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {

                Logger.debug(LOG_TAG, "20191128 SelectDrame keyCode:KEYCODE_DPAD_LEFT selectPoster.position:" + selectedPoster.position + " selectPoster.sort:" + selectedPoster.sort + " preDrama.position:" + prevDrama.selectedIndex);
                // At the first card, paging left goes to prevDrama and focuses its last card (9).
                // When prevDrama is the current range, the key is swallowed so focus stays.
                if (selectedPoster.position <= 0) {
                    if (prevDrama.focusedIndex == selectedDrama.focusedIndex) {
                        return true;
                    } else {
                        episodeSelectPos = 9;
                        setSelectedDrama(prevDrama);
                        dramaPresenter.selectDrama(selectedDrama.focusedIndex);
                        Logger.debug(LOG_TAG, "20191128 SelectDrame keyCode:KEYCODE_DPAD_LEFT isSelectEpisodeListRows:" + isSelectingEpisode);
                        return true;
                    }
                } else {
                    return false;
                }

            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                Logger.debug(LOG_TAG, "20191128 SelectDrame keyCode:KEYCODE_DPAD_RIGHT selectPoster.position:" + selectedPoster.position + " selectPoster.sort:" + selectedPoster.sort + " preDrama.position:" + nextDrama.selectedIndex);

                // Example: on card 9 of range 11~20, right loads range 21~30 and focuses card 0.
                // On the last range nextDrama equals the current one, so the key is swallowed.
                if (selectedPoster.position >= 9) {
                    if (nextDrama.focusedIndex == selectedDrama.focusedIndex) {
                        return true;
                    } else {
                        episodeSelectPos = 0;
                        setSelectedDrama(nextDrama);
                        dramaPresenter.selectDrama(selectedDrama.focusedIndex);
                        Logger.debug(LOG_TAG, "20191128 SelectDrame keyCode:KEYCODE_DPAD_LEFT isSelectEpisodeListRows:" + isSelectingEpisode);
                        return true;
                    }
                } else {
                    return false;
                }
            }
        }
        return false;
    }


    private int maxFastTurnTimes = 3;
    private final int KEY_LEFT = 21;


    ArrayList<ChannelRow> dramaList = new ArrayList<>();
    ChannelRow prevDrama;
    ChannelRow selectedDrama;
    ChannelRow nextDrama;
    boolean hasSelectedDrama = false;
    final int MODE_NONE = 0;
    final int MODE_SINGLE = 1;

    /**
     * Episode pages keyed by their range's first episode number, as passed to replaceEpisodeRows;
     * a hit rebuilds the page without a request.
     */
    HashMap<Integer, ArrayList<Poster>> episodeCache = new HashMap<>();

    /**
     * Loads the page first, then finds the neighbours: selectedIndex 11 gives range 1, so
     * prevDrama is range 0 and nextDrama is range 2, or the range itself when it is the last.
     */
    private void setSelectedDrama(ChannelRow drama) {
        replaceEpisodeRows(getPlayActivity().getVideoContent(), drama.selectedIndex, episodeRowsAdapter);
        selectedDrama = drama;

        for (int i = 0; i < dramaList.size(); i++) {

            if (i == drama.selectedIndex / 10) {
                if (i >= 1) {
                    prevDrama = dramaList.get(i - 1);
                } else {
                    prevDrama = selectedDrama;
                }
                // At either end the neighbour is the selected range itself, which is how onKeyDown
                // recognises that there is no further page.
                if (i >= dramaList.size() - 1) {
                    nextDrama = selectedDrama;
                } else {
                    nextDrama = dramaList.get(i + 1);
                }
            }

        }
        Logger.debug(LOG_TAG,
                "20191128 Lyon PlayDrama episode  select selectDrama=" + selectedDrama.label +
                        " preDrama=" + prevDrama.label + " nextDrama=" + nextDrama.label + " drama:" + drama.selectedIndex);
    }

    private void replaceEpisodeRows(VideoContent content, int position, ArrayObjectAdapter episodeAdapter) {
        // Asking again for the page already shown is a no-op, so focusing the same range
        // repeatedly does not reload it.
        if (position == lastEpisodeNum) {
            Logger.debug(LOG_TAG, "20191128 戲劇集數儲存 HashMap has data?  positon==oldepisodeNum positon:"
                    + position + " oldepisodeNum:" + lastEpisodeNum);
            return;
        }
        try {
            // Updated before the cache lookup or request, so a repeat call for the same page
            // returns early even while its request is still pending.
            lastEpisodeNum = position;
            // Converts the 1-based first episode to a 0-based offset: 1 → 0, 11 → 10, 21 → 20. The
            // request asks for 10 items from there.
            int startIndex = position / 10 * 10;
            Logger.debug(LOG_TAG, "20190419 EpisodeListGetAPI content Id :" + ((TVPlayActivity) getActivity()).contentId);
            // A cached page refills the adapter and the episodes list together, so card positions
            // and Episode indices stay aligned.
            if (episodeCache.containsKey(position)) {
                ArrayList<Poster> cachedPosters = episodeCache.get(position);
                Logger.debug(LOG_TAG, "20191128 戲劇集數儲存 HashMap has data? " + episodeCache.containsKey(position) + ":"
                        + cachedPosters.size());
                episodeAdapter.clear();
                episodes = new ArrayList<>();
                for (int i = 0; i < cachedPosters.size(); i++) {
                    Poster poster = cachedPosters.get(i);
                    episodes.add(poster.toEpisode());
                    episodeAdapter.add(poster);
                }
                refreshEpisodeRow(episodeAdapter);
            } else {
                // On a miss, EpisodeListCallback is given the adapter, the offset and the page
                // key.
                new EpisodeListCallback(this, getActivity(), ((TVPlayActivity) getActivity()).contentId, content.getContentType(),
                        startIndex, 10, episodeAdapter, position, content, startIndex);
            }
        } catch (Exception e) {
            Logger.error(LOG_TAG, "replaceEpisodeRows:" + CommonUtils.formatStackTrace(e));
        }
    }

    void refreshEpisodeRow(ArrayObjectAdapter episodeAdapter) {
        // Replacing the row, not only the adapter contents, makes rowsAdapter report a change at
        // episodeRowIndex so the row is rebound.
        HeaderItem episodeHeader = new HeaderItem(getString(R.string.chose_episode));
        ScheduleRow scheduleRow = new ScheduleRow(episodeHeader, episodeAdapter);
        Logger.debug(LOG_TAG, "20191128 戲劇集數儲存 EpisodeListRowAdapter:" + episodeAdapter.size()
                + " episodeSelectPos:" + episodeSelectPos);
        rowsAdapter.replace(episodeRowIndex, scheduleRow);
        if (episodeSelectPos != 0) {
            // A non-zero card position posts ControlRefreshTask 100 ms later, on a Handler bound
            // to the calling thread's looper.
            new Handler().postDelayed(new ControlRefreshTask(this), 100);
        }
    }


    /**
     * Created with the fragment on the constructing thread's looper; it carries hideControlsTask
     * and pendingSwitchTask.
     */
    Handler uiHandler = new Handler();

    /**
     * Shared by nextSpeedStep for fastTurnTask and by notifyMenuChanged for message 0.
     */
    protected Handler fastTurnHandler = new NotifyDataHandler(this);

    Runnable fastTurnTask = new RefreshStarter(this);

    ControlClickListener controlClickListener;
    ViewClickListener viewClickListener;
    PlayButtonListener playButtonListener;
    ControlVisibilityListener controlsListener;

    /**
     * Each setter replaces the previous listener; null is stored as given.
     */
    public void setControlVisibilityListener(ControlVisibilityListener listener) {
        controlsListener = listener;
    }

    public void setPlayButtonListener(PlayButtonListener listener) {
        playButtonListener = listener;
    }

    public void setViewClickListener(ViewClickListener listener) {
        viewClickListener = listener;
    }

    public void setControlClickListener(ControlClickListener clickListener) {
        controlClickListener = clickListener;
    }

    public void setOverviewListener(OverviewPresenter.OnItemClickListener listener) {
        overviewListener = listener;
    }

    VideoContent videoContent;

    /**
     * Keeps the fragment and the activity on the same content object. A missing activity is only
     * logged, but a null argument throws at the final log line.
     */
    protected void setVideoContent(VideoContent videoContent) {
        this.videoContent = videoContent;
        try {
            if (getPlayActivity() != null) {
                getPlayActivity().setVideoContent(videoContent);
            }
        } catch (NullPointerException e) {
            Logger.debug(LOG_TAG, "" + CommonUtils.formatStackTrace(e));
        }
        Logger.debug(LOG_TAG, "setVideoContent :" + videoContent.toString());
    }

    /**
     * Total length in milliseconds as set by setCurrentTime(long); setCurrentTime(long, boolean)
     * logs it beside the current position.
     */
    int duration = 0;
    // milliseconds per seek bar step
    int progressUnit = 1000;

    /**
     * Despite its name, this sets the total length: 5 400 000 ms gives a seek bar max of 5400, and
     * each key step moves 10 of those, that is 10 s. The int cast holds lengths only up to
     * Integer.MAX_VALUE ms.
     */
    protected void setCurrentTime(long positionInMs) {
        duration = (int) positionInMs;
        Logger.debug(LOG_TAG, "setCurrentTime mDuration(" + duration + ")" + CommonUtils.formatDuration((long) duration));
        seekBar.setMax(duration / progressUnit);
        seekBar.setKeyProgressIncrement(keyProgressIncrement);
        playerControls.getDurationText().setText(CommonUtils.formatDuration(positionInMs));

    }

    /**
     * Updates the current-time text always and the seek bar only when not scrubbing, so a thumb
     * being dragged is not pulled back. Example: 70 000 ms sets progress 70.
     */
    protected void setCurrentTime(long currentTime, boolean isScrubing) {
        Logger.debug(LOG_TAG, "setCurrentTime current:" + currentTime);

        String currentTimeStr = CommonUtils.formatDuration(currentTime);

        playerControls.getCurrentTimeText().setText(currentTimeStr);

        int currentTimeInt = (int) currentTime;

        try {
            Logger.debug(LOG_TAG, "setCurrentTime (" + currentTimeStr + ") seekBar: "
                    + currentTimeInt + "( " + currentTimeInt + "\\" + duration + ")");
            Logger.debug(LOG_TAG, "setCurrentTime (" + currentTimeStr + ") seekBar: "
                    + currentTimeInt + "( " + seekBar.getMax() + ") isSeek:" + isScrubing
                    + " timeSwitch:" + getPlayActivity().fastTurnEnabled);

            if (!isScrubing) {
                seekBar.setProgress(currentTimeInt / progressUnit);
            }

        } catch (NullPointerException e) {
            Logger.error(LOG_TAG, "" + CommonUtils.formatStackTrace(e));
        }
    }

    protected void setSeekEnabled(boolean enable) {
    }


    TextView titleText;
    TextView subtitleText;
    ImageView backgroundImage;

    ImageButton prevButton;
    ImageButton playPauseButton;
    ImageButton nextButton;

    SeekBar seekBar;
    /**
     * Preview panel for fast turns, made visible by updateFastTurnProgress.
     */
    RelativeLayout fastTurnLayout;

    ListView listView;

    /**
     * Removed from uiHandler in onDestroy.
     */
    Runnable pendingSwitchTask = new PlaybackThreadStarter(this);

    final void liveSwitchProgramName() {
        // Runs only for playType 4. setVideoContent first brings the activity's schedule up to
        // date. An empty program list returns early, and a selected index outside the list is
        // caught below.
        if (AppController.pendingCode == 4) {
            setVideoContent(videoContent);
            try {
                ArrayList<Program> programs = getPlayActivity().scheduler.getPrograms();
                int selectIndex = getPlayActivity().scheduler.getSelectedIndex();
                if (programs.size() <= 0)
                    return;
                Program currentProgram = programs.get(selectIndex);
                if (playerControls != null) {
                    playerControls.getEnglishTitleText().setText(currentProgram.getProgramName());
                    videoContent.setEnglishName(currentProgram.getProgramName());
                    setVideoContent(videoContent);
                }
                // The trailing ":00" is ignored, since SimpleDateFormat.parse(String) stops once
                // the pattern "yyyy/MM/dd HH:mm" is satisfied; only the hour is kept, so a start
                // time of 20:30 gives "20".
                String startDay = currentProgram.getStartDate() + " " + currentProgram.getStartTime() + ":00";
                String endDay = currentProgram.getEndDate() + " " + currentProgram.getEndTime() + ":00";
                SimpleDateFormat df2 = new SimpleDateFormat("yyyy/MM/dd HH:mm");
                try {

                    SimpleDateFormat hourFormat = new SimpleDateFormat("HH");
                    String startHour = hourFormat.format(df2.parse(startDay));
                    Logger.debug(LOG_TAG, "20210415 para1:" + startHour);
                    // The report is attempted only while the activity's isFirstOpen is true; a
                    // start that does not parse is logged and nothing is reported.
                    if (getPlayActivity().isFirstOpen) {
                        logLiveChannel(currentProgram, startHour);
                    }

                } catch (ParseException e) {
                    Logger.error(LOG_TAG, "20210426  " + CommonUtils.formatStackTrace(e));
                }
            } catch (NullPointerException ne) {
                Logger.error(LOG_TAG, "LiveSwitchProgramName :" + CommonUtils.formatStackTrace(ne));
            } catch (IndexOutOfBoundsException n) {
                Logger.error(LOG_TAG, "LiveSwitchProgramName :" + CommonUtils.formatStackTrace(n));
            }
        }
    }

    // Reports the live channel once it has been watched for at least ten minutes.
    private void logLiveChannel(Program currentProgram, String startHour) {
        // Example: a switch at time T followed by a check 9 minutes later gives 540 000 < 600 000
        // and no report; a check at 11 minutes reports once and clears isFirstPlay.
        long nowTime = new Date().getTime();
        long offsetTime = nowTime - lastPlayTime;
        boolean isOver = offsetTime >= LIVE_TIMEOUT_MS;
        Logger.debug(LOG_TAG, "Google Firebase Analytics playLiveChannel channel_name live_channel isOver:"
                + isOver + " offsetTime:" + offsetTime + " nowTime:" + nowTime);
        // Event channels are never reported, but isFirstPlay is cleared for them too, so the
        // report does not retry for that period.
        if (isOver && isFirstPlay) {
            isFirstPlay = false;
            if (AppController.getInstance().getGoogleServiceHelper() != null && !selectedPoster.eventChannel) {
                AppController.getInstance().getGoogleServiceHelper().playLiveChannel(selectedPoster.chineseName,
                        currentProgram.getProgramName(), startHour, "觀看");
            }
        }
    }

    /**
     * Used only by startTimeUpdate, which keeps one pending timeUpdateTask at a time.
     */
    private Handler timeUpdateHandler = new Handler();
    Runnable timeUpdateTask = new FastTurnTask(this);

}
