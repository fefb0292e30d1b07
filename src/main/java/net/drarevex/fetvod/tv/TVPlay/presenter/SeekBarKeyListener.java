/*
 * Routes D-pad keys on the seek bar. Up goes to the play button, down goes to the actions grid
 * when it is visible, and center notifies the play press listener. In display mode 4, left and
 * right presses are consumed so the bar cannot move; in other modes they fall through to the
 * SeekBar's own handling. Only key-down events are acted on.
 */
package net.drarevex.fetvod.tv.TVPlay.presenter;

import android.view.KeyEvent;
import android.view.View;

import net.drarevex.fetvod.tv.Tool.Logger;

class SeekBarKeyListener implements View.OnKeyListener {
    final OverviewPresenter.OverviewViewHolder holder;
    final OverviewPresenter overview;

    SeekBarKeyListener(OverviewPresenter.OverviewViewHolder holder, OverviewPresenter overview) {
        this.holder = holder;
        this.overview = overview;
    }

    @Override
    public boolean onKey(final View view, final int keyCode, final KeyEvent event) {
        Logger.debug(OverviewPresenter.TAG, "seekBar: event:" + event);
        // Display mode 4 swallows left/right so the position cannot be changed
        if (overview.displayMode == 4) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN) {
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && event.getAction() == KeyEvent.ACTION_DOWN) {
                return true;
            }
        }
        // Up is consumed in every mode.
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP && event.getAction() == KeyEvent.ACTION_DOWN) {
            Logger.debug(OverviewPresenter.TAG, "seekBar: event playPurseBtn:");
            overview.playPurseButton.requestFocus();
            return true;
        }

        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {
            Logger.debug(OverviewPresenter.TAG, "seekBar: event playPurseBtn:");
            // When the grid is hidden, as with an empty menu, down is not consumed and falls
            // through to default handling.
            if (overview.actionsGrid.getVisibility() == View.VISIBLE) {
                overview.actionsGrid.requestFocus();
                return true;
            }
        }

        // Center calls the listener but still returns false, so the event is not consumed.
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            Logger.debug(OverviewPresenter.TAG, "seekBar: event playPurseBtn:");
            if (null != overview.playPressListener) {
                overview.playPressListener.onPlayPressed(view);
            }
        }

        return false;
    }
}
