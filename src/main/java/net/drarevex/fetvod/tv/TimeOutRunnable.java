package net.drarevex.fetvod.tv;

// Sends the time-out message to the main activity's handler
class TimeOutRunnable implements Runnable{

    final MainActivity activity;
    TimeOutRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Message 30 is the only code TimeOutHandler acts on.
        activity.uiHandler.sendEmptyMessage(30);
    }
}
