/*
 * Starts loading the first trailer of the current front-page poster by requesting its stream;
 * TrailerStreamCallback then plays the returned URL.
 */
package net.drarevex.fetvod.tv.TVPlay;

import net.drarevex.fetvod.tv.Tool.Logger;

class TrailerPosterRunnable implements Runnable {

   final FrontPagePlayer player;

   TrailerPosterRunnable(FrontPagePlayer frontpageplayer) {
      player = frontpageplayer;
   }

   @Override
   public void run() {
      // A poster with no trailers triggers no request.
      if (FrontPagePlayer.currentPoster.trailerList.size() > 0) {
         // Only the first trailer is used; its contentType is passed as the category.
         int streamingId = FrontPagePlayer.currentPoster.trailerList.get(0).streamingId;
         int streamingType = FrontPagePlayer.currentPoster.trailerList.get(0).streamingType;
         int categoryId = FrontPagePlayer.currentPoster.trailerList.get(0).contentType;
         Logger.debug(FrontPagePlayer.logTag, "20200311 TrailerPoster name:" + FrontPagePlayer.currentPoster.chineseName + " streamingId:" + streamingId + " streamingType:" + streamingType);
         // streamingId is passed twice, as the request id and as the value the callback later
         // looks for in the returned URL; codec type is 0 and the live flag is true.
         new TrailerStreamCallback(this, player.context, streamingId, streamingType, categoryId, 0, true, streamingId);
      }

   }
}
