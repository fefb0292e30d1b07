/*
 * Turns a MovieStyleFragment's loading state into the tab fragment's shared dialog: true shows it,
 * false dismisses it, and a null dialog is skipped. Because both key handlers consume keys while
 * the dialog shows, this also blocks input during loads.
 */
package net.drarevex.fetvod.tv.category.browse;

class LoadingVisibilityListener implements MovieStyleFragment.LoadListener {

    final CategoryTabFragment fragment;

    LoadingVisibilityListener(CategoryTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        if (isLoading) {
            if (fragment.loadingDialog != null) {
                fragment.loadingDialog.show();
            }
        } else {
            if (fragment.loadingDialog != null) {
                fragment.loadingDialog.dismiss();
            }
        }
    }
}
