/*
 * Runnable that calls loadCategoryData on its style fragment whenever it is run.
 */
package net.drarevex.fetvod.tv.category.browse;

class StyleRefreshTask implements Runnable {

    final MovieStyleFragment styleFragment;

    StyleRefreshTask(MovieStyleFragment styleFragment) {
        this.styleFragment = styleFragment;
    }

    @Override
    public void run() {
        styleFragment.loadCategoryData();
    }
}
