/*
 * Runnable that refreshes the fragment's content panel from its selectedPoster field.
 */
package net.drarevex.fetvod.tv.TVPage.Category.RecommendCatrgory;

/**
 * Shows selectedPoster as it is when run() executes, not as it was when the task was posted.
 */
class PosterRunnable implements Runnable {
    final RecommendCategoryFragment fragment;

    PosterRunnable(RecommendCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // A NullPointerException is swallowed, so a refresh that runs with no views does nothing.
        try {
            // The field is read each time the task runs, so several queued posts all show the
            // latest selection.
            fragment.setVideoContent(fragment.selectedPoster);
        } catch (NullPointerException e) {
        }
    }
}
