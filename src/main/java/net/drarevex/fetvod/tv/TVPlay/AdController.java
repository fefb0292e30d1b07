/*
 * Turns integer-coded player and ad events into changes on one shared TVPlayActivityBase. Those
 * changes cover progress-bar visibility, end-of-playback handling, ad text in the title, session
 * lifecycle callbacks, seek-bar and progress updates, error dialogs, and building the chapter
 * thumbnail preview. State is shared through fields of the activity and through the static
 * TVPlayActivityBase.basePlayer and playerProgress. The no-argument Handler constructor binds this
 * handler to the Looper of the thread that creates it, so every message is handled on that thread.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVPlay.Ui.NextEpisodeAnimation;
import net.drarevex.fetvod.tv.TVPlay.Ui.TrailerRelatedDialog;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.MemberSwitchDialog;
import net.drarevex.fetvod.tv.Tool.CustomDialog;

class AdController extends Handler {
    /**
     * Every case reads or writes fields of this activity. The dismiss listeners and
     * ChapterThumbnailPreview also reach the activity through this field.
     */
    final TVPlayActivityBase activity;

    AdController(final TVPlayActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Any code without a case below falls to default and is dropped.
        switch (msg.what) {
            // Codes 2 and 5 hide the progress bar, and codes 3 and 4 show it.
            case 2:
            case 5:
                this.activity.setProgressBarVisible(false);
                return;
            case 3:
            case 4:
                this.activity.setProgressBarVisible(true);
                return;
            // Code 6 means playback has completed. With the preview flag set, the queued poster is
            // played next. Otherwise the player either exits or offers related trailers.
            case 6:
                if (this.activity.isPreview()) {
                    if (AppController.getInstance().getGoogleServiceHelper() != null) {
                        AppController.getInstance().getGoogleServiceHelper().logPlayerButton("自動播放下一集");
                    }
                    TVPlayActivityBase.playerProgress.playPoster(this.activity.poster);
                    Logger.debug(this.activity.TAG14, "20190529 MSG_MEDIA_PLAY_COMPLETE NextPoster: " + this.activity.poster.toString());
                    // Type 3 advances currentEpisodeIndex, for example from 2 to 3, and copies it
                    // into playerState. Type 1 advances episodeIndex only when there is more than
                    // one related trailer. Other types keep both indexes.
                    if (this.activity.playType == 3) {
                        this.activity.currentEpisodeIndex = this.activity.currentEpisodeIndex + 1;
                        this.activity.playerState = this.activity.currentEpisodeIndex;
                    } else if (this.activity.playType == 1 && this.activity.videoContent.getRelatedTrailerList().size() > 1) {
                        this.activity.episodeIndex = this.activity.episodeIndex + 1;
                        this.activity.playerState = this.activity.episodeIndex;
                    }
                    Logger.debug(this.activity.TAG14, "20190318 isAutoPlayNext MSG_MEDIA_PLAY_COMPLETE 有下一集:" + this.activity.playerState + " mediaInfos:" + this.activity.mediaInfoList.size());
                } else {
                    Logger.debug(this.activity.TAG14, "MSG_MEDIA_PLAY_COMPLETE 沒有下一集:" + this.activity.playerState);
                    Logger.debug(this.activity.TAG14, "20200203 MSG_MEDIA_PLAY_COMPLETE getRelatedTrailerList:" + this.activity.videoContent.getRelatedList().size());
                    // The player exits for type 1, for type 4, or when the related list is empty.
                    // For example, type 2 with three related items pauses and shows the dialog.
                    if (this.activity.playType == 1 || this.activity.videoContent.getRelatedList().size() <= 0 || this.activity.playType == 4) {
                        this.activity.exitPlayer();
                        // Completion is reported for the player's current media with finish code
                        // 1.
                        this.activity.onPlayFinished(TVPlayActivityBase.basePlayer.getMediaInfo(), 1);
                    } else {
                        // Playback is paused before the related-trailers dialog appears, so it
                        // stays stopped while the dialog is open.
                        TVPlayActivityBase.basePlayer.pause();
                        final TrailerRelatedDialog trailerRelatedDialog = new TrailerRelatedDialog(this.activity.context, this.activity.videoContent.getRelatedList(), this.activity.getString(R.string.related_trailer), this.activity.videoContent.getContentType());
                        // Each listener receives this controller so it can reach the activity. The
                        // item and replay listeners also receive the dialog itself.
                        trailerRelatedDialog.setOnDismissListener(new AdDismissListener(this));
                        trailerRelatedDialog.setItemClickListener(new RecommendClickListener(this, trailerRelatedDialog));
                        trailerRelatedDialog.setReplayClickListener(new ReplayClickListener(this, trailerRelatedDialog));
                        trailerRelatedDialog.show();
                    }
                }
                // This runs after both branches. Clearing preview means a later completion takes
                // the non-preview path unless preview is set again.
                new NextEpisodeAnimation(this.activity.nextButton, false);
                this.activity.nextButton.setVisibility(View.GONE);
                this.activity.hideBufferBar();
                this.activity.setPreview(false);
                return;
            // Code 7 casts msg.obj to String, so it must be a String or null. The color -1 is
            // 0xFFFFFFFF, opaque white. bringToFront raises the view above its overlapping
            // siblings.
            case 7:
                Logger.error(this.activity.TAG14, "AD = set remain text = " + ((String) msg.obj));
                this.activity.titleText.setVisibility(View.VISIBLE);
                this.activity.titleText.setTextColor(-1);
                this.activity.titleText.setText((String) msg.obj);
                this.activity.titleText.bringToFront();
                this.activity.titleText.invalidate();
                return;
            // hideBufferRunnable is posted to uiHandler, so it runs later on that handler's
            // thread, not inside this call.
            case 8:
                this.activity.adSkipShown = false;
                this.activity.uiHandler.post(this.activity.hideBufferRunnable);
                if (this.activity.playerSession != null) {
                    this.activity.playerSession.onMediaRelease();
                    return;
                }
                return;
            // Code 9 hides the ad text and tells the session that the media is ready. If there is
            // no session, only the text is hidden.
            case 9:
                Logger.error(this.activity.TAG14, "AD = MSG_AD_CLEAR_AD_INFO ");
                this.activity.titleText.setVisibility(View.GONE);
                if (this.activity.playerSession != null) {
                    this.activity.playerSession.onMediaReady();
                    return;
                }
                return;
            // Code 10 only forwards onMediaStop, and only when a session exists.
            case 10:
                Logger.error(this.activity.TAG14, "AD = Add count for watch ad.");
                if (this.activity.playerSession != null) {
                    this.activity.playerSession.onMediaStop();
                    return;
                }
                return;
            // The seek bar is not refreshed while playerProgress.isFastTurning is set.
            case 11:
                if (!TVPlayActivityBase.playerProgress.isFastTurning) {
                    Logger.debug(this.activity.TAG14, "MSG_UPDATE_UI :isFastTrun:" + TVPlayActivityBase.playerProgress.isFastTurning + " getPosition:"+CommonUtils.formatDuration(TVPlayActivityBase.basePlayer.getPosition()));
                    this.activity.updateSeekBar();
                    return;
                }
                return;
            // Code 12 unboxes msg.obj as a Long. Any other type throws ClassCastException, and
            // null throws NullPointerException.
            case 12:
                Logger.debug(this.activity.TAG14, "MSG_UPDATE_TIME:" + ((Long) msg.obj).longValue());
                this.activity.updatePlayProgress(((Long) msg.obj).longValue(), this.activity.currentMediaInfo);
                return;
            // msg.obj must be non-null here, because toString is called on it before any type
            // check.
            case 13:
                Logger.error(this.activity.TAG14, "PLAYERERROR:" + msg.obj.toString());
                // A structured error gets a dialog that reports the error when it is dismissed
                if (msg.obj instanceof ApiResponse) {
                    ApiResponse response = (ApiResponse) msg.obj;
                    // Only message, eventId and param1 are used. The dialog's dismiss listener
                    // logs eventId and param1, then finishes playback with code 15.
                    String control = response.r("message");
                    int eventId = response.n("eventId");
                    int param1 = response.n("param1");
                    response.n("param2");
                    new MemberSwitchDialog(this.activity.context, control, false, R.drawable.wrong, new PlayerErrorDismissListener(this, eventId, param1)).show();
                    return;
                }
                // A non-ApiResponse error uses its string form as the message. Its dismiss
                // listener ends playback with code 15.
                new CustomDialog(this.activity.context, msg.obj.toString(), false, R.drawable.wrong, new MessageDismissListener(this));
                return;
            // Code 14 builds the preview only when videoContent is set. Any exception is logged
            // and swallowed, leaving the previous thumbnailHolder in place.
            case 14:
                try {
                    if (this.activity.videoContent != null) {
                        Logger.error(this.activity.TAG14, "ThumbnailTool start ContentType:" + this.activity.videoContent.getContentType());
                        int streamingId = TVPlayActivityBase.basePlayer.getMediaInfo().getStreamingId();
                        Logger.error(this.activity.TAG14, "ThumbnailTool start streamingId:" + streamingId);
                        // The preview receives this controller so its bindListener callback can
                        // write chapter data back into the activity.
                        this.activity.thumbnailHolder = new ChapterThumbnailPreview(this, this.activity.context, TVPlayActivityBase.playerProgress.fastTurnLayout, TVPlayActivityBase.playerProgress.backgroundImage, TVPlayActivityBase.playerProgress.titleText, streamingId, TVPlayActivityBase.basePlayer.getDuration(), TVPlayActivityBase.playerProgress.seekBar);
                    }
                    return;
                } catch (Exception e) {
                    Logger.error(this.activity.TAG14, "ThumbnailTool Exception" + CommonUtils.formatStackTrace(e));
                    return;
                }
            default:
                return;
        }
    }
}
