/*
 * Moves the handler cleanup off the calling thread by starting a new thread running
 * HandlerCleanupRunnable, which reaches appController through this object.
 */
package net.drarevex.fetvod.tv;

class ThreadLaunchRunnable implements Runnable
{
    final AppController appController;

    ThreadLaunchRunnable(AppController appController)
    {
        this.appController=appController;
    }

    @Override
    public void run()
    {
        new Thread(new HandlerCleanupRunnable(this)).start();
    }
}
