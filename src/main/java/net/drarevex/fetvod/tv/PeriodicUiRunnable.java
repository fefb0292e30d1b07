/*
 * Keeps MainActivity's bufferDurationText updated through uiHandler; the loop stops only when this
 * runnable is removed from uiHandler.
 */
package net.drarevex.fetvod.tv;

import net.drarevex.fetvod.tv.TVPlay.Ui.PlayerInfoBuilder;

class PeriodicUiRunnable implements Runnable
{
    final MainActivity mainActivity;

    PeriodicUiRunnable(MainActivity mainActivity) {
        this.mainActivity=mainActivity;
    }

    // Refreshes the buffer info and reschedules itself every 500 ms
    public void run()
    {
        // Removing pending posts first keeps at most one copy queued, even if run is also posted
        // from elsewhere.
        mainActivity.uiHandler.removeCallbacks(this);
        new PlayerInfoBuilder().buildBufferInfo(mainActivity.getApplicationContext(), mainActivity.bufferDurationText);
        mainActivity.uiHandler.postDelayed(this, 500L);
    }
}
