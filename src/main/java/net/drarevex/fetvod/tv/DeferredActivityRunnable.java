/*
 * A runnable that reports the app as gone to background. When it runs and the controller's resumed
 * and paused flags are both set, it clears resumedFlag so the report happens once per switch, then
 * passes the activity to the foreground listener, if one is set.
 */
package net.drarevex.fetvod.tv;

import android.app.Activity;

class DeferredActivityRunnable implements Runnable {
    final Activity activity;
    final AppController.ActivityLifecycleTracker owner;

    DeferredActivityRunnable(AppController.ActivityLifecycleTracker activityLifecycleTracker, Activity activity) {
        this.owner = activityLifecycleTracker;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.owner.controller.resumedFlag && this.owner.controller.pausedFlag) {
            this.owner.controller.resumedFlag = false;
            if (this.owner.controller.foregroundListener != null) {
                this.owner.controller.foregroundListener.onBackground(this.activity);
            }
        }
    }
}
