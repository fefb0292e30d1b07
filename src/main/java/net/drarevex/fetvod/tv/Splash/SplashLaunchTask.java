package net.drarevex.fetvod.tv.Splash;

/**
 * Holds the fragment until the delayed post runs, then triggers its onFinishFragment().
 */
class SplashLaunchTask implements Runnable {
    final SplashFragment fragment;

    SplashLaunchTask(SplashFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        this.fragment.onFinishFragment();
    }
}
