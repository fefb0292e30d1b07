/*
 * Runs full-screen video playback on a player controller shared through AppController and held in
 * the static basePlayer. onCreate rebuilds the video content, poster, episode list and stream
 * response from SessionCache JSON and intent extras, then attaches a TVPlayFragment for the
 * on-screen controls. It opens the stream through openUrl for special-event channels or through
 * openContent otherwise. Both paths reset mediaInfoList and currentMediaInfo, set
 * AppController.pendingCode from the play type and finish in openMedia2, which attaches this
 * activity to the player, applies the media info and adds the surface view. onKeyDown routes
 * remote keys to seeking, play/pause, speed changes and live channel switching, and onPause,
 * onStop and onDestroy release the player according to exitPending.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvinex.OSMPPlayer.VOOSMPType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.MainActivity;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.Object.Program;
import net.drarevex.fetvod.tv.TVDetial.DetialActivity;
import net.drarevex.fetvod.tv.TVDetial.Object.AudioProperty;
import net.drarevex.fetvod.tv.TVDetial.Object.Episode;
import net.drarevex.fetvod.tv.TVDetial.Object.FinalPlay;
import net.drarevex.fetvod.tv.TVDetial.Object.Subtitle;
import net.drarevex.fetvod.tv.TVDetial.Object.VideoContent;
import net.drarevex.fetvod.tv.TVDetial.Object.VideoPoster;
import net.drarevex.fetvod.tv.TVPlay.Ui.NextButton;
import net.drarevex.fetvod.tv.TVPlay.program.ProgramDialog;
import net.drarevex.fetvod.tv.TVPlay.menu.TrackInfo;
import net.drarevex.fetvod.tv.TVPlay.voPlayer.MediaInfo;
import net.drarevex.fetvod.tv.TVPlay.voPlayer.MediaPlayerController;
import net.drarevex.fetvod.tv.TVPlay.voPlayer.MediaTrack;
import net.drarevex.fetvod.tv.TVPlay.voPlayer.PlayerUtils;
import net.drarevex.fetvod.tv.Tool.AppConstants;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.CustomDialog;
import net.drarevex.fetvod.tv.Tool.ToastUtil;
import net.drarevex.fetvod.tv.Tool.box.BoxTool;
import net.drarevex.fetvod.tv.config.ServerConfig;
import net.drarevex.fetvod.tv.util.SessionCache;
import net.drarevex.fetvod.tv.util.SettingsPrefs;
import net.drarevex.fetvod.tv.util.UserPrefs;

public class TVPlayActivity extends TVPlayActivityBase {
    String  TAG = TVPlayActivity.class.getName();


    /**
     * Built in onCreate as an ActivityPosterDialog. For play type 4, setVideoContent reads its
     * selected Program, so it has to exist before setVideoContent runs.
     */
    ProgramDialog scheduler;
    lib.json.JsonArray    scheduleArray;


    /**
     * While true, getMediaSession2 treats the device like an MSO or special-1080i box: it drops
     * 1080-height tracks and takes labels from AppConstants.RESOLUTION_LABELS instead of
     * "<height>p".
     */
    boolean                    isLowEndDevice    = false;
    /**
     * When true, selectProfile calls play() on the player before it applies the chosen profile.
     */
    boolean                    resumeAfterSwitch = false;
    /**
     * The key handler's logs for PLAYBACK_SPEEDS indices 0 to 3 read X0.5, X1, X1.5 and X2, which
     * is the order of these labels.
     */
    final String[]             speedLabels       = new String[] {             //影片播放速度標籤集合
            AppController.getInstance().getString(R.string.speed_half),       //0.5
            AppController.getInstance().getString(R.string.speed_normal),     //1
            AppController.getInstance().getString(R.string.speed_15x),        // 1.5
            AppController.getInstance().getString(R.string.speed_double),
                                                                             };
    /**
     * Shown in place of any track whose label is exactly "Auto" when getMediaSession2 builds the
     * profile titles.
     */
    public final String autoProfileText    = AppController.getInstance().getString(R.string.PROFILE_TEXT_0);

    /**
     * The three values work out to 30, 35 and 40 seconds.
     */
    int[] skipSeconds = new int[] {
        30,
        30 + 5,
        30 + 10
                                  };

    /**
     * Read from the DetialActivity.contentIdExtraKey extra in onCreate, with -1 when the extra is
     * absent. playNextEpisode passes it to NextEpisodePosterCallback as the content to look up.
     */
    int contentId=-1;


    final  int MAX_VOLUME        = 99;

    final  int DEFAULT_SKIP_SEC  = 30;

    /**
     * Cached profile titles. openUrl, openContent and switchProfile set it to null, so a list from
     * the previous stream is dropped whenever the source changes.
     */
    String[]   profileNames         = null;
    boolean    isFirstOpen          = true;


    /**
     * openMedia2 adds a surface view only while this is true. It then clears the flag and posts
     * surfaceRunnable 1500 ms later.
     */
    boolean       needsSurface           = true;
    Runnable      surfaceRunnable        = new ActivityFlagTask(this);


    /**
     * Content ids that cause getMediaInfo to return false. For a poster with one of these ids,
     * loadSubtitles adds no leading "no show" entry and onCreate resets playbackOffset to 0.
     */
    private int[] subtitleOffIds = new int[]{
                                             1169,
                                             1170,
                                             1171,
                                             1200,
                                             1394,
                                             1458,
                                             1457,
                                             18371,
                                             1525,
                                             1526,
                                             1549,
                                             1550,
                                             1703,
                                             1702,
                                             1701,
                                             1700,
                                             1818,
                                             1819,
                                             1820,
                                             1963,
                                             1964,
                                             1965,
                                             2087,
    };

    /**
     * Runs timeoutRunnable. refreshSource schedules it with the event delay, and onPause and the
     * non-1 source branch of refreshSource cancel it.
     */
    Handler       handler                = new ActivityMessageHandler(this);
    Runnable      timeoutRunnable        = new ActivityThreadStarter(this);

    /**
     * Gives other classes static access to the same controller instance that onCreate takes from
     * AppController.getPlayer2().
     */
    public static MediaPlayerController getBasePlayer(){
        return basePlayer;
    }



    /**
     * Uses SettingsPrefs.getSourceFrom to pick the source. For any value other than 1 it exits the
     * player and cancels the pending timeout. For 1 it reopens the stream from the second-player
     * home URL if that URL is non-empty. It then offers an exit dialog when an event channel is
     * playing while recognition is active. Last, it schedules the special-event runnable. A null
     * player or poster surfaces as a NullPointerException, which is logged, and the remaining
     * steps are skipped.
     */
    final void refreshSource() {
        String eventUrl = SettingsPrefs.getSecondPlayerHome(context);

        if (SettingsPrefs.getSourceFrom(context) != 1) {
            exitPlayer();
            handler.removeCallbacks(timeoutRunnable);
        }else {
            if (getStreamId() != eventUrl && !TextUtils.isEmpty(eventUrl)) {
                Logger.verbose(TAG, "GetSpecialEventUrl setMediaInfo openContent vod url = " + eventUrl);
                // reopenMedia reuses currentMediaInfo rather than rebuilding it, so the new URL
                // must be written both to the stream id and to the media info before the reopen.
                setStreamId(eventUrl);
                currentMediaInfo.setVideoURL(eventUrl);
                reopenMedia();
            }
        }

        try {
            Logger.debug(TAG, "2019GH changeSource to Youtube \n isPlaying:" + basePlayer.isPlaying() + " \n is eventChannel:" + nextPoster.eventChannel + " \nis cchange to youtube:" + AppController.getInstance().isRecognitionActive());
            if(basePlayer.isPlaying()&&nextPoster.eventChannel&& AppController.getInstance().isRecognitionActive()){
                String change_to_youtube_reboot = context.getResources().getString(R.string.change_to_youtube_reboot);
                new CustomDialog(context, change_to_youtube_reboot, true, R.drawable.wrong,new ActivityExitListener(this));
            }

            Logger.error(TAG,"2019GH setPlayView GetSpecialEventDectet original_Chal:"+eventUrl);

            //特殊事件
            if (!AppController.getInstance().isEventFinished() && AppController.getInstance().isForegroundApp()) {
                int specialEventShowTime = AppController.getInstance().getEventDelaySeconds();
                handler.postDelayed(timeoutRunnable, specialEventShowTime * 1000);
            }

        }catch (NullPointerException ex){
            Logger.error(TAG, "" + CommonUtils.formatStackTrace(ex));

        }
    }
    //切換暫停或播放
    final void togglePlayPause() {

        playerProgress.updatePlayPauseButton(getBasePlayer2().isPlaying());

        if (getBasePlayer2().isPlaying()) {
            getBasePlayer2().pause();
            if(AppController.getInstance().getGoogleServiceHelper()!=null) {
                AppController.getInstance().getGoogleServiceHelper().logPlayerButton("\u66ab\u505c");
            }
        }
        else {
            getBasePlayer2().play();

            if(AppController.getInstance().getGoogleServiceHelper()!=null) {
                AppController.getInstance().getGoogleServiceHelper().logPlayerButton("\u64ad\u653e");
            }
        }
    }





    /**
     * Builds the Chinese names in audioTrackList order, so position i in the returned list is the
     * trkIndex that selectAudioTrack expects for that track.
     */
    final  List<String> getAudioTrackNames() {
        List<String> names = new ArrayList<String>();
        for (int i=0; i<audioTrackList.size(); i++)
            names.add(audioTrackList.get(i).getChineseName());

        return names;
    }
    /**
     * Builds the names in subtitleList order. When loadSubtitles added its "no show" entry, that
     * entry comes first at index 0.
     */
    final  ArrayList<String> getSubtitleNames() {
        ArrayList<String> names = new ArrayList<String>();
        for (int i=0; i<subtitleList.size(); i++)
            names.add(subtitleList.get(i).name);

        return names;
    }


    /**
     * Always passes false, so the stream is not moved to lastPosition. Any resume point has to be
     * carried in currentMediaInfo already.
     */
    private  void reopenMedia() {
        openMedia2(false);
    }

    /**
     * 播放器清空釋放
     */
    private void releasePlayer2() {

        if (basePlayer.getMediaInfo() != null) {
            if(basePlayer.getPlayerState()!= VOOSMPType.VO_OSMP_STATE.VO_OSMP_STATE_INITIALIZED) {
                Logger.error(TAG, "playerRelease playerController.close()");
                releasePlayer();
                basePlayer.close();
            }
        }
    }



    /**
     * Stores the offset in playbackOffset, hands the same value to selectSubtitle, and sets it as
     * the start offset in the player config.
     */
    final void  setBasePlayerBufferOffset(int newOffset) {
        playbackOffset = newOffset;
        basePlayer.selectSubtitle(newOffset);
        basePlayer.getPlayerConfig().setStartOffset(newOffset);
    }
    final void  setPlaybackModeValue(int mode) {
        this.playbackMode = mode;
    }



    /**
     * Sets isContinuePlay and captures the current position and media info. newProfile 2 reopens the
     * stream at quality 2 (high profile), and any other value at quality 1.
     */
    private void  switchProfile(int newProfile) {
        // isContinuePlay is set first, so the switched stream resumes. The position and media info
        // are read from the player after switchVideo has been issued.
        isContinuePlay = true;


        try {
            if (newProfile == 2) {
                playerProgress.switchVideo(nextPoster, 2, false, true);
            } else {
                playerProgress.switchVideo(nextPoster, 1, false, true);
            }
        }catch (NullPointerException nex){
            Logger.error(TAG, "" + CommonUtils.formatStackTrace(nex));
        }


        currentTime = getBasePlayer2().getPosition();
        Logger.debug(TAG,"update currentTime:"+currentTime);

        currentMediaInfo = getBasePlayer2().getMediaInfo();
        // updatePlayProgress is skipped when pendingCode is 4 (set by openUrl and by play type 4)
        // or 1 (set by play type 1 and by the default branch of openContent). For codes 2 and 3
        // the captured position is recorded.
        int  code = AppController.pendingCode;
        if (code!=4&&code!=1) {
            updatePlayProgress(currentTime, currentMediaInfo);
        }
        profileNames = null;

    }

    /**
     * 是否提供「不顯示字幕」選項(內容在 subtitleOffIds 中則不提供)
     */
    protected  boolean getMediaInfo() {
        // Stays true when nextPoster is null or its contentId matches none of the subtitleOffIds
        // entries. The loop does not stop at a match, but one match is enough to make the result
        // false.
        boolean hasNoSubtitle = true;

        try {
            if (nextPoster != null) {
                for (int i = 0; i < subtitleOffIds.length; i++) {
                        if (nextPoster.contentId == subtitleOffIds[i]) {
                            hasNoSubtitle = false;
                        }
                }
            }
        }catch (NullPointerException ex){
            Logger.error(TAG,"ShowSubtitleTrunOff() :"+ex);
        }
        return  hasNoSubtitle;
    }

    /**
     * Builds the quality menu titles from the player's media tracks. Tracks of height 320 or 480
     * are removed, as are 1080 tracks on restricted boxes and any track labelled "0". When the
     * player reports auto zoom, a lowest or high profile entry may be added. Each remaining track
     * is then mapped to a display title. For example, on an ordinary box the tracks Auto (height
     * 0), 1080, 720 and 480 become the autoProfileText, "1080p" and "720p". The method returns
     * null when the player has no tracks.
     */
    protected  String [] getMediaSession2() {

        ArrayList<MediaTrack> mediaTracks = basePlayer.getMediaTracks();

        if (mediaTracks != null && mediaTracks.size() > 0) {
            String[] videoTitles;
            Logger.debug(TAG, "profile 2 size:" + mediaTracks.size());

            // The loop walks from the end, so removing index i shifts only elements that have
            // already been visited, and no track is skipped.
            for (int i = mediaTracks.size() - 1; i > -1; i--) {
                Logger.debug(TAG, "profile 2 :" + mediaTracks.get(i).getLabel() + " resolutionHeight:" + mediaTracks.get(i).getHeight());

                if (mediaTracks.get(i).getHeight() == 320) {
                    Logger.debug(TAG, "profile 2 remove :" + mediaTracks.get(i).getLabel());
                    mediaTracks.remove(i);
                } else if (mediaTracks.get(i).getHeight() == 480) {
                    Logger.debug(TAG, "profile 2 remove :" + mediaTracks.get(i).getLabel());
                    mediaTracks.remove(i);
                }else if (mediaTracks.get(i).getHeight()== 1080 && (BoxTool.isMsoBox() || isLowEndDevice||BoxTool.isSpecial1080i())){
                    //移除1080p清單
                    Logger.debug(TAG, "20210118 profile 2 remove :" + mediaTracks.get(i).getLabel());
                    mediaTracks.remove(i);

                }else if(mediaTracks.get(i).getLabel().equals("0")){
                    //移除0清單
                    Logger.debug(TAG, "20210118 profile 2 remove :" + mediaTracks.get(i).getLabel());
                    mediaTracks.remove(i);
                }
            }

            if (basePlayer.isAutoZoom()) {
                boolean isShowZero = true;
                //增加 0 lowst_profile or high_profile

                if (getStreamId().contains(KEY_LOW_PROFILE)) {

                    MediaTrack mediaTrack = new MediaTrack(mediaTracks.size(), 0, 0, getString(R.string.lowst_profile), "", getString(R.string.lowst_profile));
                    for (int i = 0; i < mediaTracks.size(); i++) {
                        if (mediaTracks.get(i).getLabel().equals(mediaTrack.getLabel())) {
                            isShowZero = false;
                            break;
                        }
                    }
                    if (isShowZero) mediaTracks.add(mediaTrack);
                } else if (getStreamId().contains(KEY_HIGH_PROFILE)) {
                    MediaTrack mediaTrack = new MediaTrack(mediaTracks.size(), 0, 0, getString(R.string.high_profile), "", getString(R.string.high_profile));
                    for (int i = 0; i < mediaTracks.size(); i++) {
                        if (mediaTracks.get(i).getLabel().equals(mediaTrack.getLabel())) {
                            isShowZero = false;
                            break;
                        }
                    }
                    if (isShowZero) mediaTracks.add(1, mediaTrack);

                }

            }
            Logger.debug(TAG, "profile 3 size :" + mediaTracks.size());
            videoTitles = new String[mediaTracks.size()];
            for (int i = 0, index = 0; i < mediaTracks.size(); i++, index++) {
                Logger.debug(TAG, "profile 3 value :" + mediaTracks.get(i).getLabel());


                // The "Auto" label check runs before the auto zoom branch, so an Auto track always
                // shows autoProfileText. The synthetic profile entries keep their own text, and
                // height 2160 becomes PROFILE_TEXT_2160.
                if ("Auto".equals(mediaTracks.get(i).getLabel())) {
                    videoTitles[index] = autoProfileText;
                } else {

                    if (basePlayer.isAutoZoom()) {
                        //將0 變成 lowst_profile or high_profile
                        if (getString(R.string.lowst_profile).equals(mediaTracks.get(i).getLabel())) {
                            videoTitles[index] = getString(R.string.lowst_profile);
                            continue;
                        }else if(getString(R.string.high_profile).equals(mediaTracks.get(i).getLabel())){
                            videoTitles[index] = getString(R.string.high_profile);
                            continue;
                        }


                        //將2160 變成 2160p
                        if (2160 == mediaTracks.get(i).getHeight()) {
                            videoTitles[index] = getString(R.string.PROFILE_TEXT_2160);
                            continue;
                        }
                    }
                    // On restricted boxes the title is taken from RESOLUTION_LABELS by list
                    // position, not by height. Everywhere else the height is used, so a 720 track
                    // shows "720p".
                    if (BoxTool.isMsoBox() || isLowEndDevice || BoxTool.isSpecial1080i()) {
                        videoTitles[index] = AppConstants.RESOLUTION_LABELS[i];
                    } else {
                        videoTitles[index] = mediaTracks.get(i).getHeight() + "p";
                    }
                    Logger.debug(TAG, "20210118 profile 4  720 to 1080i:"+ videoTitles[index]);

                }
            }
            return videoTitles;
        }
        return null;
    }


    /**
     * Returns the current videoContent without touching the player.
     */
    protected VideoContent stopPlayerForUpdate() {
        return videoContent;
    }





    /**
     * 所有觸控事件進入點
     * @param ev
     * @return
     */
    @Override
    public  boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch calls tickle on the fragment before the event goes through normal dispatch,
        // so any touch anywhere on the screen reaches the controls fragment first.
        Logger.debug(TAG,"20171101  touch fragment isFadingEnabled:"+playerProgress.isFadingEnabled());
        playerProgress.tickle();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public  void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_layut);


        //初始化自己
        setActivity(this);
        context = this;



        // Defaults to -1 when the extra is missing. openContent branches on the values 1 to 4, and
        // any other value takes its default branch.
        playType = getIntent().getIntExtra(KEY_PLAY_TYPE, -1);

        Logger.debug(TAG, "playType=" + playType);

        try {

            String videoContentCache = SessionCache.getVideoContentCache(this);
            lib.json.ApiResponse videoContentJson = new lib.json.ApiResponse(videoContentCache);
            videoContent = new VideoContent(videoContentJson);
            Logger.debug(TAG, "toJson videoContent:" + videoContent.toString());

        }catch (NullPointerException nex){
            Logger.error(TAG, "toJson videoContent Exception:" + CommonUtils.formatStackTrace(nex));

        }catch (lib.json.JsonException jex){
            Logger.error(TAG,"videoContent Exception:"+CommonUtils.formatStackTrace(jex));
        }

        // Only play type 4 creates an ActivityCaptionAdapter, and it is built right after
        // videoContent has been parsed.
        if(playType == 4) {
            new ActivityCaptionAdapter(this,this);
        }

        contentId = getIntent().getIntExtra(DetialActivity.contentIdExtraKey,-1);

        Logger.debug(TAG,"20190419 onCreate vContentId:"+contentId);




        try {
            String posterCache = SessionCache.getPosterCache(this);
            lib.json.ApiResponse finalPosterJson = new lib.json.ApiResponse(posterCache);
            nextPoster = new Poster(finalPosterJson);

            Logger.debug(TAG, "toJson finalPoster eventChannel:" + nextPoster.eventChannel);
            Logger.debug(TAG, "toJson finalPoster:" + nextPoster.toString());



        } catch (NullPointerException nex) {
            Logger.error(TAG, "finalPoster Poster:" + CommonUtils.formatStackTrace(nex));

        } catch (lib.json.JsonException jex) {
            Logger.error(TAG,"finalPoster Exception:"+CommonUtils.formatStackTrace(jex));
        }





        try {
            currentEpisodeIndex = getIntent().getIntExtra(KEY_EPISODE, 0);
            Logger.debug(TAG,"gotoPlayActivity episodeIndex:"+currentEpisodeIndex);
        }catch (NullPointerException e){
            currentEpisodeIndex=0;
            Logger.error(TAG,"EPISODE:"+CommonUtils.formatStackTrace(e));
        }
        try {
            episodeIndex = getIntent().getIntExtra(KEY_POSITION, 0);
            Logger.debug(TAG,"releatePostione:"+episodeIndex);
        }catch (NullPointerException e){
            Logger.error(TAG,"POSITION:"+CommonUtils.formatStackTrace(e));
        }
        try {
            isComingEst = getIntent().getBooleanExtra(KEY_COMING_EST, false);
            Logger.debug(TAG, "isComingEST:" + isComingEst);
        }catch (NullPointerException e){
                Logger.error(TAG,"isComingEST:"+CommonUtils.formatStackTrace(e));
        }

        try {
            isUhdVideo= getIntent().getBooleanExtra(KEY_UHD_VIDEO, false);
            Logger.debug(TAG, " 4k isUHDVideo:" + isUhdVideo);
            // For UHD video, replayFocus is set to 2.
            if(isUhdVideo) {
                replayFocus = 2;
                Logger.debug(TAG,"rePlay()  fouce:" + replayFocus);
            }

        }catch (NullPointerException e){
           Logger.error(TAG, " 4k isUHDVideo:"+CommonUtils.formatStackTrace(e));
        }




        try {
            // The episode array arrives as a JSON string extra, and each element is wrapped again
            // as an ApiResponse to build an Episode. A missing extra or a null videoContent throws
            // a NullPointerException, which is caught, and videoContent then keeps whatever
            // episode list it had.
            String strEpisode = getIntent().getStringExtra(KEY_EPISODE_LIST);
            lib.json.JsonArray jsEpisodes = new lib.json.JsonArray(strEpisode);
            int  episodeNum = jsEpisodes.a();
            Logger.debug(TAG,"gotoPlayActivity episodeNum:"+episodeNum);
            ArrayList<Episode> episodeList = new ArrayList<>();
            for (int i=0; i< episodeNum; i++)
                episodeList.add(new Episode(new lib.json.ApiResponse(jsEpisodes.a(i).toString())));
            videoContent.setEpisodeList(episodeList);

        }catch (NullPointerException nex){
            Logger.error(TAG,"episodeNum EPISODELIST:"+CommonUtils.formatStackTrace(nex));


        }catch (lib.json.JsonException jex){
            Logger.error(TAG,"episodeNum Exception:"+CommonUtils.formatStackTrace(jex));
        }





        // Must come before setVideoContent below, because for play type 4 setVideoContent reads
        // the selected program from this scheduler.
        scheduler   = new ActivityPosterDialog(this,context,videoContent,nextPoster);
        scheduler.setProgramClickListener(new ScheduleClickListener(this));



        setVideoContent(videoContent);

        try {
            isContinuePlay = getIntent().getBooleanExtra(KEY_IS_CONTINUE_PLAY, false);
            Logger.debug(TAG, "接續播放 is continue play:" + isContinuePlay);
        }catch (NullPointerException e){
         Logger.error(TAG,"ISREPLAY:"+CommonUtils.formatStackTrace(e));
        }


        String streamingJson = SessionCache.getStreamCache(this);
        Logger.error(TAG,"response json:"+streamingJson);


        try {

            // Parsing and audio-track loading share one try block whose catch is empty. On a parse
            // failure streamResponse keeps its previous value, audioTrackList is left as it was,
            // and no error is logged.
            streamResponse = new  lib.json.ApiResponse(streamingJson);
            loadAudioTracks(streamResponse);
            if(SettingsPrefs.isShowMutileView(this)) {
                PlayerUtils.bindMultiView(streamResponse, videoContent, nextPoster);
            }

        }catch (NullPointerException | lib.json.JsonException  ex ){
        }


        playerProgress = new TVPlayFragment();



        if (videoContent!=null) {
            playerProgress.setVideoContent(videoContent);
        }

        try {
            // commitAllowingStateLoss lets the fragment replacement go through even after the
            // activity's state has been saved. An IllegalStateException is logged and does not
            // stop onCreate.
            FragmentTransaction trans = fragmentManager.beginTransaction();
            trans.replace(R.id.play_fragment, playerProgress, "CustomRowsFragment");
            trans.commitAllowingStateLoss();
        }catch (IllegalStateException ex){
            Logger.error(TAG,"IllegalStateException refreshHeaderFragment:"+ex);
        }

        playerProgress.setControlVisibilityListener(new SeekBarListener(this));
        playerProgress.setViewClickListener(new PlayClickListener(this));
        playerProgress.setControlClickListener(new ControlClickListener(this));
        playerProgress.setPlayButtonListener(new StopClickListener(this));
        playerProgress.setOverviewListener(new PlayActionListener(this));

        progressBar       = (ProgressBar) findViewById(R.id.progressBar);
        playerContainer   = (RelativeLayout) findViewById(R.id.surfaceLayout);
        playerContainer.setKeepScreenOn(true);

        nextButton        = (NextButton) findViewById(R.id.imgNextEpsiode);


        nextButton.setVisibility(View.GONE);


        chatRoomContainer = (RelativeLayout)findViewById(R.id.adRemainLayout);
        titleText         = (TextView) findViewById(R.id.adRemainText);
        bufferText        = (TextView) findViewById(R.id.bufferDurationerTxt);
        hintText          = (TextView) findViewById(R.id.TimeOutTxt);
        hintText.setVisibility(View.GONE);

        // The controller comes from AppController and is stored in the static basePlayer, so it
        // may still be playing from an earlier screen. That is why it is stopped here before the
        // flags are reset.
        basePlayer           = AppController.getInstance().getPlayer2();


        if(basePlayer.isPlaying()){
            stopPlayback();
        }


        resetPlayerFlags();



        int specialEventType = SettingsPrefs.getSpecialEventType(this);

        // With no videoContent, onCreate returns before any stream is opened and before the chat
        // button check.
        if(videoContent==null) return;

        if (!getMediaInfo()) playbackOffset = 0;

        // Special event types 3, 4 and 5 on an event channel choose a URL in stages. The
        // second-player home URL comes first, then the second-player channel when the home URL is
        // empty or playback was launched from the front page. If the chosen URL contains
        // KEY_LOW_PROFILE or the Widevine flag is set, the DASH channel and DASH home URLs replace
        // it under the same empty-or-front-page rule. An empty final URL falls back to
        // openContent.
        if (videoContent.eventChannel && (specialEventType == 4 || specialEventType == 5 || specialEventType == 3)) {

            try {
                String originalHome = SettingsPrefs.getSecondPlayerHome(context);
                Logger.debug(TAG, "2019GH eventChannel :" +originalHome);

                isFromFrontPage =getIntent().getBooleanExtra(KEY_FRONTPAGE,false);
                if(TextUtils.isEmpty(originalHome)||isFromFrontPage) {
                    originalHome = SettingsPrefs.getSecondPlayerChal(context);
                    Logger.debug(TAG,"2019GH eventChannel :" +originalHome +", isFromFrontPage:"+isFromFrontPage);
                }

                boolean isWidevine = UserPrefs.isWidevine(context);
                if(originalHome.contains(KEY_LOW_PROFILE) || isWidevine){
                    originalHome = SettingsPrefs.getOriginalChalDash(context);
                    Logger.debug(TAG,"20190910 eventChannel DASH:" +originalHome);

                    if(TextUtils.isEmpty(originalHome) || isFromFrontPage) {
                        originalHome = SettingsPrefs.getOriginalHomeDash(context);
                        Logger.debug(TAG,"20190910 eventChannel DASH :" +originalHome +", isFromFrontPage:"+isFromFrontPage);
                    }
                }

                if (TextUtils.isEmpty(originalHome)) {
                    Logger.error(TAG, "2019GH eventChannel Url= Null");
                    openContent(videoContent, streamResponse, nextPoster);
                } else {
                    openUrl(originalHome);
                }

            }catch (NullPointerException ex) {
                Logger.error(TAG, "vod url :" + CommonUtils.formatStackTrace(ex));
            }
        }else {
            try {
                openContent(videoContent, streamResponse, nextPoster);

            }catch (NullPointerException ex) {
                Logger.error(TAG, "" + CommonUtils.formatStackTrace(ex));
            }
        }


        //聊聊按鈕
        boolean isShowChatBtn =SettingsPrefs.isShowChatBtn(context);
        // The chat room is shown when the setting allows it. The extra helper call also requires
        // an event channel, expansion function 2 and a chat room that is actually showing.
        if(isShowChatBtn){
            showChatRoom();
        }
        if(nextPoster.eventChannel&&AppController.getInstance().getExpansionFunc()==2&&SettingsPrefs.isShowChatBtn(context)&&isChatRoomShown){
            getMediaSession2Helper();
        }
    }




    @Override
    protected  void onDestroy() {
        super.onDestroy();
        Logger.debug(TAG, "20190730 onDestroy");
        if(!exitPending) basePlayer.close();


        AppController.getInstance().cancelLoginTimeout();
    }

    /**
     * -2 takes the first FinalPlay's sort plus one, falling back to 0 on any error. Any other
     * value requests the episode list for nowEpisode + 1 through NextEpisodePosterCallback.
     */
    private void playNextEpisode(int nowEpisode) {

        Logger.debug(TAG,"20191211 FinalPlay nowEpisode:"+nowEpisode);

        // For -2 with sort 5 in the first FinalPlay, the index becomes 6. A missing or empty final
        // play list, or any other error, makes it 0.
        if(nowEpisode==-2){
            try {
                currentEpisodeIndex = ((FinalPlay) videoContent.getFinalPlays().get(0)).getSort() + 1;
            }catch (Exception ex){
                currentEpisodeIndex=0;
            }

        }else {
            Logger.debug(TAG,"getNextPoster contentId:" + nextPoster.contentId+" finalPoster.contentType:"+nextPoster.contentType);
            // The lookup uses the contentId read from the intent together with the poster's
            // content type, and requests episode nowEpisode + 1.
            new NextEpisodePosterCallback(this, this, contentId,nextPoster.contentType, nowEpisode+1, 1);
        }
    }

    @Override
    public  boolean onKeyDown(int keyCode, KeyEvent keyEvent) {

        Logger.debug(TAG, "isShowControlBar onKeyDown fragment isHidden ? :" + playerProgress.isControlsShowing());
        Logger.debug(TAG, " onKeyDown keyCode:" + keyCode + " KeyEvent:" + keyEvent);

        //--- 倒轉
        if ((keyCode == KeyEvent.KEYCODE_MEDIA_REWIND || keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS) && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {

            playerProgress.rewind();
            Logger.error(TAG, " onKeyDown keyCode:fragment.prev()");
            return true;
        }
        //--- 快轉
        if ((keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD || keyCode == KeyEvent.KEYCODE_MEDIA_NEXT) && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {

            playerProgress.fastForward();
            Logger.error(TAG, " onKeyDown keyCode:fragment.next()");
            return true;
        }
        // --- 播放暫停
        if ((keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == KeyEvent.KEYCODE_MEDIA_STOP) && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {

            togglePlayPause();
            Logger.error(TAG, " onKeyDown keyCode:PlayOrPause()");
            return true;
        }


        if (keyCode == 261  && keyEvent.getAction() == KeyEvent.ACTION_DOWN){
            // Plays the poster that openContent prepared for the next episode or trailer. When no
            // poster has been prepared, the key is consumed and nothing plays.
            if(poster!=null){
                playerProgress.playPoster(poster);
            }
            Logger.error(TAG, " onKeyDown keyCode:PLAY_NEXT()");
            return true;
        }

        if (keyCode == 264  && keyEvent.getAction() == KeyEvent.ACTION_DOWN){

            if(basePlayer!=null){
                try{
                    // Each of these speed keys sets one fixed PLAYBACK_SPEEDS index. Any exception
                    // from the player is swallowed, and the key is consumed either way.
                    float  newSpeed = AppConstants.PLAYBACK_SPEEDS[1];
                    basePlayer.setPlaybackSpeed(newSpeed);
                }catch (Exception ex){

                }
            }

            Logger.error(TAG, " onKeyDown keyCode:Play X1");
            return true;
        }


        if (keyCode == 265  && keyEvent.getAction() == KeyEvent.ACTION_DOWN){

            if(basePlayer!=null){
                try{
                    float  newSpeed = AppConstants.PLAYBACK_SPEEDS[0];
                    basePlayer.setPlaybackSpeed(newSpeed);
                }catch (Exception ex){

                }
            }

            Logger.error(TAG, " onKeyDown keyCode:Play X0.5");
            return true;
        }

        if (keyCode == 266 && keyEvent.getAction() == KeyEvent.ACTION_DOWN){

            if(basePlayer!=null){
                try{
                    float  newSpeed = AppConstants.PLAYBACK_SPEEDS[2];
                    basePlayer.setPlaybackSpeed(newSpeed);
                }catch (Exception ex){

                }
            }

            Logger.error(TAG, " onKeyDown keyCode:Play X1.5");
            return true;
        }

        if (keyCode == 267  && keyEvent.getAction() == KeyEvent.ACTION_DOWN){
            if(basePlayer!=null){
                try{
                    float  newSpeed = AppConstants.PLAYBACK_SPEEDS[3];
                    basePlayer.setPlaybackSpeed(newSpeed);
                }catch (Exception ex){

                }
            }
            Logger.error(TAG, " onKeyDown keyCode:Play X2");
            return true;
        }


        if(playType==4) {
            boolean isLiveSwitch = SettingsPrefs.isUseLiveSwitch(this);
            ArrayList<VideoPoster> relatedlist;

            // playerState holds the related-list index of the current channel, set by openUrl or
            // openContent. Left and right wrap around: with 5 related items, left from 0 goes to 4
            // and right from 4 goes to 0.
            int mediaInfo_currentIndex = playerState;
            int mediaInfo_nextIndex = 0;

            // Switching only happens when the live-switch setting is on and the controls are
            // hidden. With the controls showing, left and right fall through to the fragment
            // further down.
            if (isLiveSwitch && !playerProgress.isShowingControls) {
                Logger.debug(TAG, "20210316 onKeyDown mediaInfo_currentIndex:" + mediaInfo_currentIndex);
                relatedlist = videoContent.getRelatedList();
                //設定已選節目
                int listSize = relatedlist.size() - 1;
                Logger.debug(TAG, "20210316 onKeyDown relatedlist size:" + listSize);
                if (relatedlist.size() > 0) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {

                        mediaInfo_nextIndex = mediaInfo_currentIndex - 1;
                        if (mediaInfo_nextIndex < 0)
                            mediaInfo_nextIndex = listSize;
                        Poster relatedPoster = relatedlist.get(mediaInfo_nextIndex);
                        relatedPoster.position = mediaInfo_nextIndex;
                        relatedPoster.contentType = 1;
                        Logger.debug(TAG, "20210316 onKeyDown relatedlist poster:" + relatedPoster);
                        // The chosen related poster is forced to content type 1. Both episode
                        // indexes and the presenter's selected position are moved to the new
                        // index, so the next left or right press starts from it.
                        playerProgress.playPoster(relatedPoster);
                        playerProgress.showControlBar(false);
                        episodeIndex = mediaInfo_nextIndex;
                        currentEpisodeIndex = mediaInfo_nextIndex;
                        playerProgress.pagePresenter.setInitialSelectedPosition(mediaInfo_nextIndex);
                        return true;

                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {

                        mediaInfo_nextIndex = mediaInfo_currentIndex + 1;
                        if (mediaInfo_nextIndex > listSize)
                            mediaInfo_nextIndex = 0;
                        Poster relatedPoster = relatedlist.get(mediaInfo_nextIndex);
                        relatedPoster.position = mediaInfo_nextIndex;
                        relatedPoster.contentType = 1;
                        Logger.debug(TAG, "20210316 onKeyDown relatedlist poster:" + relatedPoster);
                        playerProgress.playPoster(relatedPoster);
                        playerProgress.showControlBar(false);
                        episodeIndex = mediaInfo_nextIndex;
                        currentEpisodeIndex = mediaInfo_nextIndex;
                        playerProgress.pagePresenter.setInitialSelectedPosition(mediaInfo_nextIndex);
                        return true;

                    }

                }

            }
        }

        if(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN ||keyCode == KeyEvent.KEYCODE_VOLUME_UP  || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE){
            return  super.onKeyDown(keyCode, keyEvent);
        }else {
            playerProgress.showControlBar(true);
            try {
                // While the next-episode button is visible, back either stops an ad replay or
                // hides the button, clears mediaOpening and puts focus back on the play button.
                // Any other key except enter or center is consumed here.
                if(nextButton.getVisibility()== View.VISIBLE) {
                    if((keyCode==KeyEvent.KEYCODE_BACK)){

                        if(isAdReplay){
                            stopPlayerForUpdate2();
                        }else {
                            nextButton.setVisibility(View.GONE);
                            mediaOpening=false;
                            playerProgress.playerControls.getPlayPurseButton().requestFocus();
                        }
                        return true;

                    }

                    if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                        //確認鍵繼續往下處理
                    } else
                        return true;
                }

            }catch (Exception nex){
                Logger.error(TAG, "Exception:" + CommonUtils.formatStackTrace(nex));
            }

            // When this activity is the task root, back also starts MainActivity. Processing
            // continues afterwards, so with the controls showing the player exits and the activity
            // finishes as well.
            if(keyCode == KeyEvent.KEYCODE_BACK&&isTaskRoot()){

                Intent intent = new Intent(this,MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }


            if((keyCode == KeyEvent.KEYCODE_BACK|| keyCode == KeyEvent.KEYCODE_ESCAPE) && playerProgress.isShowingControls ) {
                Logger.error(TAG, "20190730 KEYCODE_BACK");

                exitPlayer();
                finish();
                return true;
            }

            //---- 快轉/倒轉按鈕
            if( ((keyCode == KeyEvent.KEYCODE_ENTER)||(keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) && playerProgress.isShowingControls){
                // Enter or center seeks only when the fragment's next or previous button has
                // focus, the player has media info and fastTurnEnabled is true.
                if(playerProgress.nextButton.isFocused()){
                    if (basePlayer.getMediaInfo() != null) {
                        if (fastTurnEnabled) {
                            Logger.debug(TAG, "Fast Turn 快轉");
                            playerProgress.fastForward();
                        }
                    }
                }else if(playerProgress.prevButton.isFocused()){
                    if (basePlayer.getMediaInfo() != null) {
                        if (fastTurnEnabled) {
                            Logger.debug(TAG, " Fast Turn 倒轉");
                            playerProgress.rewind();
                        }
                    }
                }
            }


            if ((keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) ) {
                // Left and right reach the fragment's own handler, and super.onKeyDown runs only
                // when the fragment does not consume them.
                if (playerProgress.onKeyDown(keyCode, keyEvent)) return true;
            }
            return super.onKeyDown(keyCode, keyEvent);

        }

    }



    @Override
    protected  void onPause() {
        // Releases the player through the base class, pauses it if it is still playing, and
        // cancels the special-event runnable, so that runnable cannot fire while the screen is in
        // the background.
        super.onPause();
        Logger.debug(TAG, "20190730 onPause");
        if (basePlayer != null) {
            releasePlayer();
            if (basePlayer.isPlaying()) basePlayer.pause();
        }
        handler.removeCallbacks(timeoutRunnable);
    }

    @Override
    protected  void onResume() {
        super.onResume();
        exitPending = false;
    }

    @Override
    public  void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
        Logger.error(TAG, "onSaveInstanceState outState size:"+outState.size());
    }

    @Override
    protected  void onStop() {
        super.onStop();
        // Exits the player unless an exit is already pending. With onPause and onDestroy, this is
        // how the shared player gets released.
        Logger.error(TAG, "onStop toStop()");
        if(!exitPending) exitPlayer();
    }




    /**
     * Finishes the activity if mediaInfoList is empty. Otherwise the steps are: attach to the
     * player, stop and close a stream that is playing or paused, set the mute state, register the
     * recognition callback, apply currentMediaInfo, clear the container, and add a surface view if
     * one is still needed. asPreview resumes at lastPosition and sets isContinuePlay.
     */
    private void openMedia2(boolean asPreview) {

        if (mediaInfoList.size() <= 0) {
            Logger.error(TAG, "vod url no mediaInfo data!!");
            finish();
            return;
        }

        mediaOpening = true;

        //確定已受播放器event callback
        getBasePlayer2().attach(this);


        if (getBasePlayer2().getPlayerState() != VOOSMPType.VO_OSMP_STATE.VO_OSMP_STATE_INITIALIZED && (getBasePlayer2().getPlayerState() == VOOSMPType.VO_OSMP_STATE.VO_OSMP_STATE_PLAYING || getBasePlayer2().getPlayerState() == VOOSMPType.VO_OSMP_STATE.VO_OSMP_STATE_PAUSED)) {
            Logger.error(TAG, "openMedia() getBasePlayer().close()");
            getBasePlayer2().stop();
            getBasePlayer2().close();
        }

        ArrayList<String> streamInfoList=new ArrayList<>();
        // The UHD check receives a list that contains "6" only when the intent marked the video as
        // UHD. When CommonUtils reports UHD, the player starts muted, and it is unmuted otherwise.
        if(isUhdVideo){
            streamInfoList.add("6");
        }
        if(CommonUtils.isUhdVideo(context,streamInfoList)){
            getBasePlayer2().setMuted(true);

        }else{
            getBasePlayer2().setMuted(false);
        }

        // A debug build in engineer mode also mutes the player for one specific streaming id.
        if(AppController.isDebugMode()&&SettingsPrefs.isEngineerMode(context)&& videoContent.getStreamingId()==20200226) {
            getBasePlayer2().setMuted(true);
        }



        Logger.debug(TAG, "vod url is 4k UHD:" + basePlayer.isAutoZoom());



        AppController.getInstance().setRecognitionCallback(playerCallback);



        Logger.error(TAG, "EpisodeListGetAPI openMedia() mediaInfo:" + currentMediaInfo.getStreamingId());
        applyMediaInfo(currentMediaInfo);
        try {
            // 先清空之前添加的全部的视图view
            playerContainer.removeAllViews();
        }catch (NullPointerException ex){
            Logger.error(TAG,"initSurface removeAllViews error:"+CommonUtils.formatStackTrace(ex));
        }
        Logger.debug(TAG, "20171115 openMedia()  mediaInfo.path:" + currentMediaInfo.getVideoURL());
        Logger.debug(TAG, "20171115 openMedia()  surfaceLayout:" + playerContainer);
        if (asPreview) {

            // asPreview writes lastPosition into the player's current media info after
            // applyMediaInfo. This is what makes the preview path resume where it left off.
            basePlayer.getMediaInfo().setVideoPositionSec(lastPosition);
            isContinuePlay = true;
        }

        if (needsSurface) {
            playerContainer.addView(getBasePlayer2().createSurfaceView(true));
            needsSurface = false;
            handler.postDelayed(surfaceRunnable, 1500L);
        }

    }



    /**
     * Opens with asPreview false, so playback starts from the position held in the new media info.
     */
    public  void openUrl(String url) {
        openUrl(url, false);
    }


    // 設定串流資訊data
    private MediaInfo setMediaInfo(VideoContent videoContent) {

        // Builds the media info from videoContent and overrides its URL with the current stream
        // id, so setStreamId must run first. The result is also appended to mediaInfoList, which
        // is what keeps openMedia2 from finishing the activity. The loop over the related list
        // only logs each poster.
        MediaInfo mediaInfo =videoContent.toMediaInfo();
        mediaInfo.setVideoURL(getStreamId());

        mediaInfoList.add(mediaInfo);

        ArrayList  relatedList = videoContent.getRelatedList();

        Logger.debug(TAG," setMediaInfo row relatedlist:"+relatedList.toString());
        if(relatedList.size()>0){
            for (int i=0;i<relatedList.size();i++){
                Poster relatedPoster = (Poster) relatedList.get(i);
                Logger.debug(TAG,"setMediaInfo row header_related:"+relatedPoster.toString());
            }
        }

        return mediaInfo;
    }

    /**
     * 開啟vod path url
     * @param url
     */

    public  void openUrl(String url,boolean asPreview) {
        // A URL containing "/hdrm/" forces the Widevine path even when the user preference is off.
        // On that path ".../hdrm/x/playlist.m3u8" becomes ".../hdrm/x/manifest.mpd".
        profileNames = null;
        boolean isWidevine = UserPrefs.isWidevine(context);
        Logger.debug(TAG, "vod url is WIDEVINE:" + isWidevine);
        if(url.contains("/hdrm/")){
            isWidevine = true;
        }
        if (isWidevine) {
            url = url.replace("playlist.m3u8", "manifest.mpd");
        }
        url = normalizeUrl(url);

        setDefaultConfig(isWidevine);


        Logger.verbose(TAG,"20190910 Special Event opeContent setMediaInfo openContent vod url = "+url);
        // The stream id has to be set before setMediaInfo below, because setMediaInfo copies
        // getStreamId into the media info's URL.
        setStreamId(url);

        setPreview(false);


        // The old stream is released and mediaInfoList is replaced, so the list holds exactly the
        // one entry that setMediaInfo adds. pendingCode 4 marks this path as the event-channel
        // open.
        releasePlayer2();
        firstTime = new Date();
        mediaInfoList = new  ArrayList<>();
        currentMediaInfo = new MediaInfo();
        AppController.pendingCode = 4;
        currentMediaInfo = setMediaInfo(videoContent);

        playerState = episodeIndex;

        // The media info's ad rule is set to a random recognition delay derived from the poster's
        // loginMin.
        int  recognitionDelay = CommonUtils.randomRecognitionDelay(nextPoster.loginMin);
        currentMediaInfo.setAdRule(recognitionDelay);

        openMedia2(asPreview);

    }



    /**
     * Acts on the shared static player, so it works without an activity instance. It also clears
     * isAdReplay after either play or pause.
     */
    public static void setPlaying(boolean playing) {
        if (playing)
            basePlayer.play();
        else
            basePlayer.pause();

        isAdReplay = false;
    }



    /**
     * Clears and rebuilds audioTrackList from the response's trackList. Each TrackInfo keeps its
     * position in the list. If several tracks are marked main, the last one becomes
     * mainAudioTrack.
     */
    protected  void loadAudioTracks(lib.json.ApiResponse response) {
        lib.json.JsonArray json = response.o("trackList");
        int  trkLen = json.a();
        Logger.debug(TAG, "AudioTrack track Len :" + trkLen);
        audioTrackList.clear();
        for (int i=0; i<trkLen; i++) {
            TrackInfo trk = new TrackInfo(json.o(i),i);
            if (trk.isMainTrack()) mainAudioTrack = trk;
            audioTrackList.add(trk);
        }
    }

    /**
     * 開啟撥流位址完整邏輯
     * @param videoContent
     * @param response
     * @param finalPoster
     */
    protected  void openContent(VideoContent videoContent,lib.json.ApiResponse response,Poster finalPoster) {

        profileNames = null;
        if (response == null) {

            Logger.error(TAG, "openContent streamResponse == null");

            finish();
        }



        Logger.debug(TAG, "openContent StreamResponse:"+response);
        if(response!=null) {
            loadSubtitles(response);
        }

        if (videoContent != null) {

          Logger.debug(TAG,"20191211 FinalPlay openContent videoContent:"+videoContent.toString());
            if (!response.i("streaming")) {

                Logger.error(TAG, "openContent StreamResponse no url!");
                finish();
            }
            String filePath = response.r("streaming");


            // The startTime value is multiplied by 1000 here, and createMediaInfo divides it back,
            // so 90 becomes 90000 here and 90 seconds in the media info.
            long videoPos = response.n("startTime") * 1000;


            Logger.debug(TAG, "vod url openContent playTime:" + CommonUtils.formatDuration(videoPos) + ", url:" + filePath);


            //預設關閉
            if (!isContinuePlay) videoPos = 0L;

            try {
                // When ServerConfig.environment is not 0 and the 14th character of the URL is "p",
                // a toast is shown. A URL shorter than 14 characters throws, and that exception is
                // ignored.
                String checkAsPro = filePath.substring(13, 14);
                if (ServerConfig.environment!=0 && checkAsPro.equals("p")) {
                        ToastUtil.showToast(context, "如果無法播放，請確定安裝版本是否正確！ video url 為 PRO !! ");
                }
            }catch (Exception mex){
            }

            boolean isWidevine = UserPrefs.isWidevine(context);
            Logger.debug(TAG, "vod url is WIDEVINE:" + isWidevine);
            if(filePath.contains("/hdrm/")){
                isWidevine = true;
            }
            if (isWidevine) {
                filePath = filePath.replace("playlist.m3u8", "manifest.mpd");
            }
            filePath = normalizeUrl(filePath);

            // A null controller gets setDefaultConfig, and an existing one gets
            // setDefaultConfigForVod. The Widevine flag is passed to both.
            if(getBasePlayer2()==null){

                setDefaultConfig(isWidevine);
            }else {
                setDefaultConfigForVod(isWidevine);
            }

            Logger.verbose(TAG, "openContent setMediaInfo openContent vod url = " +filePath);
            setStreamId(filePath);


            boolean bHaveNextEpisode = response.l("haveNextEpisode");
            // The preview flag follows the response's haveNextEpisode value. The play type 1
            // branch below may recompute it.
            setPreview(bHaveNextEpisode);


            int nextCid = response.n("nextCid");
            int nextSid = response.n("nextSid");
            sNextEpisodeName = response.r("nextEpisodeName");

            Logger.verbose(TAG, "openContent sNextEpisodeName:"+sNextEpisodeName+", iNextCid = "+nextCid+", iNextSid:"+nextSid);
            releasePlayer2();

            firstTime       = new Date();
            mediaInfoList   = new  ArrayList<>();
            currentMediaInfo = new MediaInfo();

            Logger.debug(TAG, "20190318 playType :" + playType + " releatePostione:" + episodeIndex + "/" + videoContent.getRelatedList().size());

            // Episode playback keeps the start position and the next-episode ids and name in the
            // media info. playerState takes the current episode index.
            if (playType == 2) {

                AppController.getInstance().cancelLoginTimeout();
                AppController.pendingCode = 2;

                currentMediaInfo = createMediaInfo(videoContent,(int)videoPos,bHaveNextEpisode,nextCid,nextSid,sNextEpisodeName);
                playerState = currentEpisodeIndex;


            } else if (playType == 4) {

                AppController.pendingCode = 4;
                currentMediaInfo = setMediaInfo(videoContent);
                playerState = episodeIndex;

            }else if (playType == 3) {

                AppController.getInstance().cancelLoginTimeout();
                AppController.pendingCode = 3;

                Logger.debug(TAG,"20191211 FinalPlay openContent NextPoster episodeIndex: "+currentEpisodeIndex+"/"+videoContent.getEpisodeList().size());

                //下一集資訊
                try {
                    // The next-episode poster starts as a copy of nextPoster made through its
                    // JSON. Its name is cut at the first space, so "Title EP3" becomes "Title",
                    // and its ids and episode name come from the response's next-episode fields.
                    lib.json.ApiResponse posterJson = new lib.json.ApiResponse(nextPoster.toJson());
                    poster = new Poster(posterJson);


                    String   name = videoContent.getChineseName();
                    Logger.debug(TAG,"20191211 FinalPlay switchVideo openContent videoContent getChineseName: "+videoContent.getChineseName());
                    int      spaceIndex = name.indexOf(" ");
                    if ( spaceIndex!= -1) {
                        name = name.substring(0,spaceIndex);
                    }

                    Logger.debug(TAG,"20191211 FinalPlay switchVideo openContent NextPoster chineseName: "+name);
                    poster.chineseName = name;

                    poster.episodeName = sNextEpisodeName;
                    poster.contentId = nextCid;
                    poster.streamingId = nextSid;
                    poster.streamingType = videoContent.getStreamingType();
                    poster.position = currentEpisodeIndex;

                    // A sort of -1 sets the current index from the first FinalPlay's sort plus
                    // one, and any error there is ignored. Any other sort hands the current index
                    // to playNextEpisode, which requests the following episode.
                    if(poster.sort==-1){
                        try {
                            currentEpisodeIndex = ((FinalPlay) videoContent.getFinalPlays().get(0)).getSort() + 1;
                        }catch (Exception ex){
                        }
                    }else {
                        playNextEpisode(currentEpisodeIndex);
                    }


                    Logger.debug(TAG,"20191211 FinalPlay openContent NextPoster: "+poster.toString());
                    nextButton.setImageUrl(poster.imageUrl);
                    nextButton.setNextTitle(poster.chineseName);
                    Logger.debug(TAG,"openContent finalPoster NextPoster: "+poster.toString());

                } catch (Exception ex) {
                    Logger.error(TAG, "NextPoster:"+CommonUtils.formatStackTrace(ex));
                }
                //設定預設起始串流與播放秒數
                currentMediaInfo = createMediaInfo(videoContent, (int) videoPos,bHaveNextEpisode, nextCid,nextSid, sNextEpisodeName);
                playerState = currentEpisodeIndex;

            } else if ( (playType == 1) && (videoContent.getRelatedTrailerList().size() > 1) ) {

                AppController.getInstance().cancelLoginTimeout();
                ArrayList<VideoPoster> rl = videoContent.getRelatedTrailerList();

                Logger.debug(TAG, "20190318 isAutoPlayNext openContent releatePostione :" + episodeIndex + "/" + videoContent.getRelatedTrailerList().size());

                // The next flag looks at the related list, while the poster index is clamped to
                // the trailer list. With 3 trailers and episodeIndex 2, the index becomes 3, is
                // clamped to 2, and the next flag and preview are both turned off.
                if (episodeIndex+1<videoContent.getRelatedList().size()) bHaveNextEpisode = true;
                setPreview( bHaveNextEpisode );

                int index = episodeIndex+1;

                if ( index >= videoContent.getRelatedTrailerList().size() ) {
                    Logger.debug(TAG, "20190318 isAutoPlayNext bHaveNextEpisode:over");
                    index = videoContent.getRelatedTrailerList().size() - 1;
                    setPreview( false );
                    bHaveNextEpisode = false;
                }



                poster = rl.get(index);
                nextButton.setImageUrl(poster.imageUrl);
                nextButton.setNextTitle(poster.chineseName);
                AppController.pendingCode = 1;
                playerState = episodeIndex;
                currentMediaInfo = setMediaInfo(videoContent);
                currentMediaInfo.setHaveNextEpisode(bHaveNextEpisode);

                Logger.debug(TAG, "20190318 isAutoPlayNext bHaveNextEpisode:"+isPreview()+",openContent NextPoster: "+poster.toString());


            } else {


                AppController.getInstance().cancelLoginTimeout();
                AppController.pendingCode = 1;
                currentMediaInfo = setMediaInfo(videoContent);


            }




            try {

                // The media info gets the poster's content id. A null nextPoster is logged, and
                // the open continues.
                currentMediaInfo.setPosterContentId(nextPoster.contentId);

            } catch (NullPointerException nex) {
                Logger.error(TAG, "" + CommonUtils.formatStackTrace(nex));
            }



            // The event-channel flag is copied from the passed poster onto nextPoster and then
            // into the media info. In both onCreate calls the passed poster is nextPoster itself.
            nextPoster.eventChannel = finalPoster.eventChannel;

            int  recognitionDelay = CommonUtils.randomRecognitionDelay(finalPoster.loginMin);
            currentMediaInfo.setAdRule(recognitionDelay);

            currentMediaInfo.setSpecialChannel(nextPoster.eventChannel);


            // Opens without preview, so any resume point comes from the position that
            // createMediaInfo stored.
            reopenMedia();
        }
    }




    /**
     * Records the index in speedIndex and applies PLAYBACK_SPEEDS at that index. The index has to
     * be within that array.
     */
    void setSpeed(int speedTrack) {
        speedIndex = speedTrack;
        float  newSpeed = AppConstants.PLAYBACK_SPEEDS[speedTrack];
        basePlayer.setPlaybackSpeed(newSpeed);
    }



    // 設定串流資訊data
    private MediaInfo createMediaInfo(VideoContent videoContent,int playTime,boolean nextEpisodeShowable,int nextCid,int nextSid,String nextEpisodeName) {

        //將vod串流url設定為屬性

        MediaInfo mediaInfo = videoContent.toMediaInfo();
        mediaInfo.setVideoURL(getStreamId());

        // playTime is in milliseconds (openContent's startTime * 1000); the media info keeps seconds.
        mediaInfo.setVideoPositionSec(playTime / 1000);

        mediaInfo.setHaveNextEpisode(nextEpisodeShowable);

        mediaInfo.setHaveSubtitle(isSubtitleEnabled);
        mediaInfo.setSubtitles(subtitleList);

        mediaInfo.setNextCid(nextCid);
        mediaInfo.setNextSid(nextSid);
        mediaInfo.setNextEpisodeName(nextEpisodeName);


        Logger.debug(TAG, "setMediaInfo 接續播放 is continue play time: "+CommonUtils.formatDuration((long) playTime));
        Logger.debug(TAG,"setMediaInfo 接續播放 is haveNextEpisode: "+mediaInfo.isHaveNextEpisode());

        mediaInfoList.add(mediaInfo);


        return mediaInfo;
    }

    private  void applyMediaInfo(MediaInfo mediaInfo) {
        getBasePlayer2().setMediaInfo(mediaInfo);
    }

    /**
     * Replaces subtitleList on every call. Entries are added only when isSubtitleEnabled comes out
     * false. If the response lists subtitles and getMediaInfo allows it, a "no show" entry with an
     * empty url goes first, so two listed subtitles produce three items. A NullPointerException
     * partway through leaves the list partly filled.
     */
    protected  void loadSubtitles(lib.json.ApiResponse response) {
        Logger.debug(TAG,"setSubtitle");
        try{
            isSubtitleEnabled = response.l("haveSubtitle");
            subtitleList = new ArrayList<>();
            if(!isSubtitleEnabled) {
                lib.json.JsonArray subJson = response.o("subtitleList");
                int subLen = subJson.a();
                if (subLen > 0 && getMediaInfo()) {
                    Subtitle subtitle = new Subtitle();
                    subtitle.name = getString(R.string.no_show);
                    subtitle.url = "";
                    subtitleList.add(subtitle);
                }
                for (int i = 0; i < subLen; i++) {
                    Subtitle subtitle = new Subtitle(subJson.o(i));
                    subtitleList.add(subtitle);
                }
            }
        }catch (NullPointerException ex){
            Logger.error(TAG, "" + CommonUtils.formatStackTrace(ex));
        }
    }



    /**
     * With auto zoom, choosing the lowest or high profile title reopens the stream through
     * switchProfile with quality 1 or 2 instead of selecting a track. Any other choice records the
     * menu index in selectedProfile. On a special 1080i box a 1080 choice is then redirected to
     * the 720 entry, so for ["Auto","1080","720"] choosing 1 keeps selectedProfile at 1 but
     * selects 2 on the player.
     */
    void selectProfile(int profileIndex,String[] profileNames) {

        if (basePlayer.isAutoZoom()) {

            if(profileNames[profileIndex].equals(getString(R.string.lowst_profile))) {
                switchProfile(1);
                return;
            }else if(profileNames[profileIndex].equals(getString(R.string.high_profile))){
                switchProfile(2);
                return;
            }

        }

        if (resumeAfterSwitch) getBasePlayer2().play();

        selectedProfile = profileIndex;

        if(BoxTool.isSpecial1080i()){
            Logger.debug(TAG, "isSpecial1080i you chose [" + profileIndex + "]:" + profileNames[profileIndex]);

            if (profileNames[profileIndex].equals(context.getResources().getString(R.string.PROFILE_TEXT_1080))) {
                for (int i = 0; i < profileNames.length; i++) {
                    if (profileNames[i].equals(context.getResources().getString(R.string.PROFILE_TEXT_720))) {
                        profileIndex = i;
                        break;
                    }
                }
            }
        }

        Logger.debug(TAG, "isSpecial1080i you chose2 [" + profileIndex + "]:" + profileNames[profileIndex]);
        basePlayer.selectProfile(profileIndex);
    }



    /**
     * Tries every player audio track whose name contains the chosen track's English name. Each
     * successful setAudioTrackIndex marks the chosen entry as main and records its index in
     * selectedAudioIndex.
     */
    void selectAudioTrack(int trkIndex,List<String> names) {
        ArrayList<AudioProperty> audioProperties = basePlayer.getAudioTracks();
        for (int i=0; i<audioProperties.size(); i++) {
            if (audioProperties.get(i).getAudioName().contains(audioTrackList.get(trkIndex).getEnglishName()))
                if (basePlayer.setAudioTrackIndex(i)) {
                    audioTrackList.get(trkIndex).setMainTrack(true);
                    mainAudioTrack = audioTrackList.get(trkIndex);
                    selectedAudioIndex = trkIndex;
                    Logger.info(TAG, "你選擇的是 AudioTrack mainAudioTrack:" + mainAudioTrack.getChineseName());
                }
        }
    }


    /**
     *
     * @param videoContent
     */
    protected  void setVideoContent(VideoContent videoContent) {
        Logger.debug(TAG,"setVideoContent:"+videoContent);
        this.videoContent = videoContent;

        try {


            //如果有電子節目表
            if (playType == 4 ) {

                Program  program = (Program) scheduler.getPrograms().get(scheduler.getSelectedIndex());
                // Start and end are built as "<date> <time>:00", so a start time of 20:30 becomes
                // "<start date> 20:30:00" for the range check.
                String startTime = program.getStartDate()+" "+program.getStartTime()+":00";
                String endTime   = program.getEndDate()+" "+program.getEndTime()+":00";

                String programConfig = videoContent.getProgram();

                Logger.debug(TAG,"LiveSwitchProgramName Program:"+programConfig);
                if(TextUtils.isEmpty(programConfig))
                    return;

                lib.json.ApiResponse  proResponse = new lib.json.ApiResponse(programConfig);
                Program  programEndTime = new Program(proResponse);

                Logger.debug(TAG, "20210408 live setVideoContent LiveSwitchProgramName " + program.getProgramName()+" nowDate==EndTime:("+CommonUtils.isNowInRange(startTime,endTime)+", startDateTime:"+startTime+", endDateTime:"+endTime);



                if(scheduler.isDayPrefExpired()){
                    scheduler.requestProgramList(context,videoContent);

                }else if(!CommonUtils.isNowInRange(startTime,endTime)){

                    if(scheduler.getDayList()!=null){
                        scheduler.loadProgramList();
                    }else {
                        scheduler.requestProgramList(context,videoContent);
                    }

                }else {
                    if (programEndTime.getProgramId()!=program.getProgramId()){
                        scheduler.requestProgramList(context,videoContent);
                    }
                }


            }

        }catch (NullPointerException ex){
            Logger.debug(TAG, "0210408 live setVideoContent :" + CommonUtils.formatStackTrace(ex));
        }catch (lib.json.JsonException jex){
            Logger.debug(TAG, "0210408 live setVideoContent :" + CommonUtils.formatStackTrace(jex));
        }catch (Exception ex){
            Logger.debug(TAG, "0210408 live setVideoContent :" + CommonUtils.formatStackTrace(ex));
        }

    }

    /**
     * Returns the URL unchanged. openUrl and openContent both pass their URL through it after the
     * manifest rewrite.
     */
    private String normalizeUrl(String url) {
        return url;
    }


    /**
     * Returning true reports the search request as handled, so the system search UI does not open.
     */
    @Override
    public  boolean onSearchRequested() {
        //不使用系統的搜尋
        return true;
    }

}
