/*
 * Deferred page change that, when run, passes the inherited pageId and isClick fields to
 * MainActivity.changePage2, so those fields must be set before it runs.
 */
package net.drarevex.fetvod.tv;

import net.drarevex.fetvod.tv.Tool.Logger;

class ChangePageRunnable extends MainActivity.PageChangeTask {
    final MainActivity mainActivity;

    ChangePageRunnable(MainActivity mainActivity) {
        // PageChangeTask is an inner class of MainActivity
        mainActivity.super();
        this.mainActivity=mainActivity;
    }

    public void run() {
        Logger.debug(MainActivity.TAG3, "20190905 ChangePage runnablChangePage ailas:" + pageId);
        mainActivity.changePage2(pageId, this.isClick);
    }
}
