/*
 * Forwards a click on the play view to the activity's togglePlayPause.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.view.View;

class PlayClickListener implements TVPlayFragment.ViewClickListener {
    final TVPlayActivity activity;
    PlayClickListener(TVPlayActivity TVP) {
        activity = TVP;
    }

    @Override
    public void onViewClick(View v) {
        activity.togglePlayPause();
    }
}
