/*
 * Runnable that re-selects the owner's episode at episodeSelectPos, read when run rather than when
 * posted.
 */
package net.drarevex.fetvod.tv.TVDetial;

class DelayedRefreshTask implements Runnable {
    final DetailFragment owner;

    DelayedRefreshTask(DetailFragment owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.episodeSelector.selectEpisode(this.owner.episodeSelectPos);
    }
}
