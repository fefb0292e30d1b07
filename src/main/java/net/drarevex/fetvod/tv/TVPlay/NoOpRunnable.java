package net.drarevex.fetvod.tv.TVPlay;

class NoOpRunnable implements Runnable {

   final FrontPagePlayer player;

   NoOpRunnable(FrontPagePlayer frontpageplayer) {
      player = frontpageplayer;
   }

   /**
    * Does nothing. The player reference is never read here.
    */
   @Override
   public void run() {}
}
