/*
 * Runnable that reports to its DelayedTask through onDelayedResult with false when run.
 */
package net.drarevex.fetvod.tv.menu;

class DelayedCallbackTask implements Runnable {
    final DelayedTask owner;

    DelayedCallbackTask(DelayedTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.onDelayedResult(false);
    }
}
