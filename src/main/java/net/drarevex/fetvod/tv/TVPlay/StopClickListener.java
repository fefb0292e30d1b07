package net.drarevex.fetvod.tv.TVPlay;

import android.view.View;

class StopClickListener implements TVPlayFragment.PlayButtonListener {
    final TVPlayActivity tplayer;
    StopClickListener(TVPlayActivity TVP) {
        tplayer = TVP;
    }
    @Override
    public void onPlayButtonClick(View v) {
        // The forward button of the control bar fast-forwards. The activity reference is not used.
        TVPlayActivityBase.playerProgress.fastForward();
    }
}
