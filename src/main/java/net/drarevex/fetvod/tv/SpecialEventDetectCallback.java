/*
 * Handles each reply to the periodic special-event detect request and schedules the next one. A
 * non-null reply stores the original and backup stream URLs and picks source 2 or 1 from the home
 * backup URL. It also reconciles the stored crash flag and sets eventFinished and the delay in
 * seconds. Afterwards the controller's handler either reposts eventTask after eventDelaySeconds,
 * or cancels it, resets eventCounter and sends message 2 or 3. Errors make the same repost-or-stop
 * choice.
 */
package net.drarevex.fetvod.tv;

import android.app.Fragment;
import android.content.Context;
import android.text.TextUtils;

import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.TVPage.Recommend.RecommendFragment;
import net.drarevex.fetvod.tv.TVPlay.FrontPagePlayer;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.SpecialEventDetect;
import net.drarevex.fetvod.tv.util.SettingsPrefs;

class SpecialEventDetectCallback extends SpecialEventDetect {
    final AppController controller;
    final Context context;

    SpecialEventDetectCallback(AppController controller, Context context, Context context2) {
        super(context);
        this.controller = controller;
        this.context = context2;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        Logger.debug(AppController.TAG, "2019GH GetSpecialEventDectet response:" + response);
        if (response != null) {
            Fragment fragment;
            FrontPagePlayer frontPagePlayer;
            String originalChal;
            // original_Home goes to the SecondPlayerChal key and original_Chal to the
            // SecondPlayerHome key, with one variable reused for several fields.
            String originalHome = response.optString("original_Home");
            SettingsPrefs.setSecondPlayerChal(this.context, originalHome);
            SettingsPrefs.setOriginalHomeDash(this.context, response.optString("original_Home_Dash"));
            originalHome = response.optString("original_Chal");
            SettingsPrefs.setSecondPlayerHome(this.context, originalHome);
            SettingsPrefs.setOriginalChalDash(this.context, response.optString("original_Chal_Dash"));
            originalHome = response.optString("backupPlayer_Home");
            Logger.debug(AppController.TAG, "20190911 secondPlayer_Home:" + originalHome);
            // A non-empty home backup URL turns recognition on. When the rows fragment is a
            // RecommendFragment, it also stops that fragment's live player and sets source 2; with
            // another fragment the stored source is left as it was.
            if (!TextUtils.isEmpty(originalHome)) {
                this.controller.recognitionActive = true;
                fragment = this.controller.getMainActivity().getRowsFragment();
                if (fragment instanceof RecommendFragment) {
                    frontPagePlayer = ((RecommendFragment) fragment).livePlayer;
                    if (frontPagePlayer != null) {
                        Logger.error(AppController.TAG, "2019GH 使用youtube 首頁播放器要關閉");
                        frontPagePlayer.stopPlayback();
                    }
                    SettingsPrefs.setSourceFrom(this.context, 2);
                }
            } else {
                // Without a home backup URL the source falls back to 1; the log only notes when it
                // was 2.
                this.controller.recognitionActive = false;
                if (SettingsPrefs.getSourceFrom(this.context) == 2) {
                    Logger.error(AppController.TAG, "2019GH youtube 訊源沒有給 所以還是切回VOSPLAY sourceFrom:1");
                }
                SettingsPrefs.setSourceFrom(this.context, 1);
            }
            // The home backup URL is saved through setChalDash, and the channel backup URL below
            // through setHomeDash.
            SettingsPrefs.setChalDash(this.context, originalHome);
            originalChal = response.optString("backupPlayer_Chal");
            Logger.debug(AppController.TAG, "20190911 secondPlayer_Chal:" + originalChal);
            originalChal.equals(SettingsPrefs.getHomeDash(this.context));
            SettingsPrefs.setHomeDash(this.context, originalChal);
            // updateFreq defaults to 3600 seconds and becomes eventDelaySeconds, so by default
            // eventTask is reposted after 3,600,000 ms.
            int updateFreq = response.optInt("updateFreq", 3600);
            String dbCrashFlag = response.optString("dbCrashFlag");
            boolean isIdentity = SettingsPrefs.DEFAULT_CODE.equals(dbCrashFlag);
            Logger.debug(AppController.TAG, "GetSpecialEventDectet dbCrashFlag:" + dbCrashFlag + "/" + isIdentity + " getIsDBCrash:" + SettingsPrefs.isDbCrash(this.context) + "::" + (isIdentity != SettingsPrefs.isDbCrash(this.context)));
            // A matching crash flag stops polling with message 3 only while the player is idle;
            // during playback the stored flag stays unchanged, so a later reply can act on it.
            if (isIdentity) {
                // Only act when the stored crash flag differs from the server's
                if (isIdentity != SettingsPrefs.isDbCrash(this.context)) {
                    boolean isPlay = this.controller.player.isPlaying();
                    Logger.debug(AppController.TAG, "2019GH GetSpecialEventDectet basePlayer.isPlaying():" + isPlay);
                    if (!isPlay) {
                        this.controller.handler.removeCallbacks(this.controller.eventTask);
                        this.controller.eventCounter = 0;
                        Logger.debug(AppController.TAG, "2019GH GetSpecialEventDectet bye bye!!");
                        this.controller.handler.sendEmptyMessage(3);
                        SettingsPrefs.setDbCrash(this.context, isIdentity);
                    }
                }
            } else {
                Logger.debug(AppController.TAG, "2019GH GetSpecialEventDectet dbCrashFlagB==getIsDBCrash!!");
                SettingsPrefs.setDbCrash(this.context, isIdentity);
            }
            // eventFinishFlag defaults to true, so a reply without it counts as the event having
            // ended.
            this.controller.eventFinished = response.optBoolean("eventFinishFlag", true);
            this.controller.eventDelaySeconds = updateFreq;
        }
        Logger.debug(AppController.TAG, "20190911  GetSpecialEventDectet eventFinishFlag(" + this.controller.eventFinished + ")?=SPSetting.getEventFinishFlag(context)(" + SettingsPrefs.isEventFinished(this.context) + ") ==" + (this.controller.eventFinished != SettingsPrefs.isEventFinished(this.context)));
        Logger.debug(AppController.TAG, "2019GH GetSpecialEventDectet eventFinishFlag:" + this.controller.eventFinished + " reRunTime:" + this.controller.eventDelaySeconds + " countGH:" + this.controller.eventCounter + " isForeground():" + this.controller.isForegroundApp());
        // A null reply skips all of the above and reuses the previous eventFinished and
        // eventDelaySeconds. While the event runs and the app is resumed, the flag is saved and
        // eventTask is reposted; with updateFreq 60, for example, the next check runs after 60000
        // ms.
        if (!this.controller.eventFinished && this.controller.resumedFlag) {
            SettingsPrefs.setEventFinishFlag(this.context, this.controller.eventFinished);
            this.controller.handler.postDelayed(this.controller.eventTask, this.controller.eventDelaySeconds * 1000);
        } else {
            Logger.debug(AppController.TAG, "20190911  GetSpecialEventDectet eventFinishFlag(" + this.controller.eventFinished + ")?=SPSetting.getEventFinishFlag(context)(" + SettingsPrefs.isEventFinished(this.context) + ") ==" + (this.controller.eventFinished != SettingsPrefs.isEventFinished(this.context)));
            // Otherwise polling stops only when the finish flag differs from the stored one and
            // the player is live or idle. In that case the flag is stored, the task cancelled, the
            // counter reset and message 2 sent. A changed flag during other playback, or an
            // unchanged flag, only reposts the task.
            if (this.controller.eventFinished != SettingsPrefs.isEventFinished(this.context)) {
                if (this.controller.player.isLive() || !this.controller.player.isPlaying()) {
                    SettingsPrefs.setEventFinishFlag(this.context, this.controller.eventFinished);
                    this.controller.handler.removeCallbacks(this.controller.eventTask);
                    this.controller.eventCounter = 0;
                    Logger.debug(AppController.TAG, "20191125 GetSpecialEventDectet  bye bye!! eventFinishFlag:" + this.controller.eventFinished + " ByeDialog");
                    this.controller.handler.sendEmptyMessage(2);
                } else {
                    Logger.debug(AppController.TAG, "20191125 GetSpecialEventDectet eventFinishFlag:" + this.controller.eventFinished + " ");
                    this.controller.handler.postDelayed(this.controller.eventTask, this.controller.eventDelaySeconds * 1000);
                }
            } else {
                Logger.debug(AppController.TAG, "20190911  GetSpecialEventDectet eventFinishFlag==SPSetting.getEventFinishFlag(context) !");
                this.controller.handler.postDelayed(this.controller.eventTask, this.controller.eventDelaySeconds * 1000);
            }
        }
    }

    @Override
    protected void onError(int errType, String msg, int code) {
        Logger.debug(AppController.TAG, "2019GH GetSpecialEventDectet message:" + msg + " code:" + code);
        // If the event is finished or the app is in background, polling stops with message 2 only
        // when nothing is playing. While playing, no repost happens either, so polling ends
        // without a message.
        if (this.controller.eventFinished || !this.controller.isForegroundApp()) {
            if (!this.controller.player.isPlaying()) {
                this.controller.handler.removeCallbacks(this.controller.eventTask);
                this.controller.eventCounter = 0;
                Logger.debug(AppController.TAG, "2019GH GetSpecialEventDectet bye bye!!");
                Logger.debug(AppController.TAG, "20191125 GetSpecialEventDectet onAPIError2: ByeDialog");
                this.controller.handler.sendEmptyMessage(2);
            }
        } else {
            this.controller.handler.postDelayed(this.controller.eventTask, this.controller.eventDelaySeconds * 1000);
        }
    }
}
