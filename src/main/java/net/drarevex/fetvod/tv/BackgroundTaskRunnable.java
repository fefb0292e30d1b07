/*
 * Starts AppController's BoardServer on a new thread, so its run method does not execute on the
 * calling thread.
 */
package net.drarevex.fetvod.tv;

import net.drarevex.fetvod.tv.Tool.socket.BoardServer;

final class  BackgroundTaskRunnable implements Runnable
{
    public void run()
    {
        BoardServer boardServer = AppController.getInstance().getRemoteControl();
        new Thread(boardServer).start();
    }
}
