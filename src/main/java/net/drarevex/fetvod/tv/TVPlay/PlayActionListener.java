/*
 * Handles clicks on the player's overview menu. It looks up the menu entry at the clicked position
 * in the shared playerProgress list and branches on that entry's id. Ids 0 to 5 pause playback if
 * it is running, recording this in resumeAfterSwitch. Each then opens a selection dialog (profile,
 * audio, subtitle, speed, subtitle size or chapter), preselected from an index held on the
 * activity, with its own click and dismiss listeners. Id 6 shows playback info, id 7 shows the
 * scheduler, and id 999 flips isFirstPlay. Any NullPointerException raised during handling is
 * logged and swallowed.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.app.Dialog;
import android.view.View;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import lib.json.ApiResponse;
import lib.json.JsonArray;
import lib.json.JsonException;
import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuItem;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVDetial.Object.VideoPoster;
import net.drarevex.fetvod.tv.TVPlay.presenter.OverviewPresenter;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.ListDialog;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.TrailerDialog;

/**
 * Every branch reads and writes state on this activity: the player, cached name lists, selection
 * indices and dialogs.
 */
class PlayActionListener implements OverviewPresenter.OnItemClickListener {
    final TVPlayActivity activity;

    PlayActionListener(TVPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position, MenuItem entry) {
        try {
            // The item is resolved from playerProgress.menuItems by position; the passed entry is
            // not used. A position outside the list throws IndexOutOfBoundsException, which the
            // catch below does not handle.
            net.drarevex.fetvod.tv.TVPlay.menu.MenuItem menuItem = TVPlayActivityBase.playerProgress.menuItems.get(position);
            Logger.debug(this.activity.TAG, "PlayAction:" + menuItem.getId() + this.activity.getString(menuItem.getTitleRes()));
                switch (menuItem.getId()) {
                    case 999:
                        // Flips isFirstPlay: true becomes false and false becomes true. The branch
                        // then returns without opening any dialog or logging analytics.
                        boolean toggled = false;
                        if (!TVPlayActivityBase.isFirstPlay) {
                            toggled = true;
                        }
                        TVPlayActivityBase.isFirstPlay = toggled;
                        return;
                    case 0:
                        Logger.debug(this.activity.TAG, "player is playing?" + this.activity.getBasePlayer2().isPlaying());
                        // The player is paused and resumeAfterSwitch set only when it is playing.
                        // If playback is already paused, the flag keeps whatever value it had.
                        if (this.activity.getBasePlayer2().isPlaying()) {
                            this.activity.resumeAfterSwitch = true;
                            this.activity.getBasePlayer2().pause();
                        }
                        // Profile names are fetched once from getMediaSession2 and cached on the
                        // activity; later opens reuse the cached list.
                        if (this.activity.profileNames == null) {
                            this.activity.profileNames = this.activity.getMediaSession2();
                        }
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(this.activity, 17367043, this.activity.profileNames);
                        // The dialog preselects activity.selectedProfile, and its title and
                        // default label come from string resources.
                        final ListDialog listDialog = new ListDialog(this.activity, adapter, this.activity.getString(R.string.set_profile), this.activity.getString(R.string.def_profile), this.activity.selectedProfile);
                        listDialog.setItemClickListener(new QualityItemClickListener(this, listDialog));
                        listDialog.show();
                        // The dismiss listener is attached after show(); it still takes effect
                        // because it runs only when the dialog later closes.
                        listDialog.setOnDismissListener(new ResumePlayOnDismiss(this));
                        // Analytics are logged only when the Google service helper exists;
                        // otherwise the dialog still opens.
                        if (AppController.getInstance().getGoogleServiceHelper() != null) {
                            AppController.getInstance().getGoogleServiceHelper().logPlayerButton(this.activity.getString(R.string.profile));
                        }
                        break;
                    case 1:
                        Logger.debug(this.activity.TAG, "player is playing?" + this.activity.getBasePlayer2().isPlaying());
                        if (this.activity.getBasePlayer2().isPlaying()) {
                            this.activity.resumeAfterSwitch = true;
                            this.activity.getBasePlayer2().pause();
                        }
                        // Audio track names are fetched fresh on each open. The same list goes to
                        // AudioSelectListener, so a clicked row index maps to the name shown.
                        final List<String> audioTrackNames = this.activity.getAudioTrackNames();
                        ArrayAdapter<String> adapter3 = new ArrayAdapter<>(this.activity, 17367043, audioTrackNames);
                        final ListDialog listDialog3 = new ListDialog(this.activity, adapter3, this.activity.getString(R.string.set_language), this.activity.getString(R.string.def_language), this.activity.selectedAudioIndex);
                        listDialog3.setItemClickListener(new AudioSelectListener(this, audioTrackNames, listDialog3));
                        listDialog3.show();
                        listDialog3.setOnDismissListener(new ResumePlayOnAudioDismiss(this));
                        if (AppController.getInstance().getGoogleServiceHelper() != null) {
                            AppController.getInstance().getGoogleServiceHelper().logPlayerButton("語言");
                        }
                        break;
                    case 2:
                        Logger.debug(this.activity.TAG, "player is playing?" + this.activity.getBasePlayer2().isPlaying());
                        if (this.activity.getBasePlayer2().isPlaying()) {
                            this.activity.resumeAfterSwitch = true;
                            this.activity.getBasePlayer2().pause();
                        }
                        final ArrayList<String> subtitleNames = this.activity.getSubtitleNames();
                        ArrayAdapter<String> adapter2 = new ArrayAdapter<>(this.activity, 17367043, subtitleNames);
                        // playbackOffset is passed as the preselected row index of the subtitle
                        // list.
                        final ListDialog listDialog2 = new ListDialog(this.activity, adapter2, this.activity.getString(R.string.set_subtitle), this.activity.getString(R.string.def_subtitle), this.activity.playbackOffset);
                        listDialog2.setItemClickListener(new SubtitleSelectListener(this, listDialog2, subtitleNames));
                        listDialog2.show();
                        listDialog2.setOnDismissListener(new ResumePlayOnSubtitleDismiss(this));
                        if (AppController.getInstance().getGoogleServiceHelper() != null) {
                            AppController.getInstance().getGoogleServiceHelper().logPlayerButton("字幕");
                        }
                        break;
                    case 3:
                        Logger.debug(this.activity.TAG, "player is playing?" + this.activity.getBasePlayer2().isPlaying());
                        if (this.activity.getBasePlayer2().isPlaying()) {
                            this.activity.resumeAfterSwitch = true;
                            this.activity.getBasePlayer2().pause();
                        }
                        // The speed dialog lists activity.speedLabels and preselects speedIndex.
                        ArrayAdapter<String> adapter7 = new ArrayAdapter<>(this.activity, 17367043, this.activity.speedLabels);
                        final ListDialog listDialog7 = new ListDialog(this.activity, adapter7, this.activity.getString(R.string.set_speed), this.activity.getString(R.string.def_speed), this.activity.speedIndex);
                        listDialog7.setItemClickListener(new SpeedSelectListener(this, listDialog7));
                        listDialog7.show();
                        listDialog7.setOnDismissListener(new ResumePlayOnSpeedDismiss(this));
                        if (AppController.getInstance().getGoogleServiceHelper() != null) {
                            AppController.getInstance().getGoogleServiceHelper().logPlayerButton("倍速");
                        }
                        break;
                    case 4:
                        Logger.debug(this.activity.TAG, "player is playing?" + this.activity.getBasePlayer2().isPlaying());
                        if (this.activity.getBasePlayer2().isPlaying()) {
                            this.activity.resumeAfterSwitch = true;
                            this.activity.getBasePlayer2().pause();
                        }
                        // The three size labels are built in small, medium, large order, and
                        // playbackMode is passed as the preselected row index into them. The same
                        // array goes to FontSizeSelectListener so a row index maps back to its
                        // label.
                        final String[] strArr = {this.activity.getString(R.string.TEXT_SIZE_S_TEXT), this.activity.getString(R.string.TEXT_SIZE_M_TEXT), this.activity.getString(R.string.TEXT_SIZE_L_TEXT)};
                        ArrayAdapter<String> adapter6 = new ArrayAdapter<>(this.activity, 17367043, strArr);
                        final ListDialog listDialog6 = new ListDialog(this.activity, adapter6, this.activity.getString(R.string.set_subtitle_size), this.activity.getString(R.string.def_subtitle_size), this.activity.playbackMode);
                        listDialog6.setItemClickListener(new FontSizeSelectListener(this, listDialog6, strArr));
                        listDialog6.show();
                        listDialog6.setOnDismissListener(new ActivityPlayOnDismiss(this));
                        if (AppController.getInstance().getGoogleServiceHelper() != null) {
                            AppController.getInstance().getGoogleServiceHelper().logPlayerButton("字級大小");
                        }
                        break;
                    case 5:
                        Logger.debug(this.activity.TAG, "player is playing?" + this.activity.getBasePlayer2().isPlaying());
                        if (this.activity.getBasePlayer2().isPlaying()) {
                            this.activity.resumeAfterSwitch = true;
                            this.activity.getBasePlayer2().pause();
                        }
                        // If getChapterList returns null, length() throws a NullPointerException
                        // that the outer catch logs. In that case no dialog appears, but the pause
                        // above has already happened.
                        JsonArray chapterList = this.activity.getChapterList();
                        Logger.debug(this.activity.TAG, "ThumbnailTool CHAPTER jsonArray:" + chapterList);
                        int arrayLen = chapterList.length();
                        Logger.debug(this.activity.TAG, "ThumbnailTool CHAPTER len:" + arrayLen);
                        ArrayList<VideoPoster> arrayList = new ArrayList<>();
                        // A JsonException skips only the bad entry. For example, with three
                        // chapters where the second lacks "url", the dialog lists two posters.
                        for (int i = 0; i < arrayLen; i++) {
                            try {
                                ApiResponse tmpFeatureItem = chapterList.getJsonObject(i);
                                int tmpSec = tmpFeatureItem.getInt("timePosition");
                                String tmpName = tmpFeatureItem.getString("description");
                                String tmpThumb = tmpFeatureItem.getString("url");
                                String tmpContentType = tmpFeatureItem.getString("cueType");
                                Logger.debug(this.activity.TAG, "ThumbnailTool CHAPTER [" + i + "]:timePosition" + tmpSec + " description:" + tmpName + "url:" + CommonUtils.getImageUrlWithResolution(tmpThumb) + " cueType:" + tmpContentType);
                                VideoPoster videoPoster = new VideoPoster();
                                // Chapter titles combine the video's Chinese name and the chapter
                                // description, e.g. "Title-Intro".
                                videoPoster.chineseName = this.activity.videoContent.getChineseName() + "-" + tmpName;
                                videoPoster.setName(this.activity.videoContent.getChineseName() + "-" + tmpName);
                                videoPoster.imageUrl = tmpThumb;
                                videoPoster.themeImageUrl = tmpThumb;
                                // The poster's position comes straight from timePosition, and
                                // cueType becomes its label.
                                videoPoster.position = tmpSec;
                                videoPoster.label = tmpContentType;
                                arrayList.add(videoPoster);
                            } catch (JsonException e) {
                                Logger.error(this.activity.TAG, "跳轉章節：" + CommonUtils.formatStackTrace(e));
                            }
                        }
                        // The chapter dialog is shown even when no entry parsed and the list is
                        // empty.
                        TrailerDialog trailerDialog = new TrailerDialog(this.activity, arrayList, this.activity.getString(R.string.header_jump_chapter));
                        trailerDialog.setOnItemClickListener(new VideoItemClickListener(this, arrayList, trailerDialog));
                        // Here the dismiss listener is set before show(), unlike the other
                        // dialogs.
                        trailerDialog.setOnDismissListener(new PlayOnDismiss(this));
                        trailerDialog.show();
                        if (AppController.getInstance().getGoogleServiceHelper() != null) {
                            AppController.getInstance().getGoogleServiceHelper().logPlayerButton(this.activity.getString(R.string.header_jump_chapter));
                        }
                        break;
                    case 6:
                        // Unlike ids 0 to 5, the info entry does not pause playback before showing
                        // activity.playInfo.
                        Dialog dialog = new PlayerInfoDialog(this, this.activity.context, this.activity.playInfo);
                        dialog.show();
                        dialog.setOnDismissListener(new PlayerInfoDismissListener(this));
                        break;
                    case 7:
                        // Nothing happens when the scheduler is null. When it exists, it is shown
                        // only if it is not already visible, but the analytics event is logged
                        // either way.
                        if (this.activity.scheduler != null) {
                            if (!this.activity.scheduler.isShowing()) {
                                this.activity.scheduler.show();
                            }
                            if (AppController.getInstance().getGoogleServiceHelper() != null) {
                                AppController.getInstance().getGoogleServiceHelper().logPlayerButton(this.activity.getString(R.string.program_list));
                            }
                        }
                        break;
                    default:
                        break;
                }
        } catch (NullPointerException e) {
            Logger.error(this.activity.TAG, "20200227 PlayAction Exception:" + CommonUtils.formatStackTrace(e));
        }
    }
}
