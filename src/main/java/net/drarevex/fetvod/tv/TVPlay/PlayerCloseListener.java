/*
 * Watches the base player's stopped state and, when playback stops, restores the current poster if
 * the stopped source is still the front page's URL.
 */
package net.drarevex.fetvod.tv.TVPlay;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.TVPlay.voPlayer.MediaPlayerController;

class PlayerCloseListener implements MediaPlayerController.ItemClickListener {

   final FrontPagePlayer player;

   PlayerCloseListener(FrontPagePlayer frontpageplayer) {
      player = frontpageplayer;
   }

   @Override
   public void onStoppedChanged(boolean newStopped) {
      // Changes back to not-stopped are ignored.
      if (newStopped) {
         Logger.error(FrontPagePlayer.logTag, "20190730 onClosePlayer ");
         if (player.basePlayer != null) {
            Logger.error(FrontPagePlayer.logTag, "20190730 onClosePlayer url:" + player.basePlayer.getSource() + " / playUrl:" + player.currentUrl);
            // A source that differs from currentUrl means another stream was loaded, so the poster
            // is left alone; getSource must return non-null here.
            if (player.basePlayer.getSource().equals(player.currentUrl)) {
               player.applyCurrentPoster();
            }
         } else {
            // Without a base player the root view is hidden and the login timeout is cancelled
            // instead.
            player.rootPlayer.setVisibility(8);
            AppController.getInstance().cancelLoginTimeout();
         }
      }

   }
}
