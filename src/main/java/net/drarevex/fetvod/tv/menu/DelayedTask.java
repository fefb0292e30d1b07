/*
 * Calls onDelayedResult(false) once, 3000 ms after construction, through a Handler on the
 * constructing thread's looper.
 */
package net.drarevex.fetvod.tv.menu;

import android.os.Handler;

public abstract class DelayedTask {
    String className = DelayedTask.class.getName();
    private Handler handler = new Handler();
    private Runnable delayedTask = new DelayedCallbackTask(this);

    public DelayedTask() {
        this.handler.postDelayed(this.delayedTask, 3000);
    }

    public abstract void onDelayedResult(boolean hasTimedOut);
}
