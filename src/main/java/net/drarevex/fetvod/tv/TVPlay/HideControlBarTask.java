/*
 * Runs on the UI thread after HideControlBarPost and calls showControlBar with true on the
 * fragment that the posting task holds.
 */
package net.drarevex.fetvod.tv.TVPlay;

import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

class HideControlBarTask implements Runnable {
    final HideControlBarPost owner;

    HideControlBarTask(HideControlBarPost hideControlBarPost) {
        this.owner = hideControlBarPost;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            this.owner.fragment.showControlBar(true);
        } catch (Exception e) {
            Logger.error(TVPlayFragment.LOG_TAG, "isShowControlBar :" + CommonUtils.formatStackTrace(e));
        }
        // This log line runs whether or not showControlBar threw, since the catch above only logs.
        Logger.debug(TVPlayFragment.LOG_TAG, "isShowControlBar control bar hide!");
    }
}
