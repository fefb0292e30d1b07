/*
 * Reacts to callbacks from the front-page preview player by changing the player views, posting
 * numeric messages to its handler, and starting or cancelling the application-wide login timeout.
 * onAdStart and onSurfaceChanged run the same teardown: stop playback and the base player, issue a
 * PlayStopApi call, hide both views, and report a player error under the "首頁播放" label when a
 * Google service helper exists. onBufferingEnd decides from the media's ad rule whether a
 * non-member gets an immediate login prompt, a delayed one, or none. The remaining callbacks only
 * post handler messages or do nothing.
 */
package net.drarevex.fetvod.tv.TVPlay;

import com.telvinex.OSMPPlayer.VOCommonPlayer;
import com.telvinex.OSMPPlayer.VOCommonPlayerListener;
import com.telvinex.OSMPPlayer.VOOSMPType;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.TVPlay.event.AppBehaviorManager.AppBehavior;
import net.drarevex.fetvod.tv.TVPlay.voPlayer.PlayerListener;
import net.drarevex.fetvod.tv.TVPlay.voPlayer.PlayerUtils;
import net.drarevex.fetvod.tv.api.PlayStopApi;
import net.drarevex.fetvod.tv.util.UserPrefs;

class FrontPagePlayerEventListener implements PlayerListener {

   final FrontPagePlayer player;

   FrontPagePlayerEventListener(FrontPagePlayer player1) {
      player = player1;
   }

   @Override
   public void onAdComplete() {
      // 8 is View.GONE; the root player view is hidden once the ad completes.
      player.rootPlayer.setVisibility(8);
      AppController.getInstance().cancelLoginTimeout();
   }

   @Override
   public void onAdStart(long l, String s, AppBehavior appbehavior, int i, int j) {
      // The long argument is narrowed to int and looked up as an OSMP callback event id; its value
      // becomes the reported error code.
      VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID eventId = VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID.valueOf((int)l);
      Logger.error(FrontPagePlayer.logTag, "20200311 2019GH player onError errorCode:" + eventId.getValue() + ", param1:" + i + ", param2:" + j);
      // Playback is stopped on both the wrapper and the base player before views are hidden and
      // handler message 2 is posted.
      player.stopPlayback();
      player.basePlayer.stop();
      new PlayStopApi(player.context);
      player.setVisibility(8);
      player.rootPlayer.setVisibility(8);
      player.playerHandler.sendEmptyMessage(2);
      AppController.getInstance().cancelLoginTimeout();
      // Error reporting is skipped when no Google service helper is available; the teardown above
      // has already run either way.
      if (AppController.getInstance().getGoogleServiceHelper() != null) {
         String errorCode = PlayerUtils.formatErrorCode(eventId.getValue());
         String param = String.valueOf(i);
         String streamType;
         // The stream-type label follows the Widevine preference: DASH when it is set, HLS
         // otherwise.
         if (UserPrefs.isWidevine(player.context)) {
            streamType = "DASH";
         } else {
            streamType = "HLS";
         }

         String memberId = UserPrefs.getMemberId(player.context);
         AppController.getInstance().getGoogleServiceHelper().logPlayerError("首頁播放", errorCode, param, streamType, memberId);
      }

   }

   @Override
   public void onBuffering() {
      // When buffering starts the preview is hidden and playback is stopped.
      player.setVisibility(8);
      player.playerHandler.sendEmptyMessage(2);
      player.stopPlayback();
   }

   @Override
   public void onBufferingEnd() {
      VOOSMPType.VO_OSMP_STATE playerState = player.basePlayer.getPlayerState();
      // Message 3 is posted unless the player is playing, paused or suspended, in which case
      // message 2 is posted.
      if (playerState != VOOSMPType.VO_OSMP_STATE.VO_OSMP_STATE_PLAYING && playerState != VOOSMPType.VO_OSMP_STATE.VO_OSMP_STATE_PAUSED && playerState != VOOSMPType.VO_OSMP_STATE.VO_OSMP_STATE_SUSPENDED) {
         player.playerHandler.sendEmptyMessage(3);
      } else {
         player.playerHandler.sendEmptyMessage(2);
      }

      if (playerState == VOOSMPType.VO_OSMP_STATE.VO_OSMP_STATE_PLAYING) {
         // A user counts as a non-member when the stored scope string is anything other than
         // "member".
         boolean isNotMember = !UserPrefs.getScope(AppController.getInstance()).equals("member");
         // An ad rule of -1 turns off the login reminder for this media.
         boolean isADRule = player.mediaInfo.getAdRule() == -1;
         Logger.debug(FrontPagePlayer.logTag, "11/21演唱會 RecognitionLoginMin isADRule:" + isADRule);
         if (isNotMember && !isADRule) {
            // The ad rule is copied into playMode, so for example a non-member on rule 0 gets an
            // immediate prompt through appListener.onDone, while rule 5 passes 5 to
            // startLoginTimeout.
            player.playMode = player.mediaInfo.getAdRule();
            if (player.playMode == 0) {
               AppController.getInstance();
               // This flag is set before onDone runs; LoginReminderDialog.dismiss clears it again.
               AppController.isShowLoginDialog = true;
               player.appListener.onDone();
            } else {
               AppController.getInstance().startLoginTimeout(player.mediaInfo.getAdRule());
            }
         } else {
            // Members and media with rule -1 cancel any pending login timeout.
            AppController.getInstance().cancelLoginTimeout();
         }
      }

   }

   @Override
   public void onError(int i, String s) {
   }

   @Override
   public void onCompletion() {

   }

   @Override
   public void onPause() {

   }

   @Override
   public void onPlayerReady() {
   }

   @Override
   public void onPositionChanged(long position) {
   }

   @Override
   public void onRelease() {
      player.playerHandler.sendEmptyMessage(3);
   }

   @Override
   public void onResume() {
      player.playerHandler.sendEmptyMessage(2);
   }

   @Override
   public void onSeekComplete() {
      player.playerHandler.sendEmptyMessage(2);
   }

   @Override
   public void onSizeChanged(int width, int height) {
   }

   @Override
   public void onStop() {
      // 0 is View.VISIBLE; after a stop the base player is reset and the lowest track is selected
      // again.
      player.setVisibility(0);
      player.playerHandler.sendEmptyMessage(2);
      player.basePlayer.reset();
      player.selectLowestTrack();
   }

   @Override
   public void onSubtitleChanged() {
      player.playerHandler.sendEmptyMessage(3);
   }

   @Override
   public void onSurfaceChanged(VOCommonPlayer commonPlayer, int i, int j) {
      // The surface-change argument i is logged and reported as the error code, with a fixed
      // parameter of 0.
      Logger.error(FrontPagePlayer.logTag, "20200311 2019GH player onError errorCode:" + i + " ");
      player.stopPlayback();
      player.basePlayer.stop();
      new PlayStopApi(player.context);
      player.setVisibility(8);
      player.rootPlayer.setVisibility(8);
      player.playerHandler.sendEmptyMessage(2);
      AppController.getInstance().cancelLoginTimeout();
      if (AppController.getInstance().getGoogleServiceHelper() != null) {
         String errorCode = PlayerUtils.formatErrorCode(i);
         String param = String.valueOf(0);
         String streamType;
         if (UserPrefs.isWidevine(player.context)) {
            streamType = "DASH";
         } else {
            streamType = "HLS";
         }

         String memberId = UserPrefs.getMemberId(player.context);
         AppController.getInstance().getGoogleServiceHelper().logPlayerError("首頁播放", errorCode, param, streamType, memberId);
      }

   }

   @Override
   public void onVideoInfo(int i, float f, long l, long j, int k, int i2, String s, String s1) {
   }
}
