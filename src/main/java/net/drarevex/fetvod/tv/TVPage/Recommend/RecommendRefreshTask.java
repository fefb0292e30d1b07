/*
 * Re-renders the fragment's currently selected poster through setVideoContent and silently drops
 * any NullPointerException raised along the way.
 */
package net.drarevex.fetvod.tv.TVPage.Recommend;

class RecommendRefreshTask implements Runnable {
    final RecommendFragment fragment;

    RecommendRefreshTask(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            fragment.setVideoContent(fragment.selectedPoster);
        }catch (NullPointerException e){

        }
    }
}
