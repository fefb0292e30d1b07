/*
 * Key handler for action items. A D-pad up press moves focus out of the actions row to the play
 * button or the seek bar and is consumed; every other key, and every key release, is returned
 * unhandled so default handling continues.
 */
package net.drarevex.fetvod.tv.TVPlay.presenter;

import android.view.KeyEvent;
import android.view.View;

import net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuAdapter;
import net.drarevex.fetvod.tv.Tool.Logger;

class ActionsItemKeyListener implements MenuAdapter.OnItemKeyListener {
    final OverviewPresenter.OverviewViewHolder holder;
    final OverviewPresenter overview;

    ActionsItemKeyListener(OverviewPresenter.OverviewViewHolder holder, OverviewPresenter overview) {
        this.holder = holder;
        this.overview = overview;
    }

    @Override
    public boolean onItemKey(View v, int key, KeyEvent event, int position) {
        Logger.debug(OverviewPresenter.TAG, "mActionsRow onItemKey :" + key+" pos:"+position);
        // Only ACTION_DOWN is acted on; the matching ACTION_UP falls through and returns false.
        if ((key == KeyEvent.KEYCODE_DPAD_UP) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // The seek bar is not focusable in display mode 4
            if (overview.displayMode == 4) {
                overview.playPurseButton.requestFocus();
            } else {
                overview.seekBar.requestFocus();
            }
            return true;
        }
        return false;
    }
}
