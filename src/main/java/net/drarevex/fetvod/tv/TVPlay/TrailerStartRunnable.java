/*
 * Runs the FrontPagePlayer's own trailerRunnable, so posting this task starts the same trailer
 * that runnable starts.
 */
package net.drarevex.fetvod.tv.TVPlay;

class TrailerStartRunnable implements Runnable {

   final FrontPagePlayer player;

   TrailerStartRunnable(FrontPagePlayer frontpageplayer) {
      player = frontpageplayer;
   }

   /**
    * With the front-page preview switched on, the selected poster's trailer starts here, 1500 ms
    * after the selection, instead of after the event check interval.
    */
   @Override
   public void run() {
      player.trailerRunnable.run();
   }
}
