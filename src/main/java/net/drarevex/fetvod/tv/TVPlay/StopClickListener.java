package net.drarevex.fetvod.tv.TVPlay;

import android.view.View;

class StopClickListener implements TVPlayFragment.PlayButtonListener {
    final TVPlayActivity tplayer;
    StopClickListener(TVPlayActivity TVP) {
        tplayer = TVP;
    }
    @Override
    public void onClick(View v) {
        // Stops playback on the shared static player. The activity reference is not used.
        TVPlayActivityBase.playerProgress.stopPlayback();
    }
}
