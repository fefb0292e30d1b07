/*
 * Waits for the front-page base player to reach the initialized state on a background thread, then
 * posts message 20 to the player's handler so the handler can continue on its own thread.
 */
package net.drarevex.fetvod.tv.TVPlay;

import com.telvinex.OSMPPlayer.VOOSMPType;

import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

class BasePlayerReadyChecker implements Runnable {

   final FrontPagePlayer player;

   BasePlayerReadyChecker(FrontPagePlayer player) {
      this.player = player;
   }

   // Polls up to five times, once a second, until the base player is initialized.
   @Override
   public void run() {
      boolean state = false;
      int count = 0;
      // The loop ends after the first success or after five checks; when nothing initializes,
      // about five seconds pass and no message is sent.
      for (; !state && count < 5; ++count) {
         // The enum constants are compared through ordinal(), which matches exactly when both are
         // the same VO_OSMP_STATE constant.
         if (this.player.basePlayer.getPlayerState().ordinal() == VOOSMPType.VO_OSMP_STATE.VO_OSMP_STATE_INITIALIZED.ordinal()) {
            state = true;
         } else {
            state = false;
         }

         Logger.debug(FrontPagePlayer.logTag, "20190730 basePlayer media isBasePlayerStop:" + this.player.basePlayer.isBasePlayerStop() + " count:" + count);
         // The sleep also runs after a successful check, so even an already-initialized player is
         // reported about one second later.
         try {
            Thread.sleep(1000);
         } catch (InterruptedException e) {
            Logger.error(FrontPagePlayer.logTag, "" + CommonUtils.formatStackTrace(e));
         }
      }

      if (state) {
         this.player.playerHandler.sendEmptyMessage(20);
         Logger.debug(FrontPagePlayer.logTag, "20190730 basePlayer media mResponse!=null:" + this.player.basePlayer.getSource() + " count:" + count);
      }

   }
}
