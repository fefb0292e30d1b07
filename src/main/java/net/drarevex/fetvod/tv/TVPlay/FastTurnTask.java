/*
 * Turns on the play activity's fastTurnEnabled flag and logs it along with the fragment's
 * fastTurnTimes count. Any exception, such as a missing activity, is caught and logged, and the
 * flag may then stay unchanged.
 */
package net.drarevex.fetvod.tv.TVPlay;

import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

class FastTurnTask implements Runnable {
    final TVPlayFragment fragment;

    FastTurnTask(TVPlayFragment tVPlayFragment) {
        this.fragment = tVPlayFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        Logger.debug(TVPlayFragment.LOG_TAG, "timeSwitch Fast Turn=" + this.fragment.getPlayActivity().fastTurnEnabled);
        try {
            // The flag is only ever set to true here, so running the task again has the same
            // result.
            if (!this.fragment.getPlayActivity().fastTurnEnabled) {
                this.fragment.getPlayActivity().fastTurnEnabled = true;
            }
            Logger.debug(TVPlayFragment.LOG_TAG, "timeSwitch Fast Turn=" + this.fragment.getPlayActivity().fastTurnEnabled + " fastTurnTimes=" + this.fragment.fastTurnTimes);
        } catch (Exception e) {
            Logger.error(TVPlayFragment.LOG_TAG, "fast trun :" + CommonUtils.formatStackTrace(e));
        }
    }
}
