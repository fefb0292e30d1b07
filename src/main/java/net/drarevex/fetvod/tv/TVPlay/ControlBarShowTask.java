/*
 * Runnable owned by a ControlBarKeyListener. When run, it shows the control bar on the listener's
 * page and writes an error-level log line.
 */
package net.drarevex.fetvod.tv.TVPlay;

import net.drarevex.fetvod.tv.Tool.Logger;

class ControlBarShowTask implements Runnable {
    final ControlBarKeyListener owner;

    ControlBarShowTask(ControlBarKeyListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.page.showControlBar(true);
        Logger.error(TVPlayFragment.LOG_TAG, "20210316 onKeyDown isShowControlBar");
    }
}
