/*
 * Handles the stream request made for a PlayRequest on behalf of a PlaybackController. On success
 * it may close the controller's tracked dialogs, then decides between playing at once and asking
 * whether to resume, and it blocks streams whose address contains a checked substring. On error it
 * branches on the API code: 2240 opens a PPV package dialog, 1005 starts a purchase path or shows
 * a no-purchase message, and 2241 looks up a package code or opens the PPV exchange dialog.
 * Playback always goes through the controller's gotoPlayActivity, either here or from the resume
 * prompt's listeners.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

import lib.json.JsonArray;
import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.Object.TVDialog;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.DialogHelper;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.CustomDialog;
import net.drarevex.fetvod.tv.Tool.PpvExchangeAdapter;
import net.drarevex.fetvod.tv.Tool.PPVExchange.PPVExchangePackage;
import net.drarevex.fetvod.tv.api.StreamGetApi;
import net.drarevex.fetvod.tv.util.UserPrefs;

class PlayerScreen extends StreamGetApi {
    /**
     * When true, a saved start time plays without the resume prompt.
     */
    final boolean autoContinue;
    final PlayRequest data;
    /**
     * Passed through unchanged to gotoPlayActivity and showPpvExchangeDialog.
     */
    final boolean keepResume;
    /**
     * On success it closes every tracked dialog. On a 1005 error it swaps the purchase flow for a
     * no_buy_yet message.
     */
    final boolean clearDialogs;
    final PlaybackController controller;

    PlayerScreen(PlaybackController outer, Context context, int i, int i2, int i3, int i4, boolean z,
                 boolean z2, int i5, boolean z3, boolean z4, PlayRequest playRequest, boolean z5) {
        // The request sent by the superclass constructor is answered later on the main thread, so
        // its callbacks already see these fields.
        super(context, i, i2, i3, i4, z, z2, i5);
        this.controller = outer;
        this.clearDialogs = z3;
        this.autoContinue = z4;
        this.data = playRequest;
        this.keepResume = z5;
    }

    @Override
    protected void onSuccess(ApiResponse apiResponse) {
        // Dismissed first, so a null response or any exception below still leaves no loading
        // dialog.
        this.controller.loadingDialog.dismiss();
        try {
            if (apiResponse == null) {
                // Goes to the outer catch, which only logs, so nothing plays.
                throw new Exception("API_NULL_Exception response is null");
            }
            Logger.debug(this.controller.tag, "20191211 FinalPlay StreamGetAPI:" + apiResponse.toString());
            if (this.clearDialogs) {
                // Only dialogs still showing are dismissed. The list is then replaced with a new
                // empty one.
                for (int i = 0; i < this.controller.dialogs.size(); i++) {
                    Dialog dialog = this.controller.dialogs.get(i);
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
                this.controller.dialogs = new ArrayList<>();
            }
            int position = apiResponse.n("startTime");
            boolean autoContinue2 = this.autoContinue;
            try {
                // Any exception while reading the duration is only logged, leaving autoContinue2
                // at the constructor's flag.
                int second = Integer.valueOf(this.controller.videoContent.getDuration()).intValue() * 60;
                Logger.error(this.controller.tag, "20210112 duration:" + second + " position:" + position);
                // Within the last minute: skip the resume prompt
                if (position > second - 60) {
                    // Example: a duration of 45 gives 2700. A startTime of 2650 is above 2640, so
                    // playback continues without a prompt.
                    autoContinue2 = true;
                }
            } catch (Exception e) {
                Logger.error(this.controller.tag, "20210112 :" + CommonUtils.formatStackTrace(e));
            }
            try {
                // A missing field or other failure here is logged and playback still goes ahead. A
                // match shows the notSafe dialog and returns without playing.
                String streaming = apiResponse.r("streaming");
                if (streaming.contains("kuaikuai")) {
                    new CustomDialog(this.controller.context, this.controller.context.getResources().getString(R.string.notSafe), false, R.drawable.wrong, new EmptyDismissListener(this));
                    return;
                }
            } catch (Exception e2) {
                Logger.error(this.controller.tag, "20210128 kuaikuai" + CommonUtils.formatStackTrace(e2));
            }
            // A startTime of 0 or less plays straight away, and so does a positive one when
            // autoContinue2 is set. Only the remaining case may prompt.
            if (position > 0) {
                String episodeTitle = this.data.content.getChineseName();
                if (autoContinue2) {
                    this.controller.gotoPlayActivity(apiResponse, this.data.content, this.data.episodeIndex, this.data.isAutoPlay, this.data.playPosition, false, this.keepResume);
                    return;
                }
                // The %1d in From_Episode is replaced as plain text by the episode name and
                // appended after the Chinese name. Both episodeIndex branches append the same
                // text.
                if (!TextUtils.isEmpty(this.data.content.getEpisodeName())) {
                    if (this.data.episodeIndex != -2) {
                        this.controller.context.getResources().getString(R.string.From_Episode).replace("%1d", this.data.content.getEpisodeName());
                        episodeTitle = episodeTitle + " " + this.controller.context.getResources().getString(R.string.From_Episode).replace("%1d", this.data.content.getEpisodeName());
                    } else {
                        episodeTitle = episodeTitle + " " + this.controller.context.getResources().getString(R.string.From_Episode).replace("%1d", this.data.content.getEpisodeName());
                    }
                }
                // The replay and continue prompt appears only when controls are shown. Both
                // listeners get this same apiResponse, and the method returns here, so any
                // playback starts from them.
                if (this.controller.showControls) {
                    BackHandlingDialog backHandlingDialog = new BackHandlingDialog(this, this.controller.context, episodeTitle, this.controller.context.getResources().getString(R.string.reContinuePlay), this.controller.context.getResources().getString(R.string.replay), this.controller.context.getResources().getString(R.string.continuePlay));
                    backHandlingDialog.setOnCancelListener(new PlayCancelClickListener(this, apiResponse));
                    backHandlingDialog.setOnUpdateListener(new PlayUpdateClickListener(this, apiResponse));
                    backHandlingDialog.show();
                    return;
                }
                // With controls hidden, the prompt is skipped and controller.preview is passed,
                // whereas the other two calls pass false.
                this.controller.gotoPlayActivity(apiResponse, this.data.content, this.data.episodeIndex, this.data.isAutoPlay, this.data.playPosition, this.controller.preview, this.keepResume);
                return;
            }
            this.controller.gotoPlayActivity(apiResponse, this.data.content, this.data.episodeIndex, this.data.isAutoPlay, this.data.playPosition, false, this.keepResume);
        } catch (Exception e3) {
            Logger.error(this.controller.tag, "" + CommonUtils.formatStackTrace(e3));
        }
    }

    @Override
    @TargetApi(21)
    protected void onApiError(int i, String str, int i2, ApiResponse apiResponse) {
        Logger.error(this.controller.tag, "20191211 FinalPlay StreamGetAPI error:" + str + " code:" + i2 + " ,StreamResponse:" + apiResponse);
        // A null context skips every branch, but the loading dialog is still dismissed below.
        if (this.controller.context != null) {
            if (i2 == 2240) {
                try {
                    // A null response or a missing packageList throws inside this try and is only
                    // logged, with no dialog.
                    JsonArray array = apiResponse.o("packageList");
                    ArrayList arrayList = new ArrayList<>();
                    int i3 = 0;
                    while (true) {
                        int i4 = i3;
                        if (i4 < array.a()) {
                            PPVExchangePackage exchangePackage = new PPVExchangePackage(array.o(i4));
                            if (i4 == 0) {
                                // Only the first package is marked selected, so the list opens
                                // with a default choice.
                                exchangePackage.selected = true;
                            }
                            arrayList.add(exchangePackage);
                            i3 = i4 + 1;
                        } else {
                            // Built once the loop has converted every package. The names come from
                            // the request's content, and the end date comes from the response's
                            // endDateTime.
                            new PpvPackageDialog(this, this.controller.context, new TVDialog(1, this.data.content.getChineseName(), this.data.content.getEnglishName(), this.controller.context.getString(R.string.buy_this_video), this.controller.context.getString(R.string.exchange_note48h), apiResponse.r("endDateTime")), new PpvExchangeAdapter(this.controller.context, arrayList), this.data.content, arrayList).show();
                            break;
                        }
                    }
                } catch (Exception e) {
                    Logger.error(this.controller.tag, "" + CommonUtils.formatStackTrace(e));
                }
            } else if (i2 == 1005) {
                // Without clearDialogs a purchase path starts. With it, only the no_buy_yet
                // message is shown, worded for Google Play or QR scanning.
                if (!this.clearDialogs) {
                    this.controller.dialogs = new ArrayList<>();
                    int i5 = -1;
                    // A single payment tag decides the menu mode or reports a payment error
                    ArrayList<String> arrayList2 = this.data.content.getPaymentTagList();
                    int i6 = 0;
                    while (true) {
                        // Example: tags ["4"] give mode 1, and tags ["-1"] show error_pay and
                        // return. Tags ["4", "5"] match neither single-tag case, so the mode stays
                        // -1.
                        if (i6 >= arrayList2.size()) {
                            break;
                        } else if (arrayList2.get(i6).equals("4") && arrayList2.size() == 1) {
                            i5 = 1;
                            break;
                        } else if (arrayList2.get(i6).equals("-1") && arrayList2.size() == 1) {
                            DialogHelper.showWithStyle(this.controller.context, null, this.controller.context.getResources().getString(R.string.error_pay), false, R.drawable.notice);
                            return;
                        } else {
                            i6++;
                        }
                    }
                    // Google Play installs go to PlayerBilling and are told whether pendingCode is
                    // 4. Other installs get PackageMenuCallback with the content id, type and menu
                    // mode.
                    if (AppController.getInstance().isInstalledFromGooglePlay(this.controller.context)) {
                        this.controller.dialogs = new ArrayList<>();
                        new PlayerBilling(this, this.controller.context, this.controller.poster, this.data, AppController.pendingCode == 4);
                    } else {
                        Context context = this.controller.context;
                        PlayRequest playRequest = this.data;
                        new PackageMenuCallback(this, context, playRequest.contentId, playRequest.contentType, i5);
                    }
                } else if (AppController.getInstance().isInstalledFromGooglePlay(this.controller.context)) {
                    DialogHelper.showWithStyle(this.controller.context, this.controller.context.getResources().getString(R.string.no_buy_yet), this.controller.context.getResources().getString(R.string.to_buy_again), false, R.drawable.wrong);
                } else {
                    DialogHelper.showWithStyle(this.controller.context, this.controller.context.getResources().getString(R.string.no_buy_yet), this.controller.context.getResources().getString(R.string.ple_scan_to_buy_again), false, R.drawable.wrong);
                }
            } else if (i2 == 2241) {
                // When UserPrefs.isRelease is false, the response's packageCode is looked up with
                // LoadTask for the current content. Otherwise the PPV exchange dialog opens.
                if (!UserPrefs.isRelease(this.controller.context)) {
                    String string = apiResponse.r("packageCode");
                    PlaybackController playbackController = this.controller;
                    new LoadTask(this, playbackController.context, string, playbackController.videoContent.getContentId());
                } else {
                    this.controller.showPpvExchangeDialog(this.data, apiResponse, this.keepResume);
                }
            }
        }
        // Runs after whatever dialog a branch opened, and also for codes not handled above.
        this.controller.loadingDialog.dismiss();
    }
}
