/*
 * Updates the on-screen ad countdown from the shared static player. It reads the ad position and
 * duration in milliseconds and converts both to whole seconds. Once the skip offset is reached it
 * shows the skip control a single time. It then sends a "m:ss" remaining label to the activity's
 * UI handler. While time remains, it posts the activity's hideBufferRunnable after 200 ms.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.os.Message;

import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.Logger;

class AdCountdownTask implements Runnable {
    final TVPlayActivityBase activity;

    AdCountdownTask(TVPlayActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        long adDuration = TVPlayActivityBase.basePlayer.getAdDuration();
        long adPosition = TVPlayActivityBase.basePlayer.getAdPosition();
        // A position of -1 means no ad is playing, so nothing is sent to the UI.
        if(adPosition == -1L) {
            return;
        } else {
            adPosition /= 1000L;
            // Both sides are compared in whole seconds. adSkipShown makes sure message 10 is sent
            // only once per ad, even though this check runs on every tick.
            if(adPosition >= TVPlayActivityBase.basePlayer.getAdInfo().getSkipOffset() /1000) {
                if(!this.activity.adSkipShown) {
                    this.activity.uiHandler.sendEmptyMessage(10);
                    this.activity.adSkipShown = true;
                }
            }

            adDuration /= 1000L;

            long remaining = adDuration - adPosition;
            // Worked example: 185 s remaining gives minute 3 and second 5, shown as "3:05".
            // Minutes wrap at 60, so 3725 s shows as "2:05".
            long mediaSecond = remaining % 60L;
            long minute = remaining / 60L % 60L;
            String showString = String.format(this.activity.context.getString(R.string.ad_remaining_title) + " : ("+ String.format("%01d:%02d", new Object[]{Long.valueOf(minute), Long.valueOf(mediaSecond)}) + ")");
            this.activity.uiHandler.sendMessage(Message.obtain(this.activity.uiHandler, 7, showString));
            // When remaining is zero or negative, nothing is re-posted.
            if(remaining > 0L) {
                Logger.error(this.activity.TAG14, "AD = ad remaining.adPos = " + adPosition + ",adDuration = " + adDuration);
                this.activity.uiHandler.postDelayed(this.activity.hideBufferRunnable, 200);
            } else {
                Logger.error(this.activity.TAG14, "AD = stop ad remaining.");
            }

        }
    }
}
