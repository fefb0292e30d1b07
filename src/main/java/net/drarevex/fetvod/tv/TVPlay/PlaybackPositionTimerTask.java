/*
 * Runs on a Timer thread and passes the seek to the UI thread by posting a SeekToPositionTask.
 * That task reads the fragment and the player through this object.
 */
package net.drarevex.fetvod.tv.TVPlay;

import java.util.TimerTask;

import net.drarevex.fetvod.tv.TVPlay.voPlayer.MediaPlayerController;

class PlaybackPositionTimerTask extends TimerTask {
    final TVPlayFragment fragment;
    final MediaPlayerController player;

    PlaybackPositionTimerTask(TVPlayFragment tVPlayFragment, MediaPlayerController mediaPlayerController) {
        this.fragment = tVPlayFragment;
        this.player = mediaPlayerController;
    }

    @Override // java.util.TimerTask, java.lang.Runnable
    public void run() {
        // A detached fragment returns null here, and the run then does nothing.
        if (this.fragment.getActivity() != null) {
            this.fragment.getActivity().runOnUiThread(new SeekToPositionTask(this));
        }
    }
}
