/*
 * DelayedTask callback that copies its boolean result into MainActivity.isExit, so the exit flag
 * follows the task's outcome.
 */
package net.drarevex.fetvod.tv;

import net.drarevex.fetvod.tv.menu.DelayedTask;

class FlagSetCallback extends DelayedTask {
    final MainActivity mainActivity;

    FlagSetCallback( MainActivity mainActivity)
    {
        this.mainActivity=mainActivity;
    }

    @Override
    public void onDelayedResult(boolean tokenResult) {
        mainActivity.isExit = tokenResult;
    }
}
