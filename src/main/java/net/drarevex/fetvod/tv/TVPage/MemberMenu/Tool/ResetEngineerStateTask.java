/*
 * Timeout task that returns an EngineerModeDetector to its start state, clearing both sequence
 * counters and the armed flag so either sequence has to begin again.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.Tool;

import net.drarevex.fetvod.tv.Tool.Logger;

class ResetEngineerStateTask implements Runnable {
    final EngineerModeDetector owner;

    ResetEngineerStateTask(EngineerModeDetector details) {
        this.owner = details;
    }

    @Override
    public void run() {
        owner.keyStep = 0;
        owner.enterStep = 0;
        owner.enabled = false;
        Logger.debug(owner.tag, "setEngineerModeDefaul keyStep = " + owner.keyStep);
    }
}
