package net.drarevex.fetvod.tv.TVPlay;

import android.view.View;

class ControlClickListener implements TVPlayFragment.ControlClickListener {
    final TVPlayActivity owner;
    ControlClickListener(TVPlayActivity act) {
        owner = act;
    }
    @Override
    public void onClick(View view) {
        // Releases the shared static player. The activity reference is not used.
        TVPlayActivityBase.playerProgress.releasePlayer();
    }
}
