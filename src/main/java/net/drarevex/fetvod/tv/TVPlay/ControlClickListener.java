package net.drarevex.fetvod.tv.TVPlay;

import android.view.View;

class ControlClickListener implements TVPlayFragment.ControlClickListener {
    final TVPlayActivity owner;
    ControlClickListener(TVPlayActivity act) {
        owner = act;
    }
    @Override
    public void onControlClick(View view) {
        // The back button of the control bar rewinds. The activity reference is not used.
        TVPlayActivityBase.playerProgress.rewind();
    }
}
