package net.drarevex.fetvod.tv.TVSearch;

import android.view.View;

import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

/**
 * Blocks its thread (a worker's) for five seconds, then hides the shared progress bar, if it
 * exists, on the UI thread. An interrupt is logged and leaves the bar as it was.
 */
class ProgressHideTask implements Runnable {
    final TVSearchFragment fragment;

    ProgressHideTask(TVSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(5000);
            final View progressBar = TVSearchFragment.progressBar;
            if (progressBar != null) {
                // The view is touched on the UI thread, not on the thread that slept.
                progressBar.post(() -> progressBar.setVisibility(View.GONE));
            }
        } catch (InterruptedException e) {
            Logger.error(fragment.tag, "" + CommonUtils.formatStackTrace(e));
        }
    }
}
