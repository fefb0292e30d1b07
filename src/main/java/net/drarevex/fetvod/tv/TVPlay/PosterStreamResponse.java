/*
 * Handles a stream response when a poster is played, extending PlaybackController and using its
 * inherited fields videoContent, poster, preview, tag and context. After the parent's handling it
 * updates the on-screen titles from poster2. For playType 4 it parses the poster's program JSON,
 * schedules the fragment's pendingSwitchTask and logs the channel. It then copies poster2's
 * identity fields onto videoContent and hands that content to the play activity. The activity
 * either opens the content with the response or, for an event channel under special event type 4
 * or 5 with a configured URL, opens that URL instead.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.content.Context;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.Object.Program;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVDetial.Object.VideoContent;
import net.drarevex.fetvod.tv.TVPlay.voPlayer.PlayerUtils;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.util.SettingsPrefs;
import net.drarevex.fetvod.tv.util.UserPrefs;

class PosterStreamResponse extends PlaybackController {
    final TVPlayFragment fragment;
    /**
     * The poster being switched to; it supplies the titles, the program data and the content ids
     * copied into videoContent.
     */
    final Poster poster2;

    PosterStreamResponse(TVPlayFragment fragment, Context context, VideoContent videoContent, ArrayList list, Poster poster, boolean preview, int position, boolean autoPlay, boolean continuePlay, Poster poster2) {
        super(context, videoContent, list, poster, preview, position, autoPlay, continuePlay);
        this.fragment = fragment;
        this.poster2 = poster2;
    }

    @Override // net.drarevex.fetvod.tv.TVPlay.PlaybackController
    public void onStreamReady(ApiResponse apiResponse, boolean preview) {
        VideoContent videoContent;
        super.onStreamReady(apiResponse, preview);
        String title;
        Logger.debug(this.tag, "20200618 PlayData StreamResponse:" + apiResponse);
        // The preview field can override the argument: if either one is true, isContinuePlay
        // becomes true.
        if (this.preview) {
            preview = true;
        }
        this.fragment.getPlayActivity().isContinuePlay = preview;
        if (this.fragment.playerControls != null) {
            // Example: chineseName "Show" with episodeName "5" gives "Show ", then the
            // From_Episode text with "%1d" replaced by "5". An empty episodeName gives just
            // "Show".
            if (TextUtils.isEmpty(this.poster2.episodeName)) {
                title = this.poster2.chineseName;
            } else {
                title = this.poster2.chineseName + " " + this.context.getResources().getString(R.string.From_Episode).replace("%1d", this.poster2.episodeName);
            }
            this.fragment.playerControls.getTitleText().setText(title);
            this.fragment.playerControls.getEnglishTitleText().setText(this.poster2.englishName);
            this.fragment.playerControls.getPlayPurseButton().requestFocus();
        }
        if (this.fragment.playType == 4) {
            try {
                Logger.debug(this.tag, "LiveSwitchProgramName AppController.PLAYTYPE:" + AppController.pendingCode + "/" + 4);
                this.videoContent.setProgram(this.poster2.program);
                String programText = this.videoContent.getProgram();
                Logger.debug(this.tag, "LiveSwitchProgramName Program:" + programText);
                ApiResponse programJson = new ApiResponse(programText);
                Program program = new Program(programJson);
                // Both strings take the form "date time:00"; only startTime is parsed, and only
                // inside the analytics branch below.
                String startTime = program.getStartDate() + " " + program.getStartTime() + ":00";
                String endTime = program.getEndDate() + " " + program.getEndTime() + ":00";
                Logger.debug(this.tag, "LiveSwitchProgramName switchPoster setEnglishTitle:" + this.poster2.englishName + "/ endTime:" + endTime);
                // Removing before posting keeps a single pending switch. Each repeated response
                // pushes it one second later instead of queueing another copy.
                this.fragment.uiHandler.removeCallbacks(this.fragment.pendingSwitchTask);
                this.fragment.uiHandler.postDelayed(this.fragment.pendingSwitchTask, 1000L);
                this.fragment.showControlBar(true);
                if (AppController.getInstance().getGoogleServiceHelper() != null) {
                    try {
                        String programName = program.getProgramName();
                        // These writes go to the inherited poster, not to poster2.
                        this.poster.englishName = programName;
                        this.poster.program = program.toJson();
                        Logger.debug(this.tag, "20210416 poster.englishName:" + this.poster.englishName + " endTime:" + this.poster.program);
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
                        // A ParseException here skips playLiveChannelWithPara, but the poster's
                        // englishName and program were already updated above.
                        new SimpleDateFormat("HH").format(simpleDateFormat.parse(startTime));
                        AppController.getInstance().getGoogleServiceHelper().playLiveChannelWithPara(this.poster2.chineseName, "點擊頻道");
                    } catch (ParseException e) {
                        Logger.error(this.tag, "" + CommonUtils.formatStackTrace(e));
                    }
                }
            } catch (Exception e) {
                Logger.error(this.tag, "" + CommonUtils.formatStackTrace(e));
            }
        }
        // A NullPointerException here leaves videoContent with whichever fields were copied before
        // it failed, and the method carries on with that object.
        try {
            VideoContent posterContent = this.poster2.toVideoContent();
            this.videoContent.setChineseName(posterContent.getChineseName());
            this.videoContent.setEnglishName(posterContent.getEnglishName());
            this.videoContent.setContentId(posterContent.getContentId());
            this.videoContent.setContentType(posterContent.getContentType());
            this.videoContent.setStreamingId(posterContent.getStreamingId());
            VideoContent target = this.videoContent;
            videoContent = target;
            target.setStreamingType(posterContent.getStreamingType());
        } catch (NullPointerException e) {
            Logger.error(this.tag, "20200618 videoContentP:" + CommonUtils.formatStackTrace(e));
            videoContent = this.videoContent;
        }
        if (SettingsPrefs.isShowMutileView(this.context)) {
            PlayerUtils.bindMultiView(apiResponse, videoContent, this.poster2);
            // This checks the activity's playType, while the program branch above checks the
            // fragment's.
            if (this.fragment.getPlayActivity().playType == 4) {
                this.fragment.updateMultiViewRows(videoContent, this.fragment.rowsAdapter);
                // Example: with 5 rows the call reports 4 items starting at position 0 as changed.
                this.fragment.rowsAdapter.notifyArrayItemRangeChanged(0, this.fragment.rowsAdapter.size() - 1);
            }
        }
        Logger.debug(this.tag, "20200618 isAutoPlayNext releatePostione :" + this.fragment.getPlayActivity().episodeIndex + "/" + videoContent.getRelatedList().size());
        TVPlayActivity playActivity = this.fragment.getPlayActivity();
        int specialEventType = SettingsPrefs.getSpecialEventType(playActivity);
        // The normal path runs unless poster2 is an event channel and the special event type is 4
        // or 5. Each of the three exits calls setVideoContent before opening anything.
        if (!this.poster2.eventChannel || specialEventType != 4 && specialEventType != 5) {
            playActivity.setVideoContent(videoContent);
            playActivity.openContent(videoContent, apiResponse, this.poster2);
            return;
        }
        String secondPlayerHome = SettingsPrefs.getSecondPlayerHome(playActivity);
        Logger.debug(this.tag, "2019GH switchVideo eventChannel :" + secondPlayerHome);
        // For Widevine users, the DASH channel URL replaces the second player home, falling back
        // to the DASH home URL when empty. The earlier value is dropped even if both DASH values
        // are empty.
        if (UserPrefs.isWidevine(playActivity)) {
            secondPlayerHome = SettingsPrefs.getOriginalChalDash(playActivity);
            Logger.debug(this.tag, "20190910 switchVideo eventChannel DASH:" + secondPlayerHome);
            if (TextUtils.isEmpty(secondPlayerHome)) {
                secondPlayerHome = SettingsPrefs.getOriginalHomeDash(playActivity);
                Logger.debug(this.tag, "20190910 switchVideo eventChannel DASH :" + secondPlayerHome);
            }
        }
        // With no URL left, playback falls back to opening the content with the stream response.
        if (TextUtils.isEmpty(secondPlayerHome)) {
            Logger.error(this.tag, "2019GH switchVideo eventChannel Url= Null");
            playActivity.setVideoContent(videoContent);
            playActivity.openContent(videoContent, apiResponse, this.poster2);
            return;
        }
        playActivity.setVideoContent(videoContent);
        playActivity.openUrl(secondPlayerHome);
    }
}
