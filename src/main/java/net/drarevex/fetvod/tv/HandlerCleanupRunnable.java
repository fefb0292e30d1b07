/*
 * Run on a worker thread by ThreadLaunchRunnable: cancels AppController's pending eventTask on its
 * handler, then sends empty message 1 to that same handler.
 */
package net.drarevex.fetvod.tv;

class HandlerCleanupRunnable implements Runnable {
    final ThreadLaunchRunnable timeOutRunnable;

    HandlerCleanupRunnable(ThreadLaunchRunnable timeOutRunnable) {
        this.timeOutRunnable = timeOutRunnable;
    }

    @Override
    public void run() {
        timeOutRunnable.appController.handler.removeCallbacks(timeOutRunnable.appController.eventTask);
        timeOutRunnable.appController.handler.sendEmptyMessage(1);
    }
}
