/*
 * One Runnable wraps the action, and a counter tracks the retries scheduled since the last reset.
 * retry() computes the delay from that counter, reposts that single runnable and counts up.
 * reset() removes the runnable and zeroes the counter. All settings default to zero, so until
 * setMaxRetries gets a positive value retry() always returns false.
 */
package app.retry;

import android.os.Handler;

/**
 * Runs a RetryAction again after a delay, a limited number of times. With backoff the delay
 * doubles on each retry: an initial delay of 500 ms gives 500, 1000, 2000 ... ms. reset() cancels a
 * pending retry and gives back the whole budget.
 */
public class Throttler {
    /**
     * Bound to the thread that builds the throttler, so the action runs on that thread; it needs a
     * Looper.
     */
    private final Handler handler = new Handler();
    /**
     * A single instance kept for the throttler's lifetime, which is what lets removeCallbacks find
     * and drop a pending retry.
     */
    private final Runnable pending;
    private int maxRetries;
    private boolean backoffEnabled;
    private long initialDelay;
    private int retries;

    public Throttler(RetryAction action) {
        this.pending = new RetryRunnable(action);
    }

    public void setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    public void setBackoffEnabled(boolean backoffEnabled) {
        this.backoffEnabled = backoffEnabled;
    }

    public void setInitialDelay(long initialDelay) {
        this.initialDelay = initialDelay;
    }

    /**
     * Schedules the action and returns true, or returns false once maxRetries retries have been
     * scheduled since the last reset.
     */
    public boolean retry() {
        if (retries >= maxRetries) {
            return false;
        }
        // The shift uses the count before it is incremented: initialDelay 300 with retries 3 gives
        // 300 << 3 = 2400 ms.
        long delay = backoffEnabled ? initialDelay << retries : initialDelay;
        retries++;
        // Removing first keeps at most one retry pending; two quick calls count twice but run the
        // action once, after the later delay.
        handler.removeCallbacks(pending);
        handler.postDelayed(pending, delay);
        return true;
    }

    public void reset() {
        handler.removeCallbacks(pending);
        // Only here is the counter zeroed; the action running does not reset it.
        retries = 0;
    }

    private static final class RetryRunnable implements Runnable {
        private final RetryAction action;

        RetryRunnable(RetryAction action) {
            this.action = action;
        }

        @Override
        public void run() {
            action.retry();
        }
    }
}
