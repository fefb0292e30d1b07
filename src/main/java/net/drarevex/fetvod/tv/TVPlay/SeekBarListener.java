/*
 * Listens for control changes and only logs the play flag and the position formatted by
 * CommonUtils.formatDuration; it changes no player state.
 */
package net.drarevex.fetvod.tv.TVPlay;

import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

class SeekBarListener implements TVPlayFragment.ControlVisibilityListener {
    final TVPlayActivity activity;
    SeekBarListener(TVPlayActivity TVP) {
        activity = TVP;
    }

    @Override
    public void onControlChanged(boolean play, int progress) {
        Logger.debug(activity.TAG, "onSeekBarListent play:" + play + ",pos:" + CommonUtils.formatDuration(progress));
    }
}
