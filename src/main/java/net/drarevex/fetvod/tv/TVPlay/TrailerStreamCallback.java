/*
 * Stream lookup for a front-page trailer that shows the player and plays the returned URL when it
 * contains the expected id and the current poster is not an event channel.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.content.Context;

import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.StreamGetApi;

class TrailerStreamCallback extends StreamGetApi {

   /**
    * Holds the streaming id from TrailerPosterRunnable; it is matched as text inside the URL.
    */
   final int streamType;

   final TrailerPosterRunnable runnable;

   TrailerStreamCallback(TrailerPosterRunnable trailerposterrunnable, Context context,
      int id, int type, int category, int codecType, boolean isLive, int streamType) {
      super(context, id, type, category, codecType, isLive);
      this.runnable = trailerposterrunnable;
      this.streamType = streamType;
   }

   @Override
   protected void onApiError(int i, String s, int j, lib.json.ApiResponse response) {
   }

   @Override
   protected void onSuccess(lib.json.ApiResponse response) {
      Logger.debug(FrontPagePlayer.logTag, "20200311 TrailerPoster StreamGetAPI:" + response);
      // The player is made visible before the checks, so it stays visible even when nothing is
      // played.
      runnable.player.setVisibility(0);
      // All spaces are removed from the streaming field before matching and playing.
      String streamingUrl = response.r("streaming").replace(" ", "");
      // The match is a plain substring test, so with a value of 4512 any URL containing "4512"
      // anywhere passes; event-channel posters never play the trailer here.
      if (streamingUrl.contains(streamType + "") && !FrontPagePlayer.currentPoster.eventChannel) {
         runnable.player.playUrl(streamingUrl);
      }
   }
}
