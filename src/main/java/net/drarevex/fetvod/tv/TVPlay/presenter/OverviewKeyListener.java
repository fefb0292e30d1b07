/*
 * Shared key handler that chooses its behaviour by the id of the view it is attached to. A D-pad
 * down press moves focus one level down the panel, from a transport button to the seek bar or from
 * the seek bar to the actions grid, and is consumed. Other keys, key releases and other view ids
 * return false.
 */
package net.drarevex.fetvod.tv.TVPlay.presenter;

import android.view.KeyEvent;
import android.view.View;

import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.Logger;

class OverviewKeyListener implements View.OnKeyListener {
    final OverviewPresenter overview;

    OverviewKeyListener(OverviewPresenter overview) {
        this.overview = overview;
    }

    @Override
    public boolean onKey(final View view, final int keyCode, final KeyEvent event) {
        Logger.debug(OverviewPresenter.TAG, "action onKey:" + event);

        // Keying on the view id lets one instance serve every view it is attached to.
        switch (view.getId()) {
            case R.id.backwardBtn:
            case R.id.forwardBtn:
            case R.id.playPurseBtn:
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Display mode 4 keeps the seek bar out of the focus path
                    if (overview.displayMode == 4) {
                        // Returning false leaves the press to the framework's default focus
                        // search.
                        return false;
                    }
                    // Move focus down to the seek bar.
                    overview.seekBar.requestFocus();
                    return true;
                }
                break;
            case R.id.seek_bar:
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
                    overview.actionsGrid.requestFocus();
                    return true;
                }
                break;
        }
        return false;
    }
}
