/*
 * Reselects the fragment's current episode in its episode presenter when run.
 */
package net.drarevex.fetvod.tv.TVPlay;

class ControlRefreshTask implements Runnable {
    final TVPlayFragment fragment;

    ControlRefreshTask(TVPlayFragment tVPlayFragment) {
        this.fragment = tVPlayFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        TVPlayFragment fragment = this.fragment;
        // episodeSelectPos is read when the task runs, not when it is built, so later changes to
        // the field are picked up.
        fragment.episodeSortPresenter.selectEpisode(fragment.episodeSelectPos);
    }
}
