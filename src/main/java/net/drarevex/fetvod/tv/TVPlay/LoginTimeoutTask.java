/*
 * Runs when the login timeout fires: it pauses the activity's static base player and shows a
 * reminder dialog whose cancel button exits the player and whose login button opens the login
 * dialog.
 */
package net.drarevex.fetvod.tv.TVPlay;

import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.channel.ActionCallback;
import net.drarevex.fetvod.tv.TVPlay.voPlayer.MediaPlayerController;
import net.drarevex.fetvod.tv.Tool.Logger;

class LoginTimeoutTask implements ActionCallback {

   final TVPlayActivityBase activity;

   LoginTimeoutTask(TVPlayActivityBase tvplayactivitybase) {
      activity = tvplayactivitybase;
   }

   @Override
   public void onDone() {
      MediaPlayerController basePlayer = TVPlayActivityBase.basePlayer;
      // With no base player there is nothing to pause, so no reminder is shown.
      if (basePlayer == null) {
         return;
      }

      // Playback is paused before the dialog appears and is not resumed by this class.
      basePlayer.pause();
      String string;

      // Special-event channels get their own reminder text; other live streams get the general
      // one.
      if (activity.nextPoster.eventChannel) {
         string = activity.context.getResources().getString(R.string.live_special_event_reminding_login);
      } else {
         string = activity.context.getResources().getString(R.string.live_stream_reminding_login);
      }

      Logger.debug(activity.TAG14, "11/21演唱會 RecognitionLoginMin postTimeOutRunnable eventChannel:" + activity.nextPoster.eventChannel + ", sub:" + string);
      // An empty title is passed, so the dialog shows only the message with the notice icon.
      LoginReminderDialog dialog = new LoginReminderDialog(
         this, 
         activity.context, 
         "", 
         string, 
         activity.context.getString(R.string.cancel), 
         activity.context.getString(R.string.login), 
         R.drawable.notice);
      // Both button listeners receive this task so they can reach the activity and dialog.
      dialog.setOnCancelListener(new DismissAndExitClickListener(this, dialog));
      dialog.setOnUpdateListener(new LoginClickListener(this, dialog));
      dialog.show();
   }
}
