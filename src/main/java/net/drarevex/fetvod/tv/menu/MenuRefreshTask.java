/*
 * Hands the manager's menus to onMenusLoaded only while needsRefresh is set, then clears it and
 * cancels other queued runs, so this task delivers once per fetch.
 */
package net.drarevex.fetvod.tv.menu;

class MenuRefreshTask implements Runnable {
    final MenuListManager manager;

    MenuRefreshTask(MenuListManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (this.manager.needsRefresh)
            this.manager.onMenusLoaded(this.manager.menus);
        this.manager.needsRefresh = false;
        this.manager.handler.removeCallbacks(this.manager.refreshTask);
    }
}
