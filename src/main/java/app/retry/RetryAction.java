/*
 * Called by Throttler's posted runnable, once per scheduled retry.
 */
package app.retry;

/**
 * The step a Throttler runs again.
 */
public interface RetryAction {
    void retry();
}
