/*
 * Task that BonusPointMenuFragment.scheduleRefresh posts. Running it calls refreshHeaderFragment,
 * which swaps in the content fragment for the current headerIndex.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint;

class RefreshRunnable implements Runnable {
    final BonusPointMenuFragment fragment;

    RefreshRunnable(BonusPointMenuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        this.fragment.refreshHeaderFragment();
    }
}
