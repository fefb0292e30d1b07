/*
 * Click handler for the play/pause button bound by PlayDramaPresenter; it forwards the view to the
 * fragment's viewClickListener and does nothing while that listener is null.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.view.View;

class FirstButtonClickListener implements View.OnClickListener {
    final PlayDramaPresenter presenter;

    FirstButtonClickListener(PlayDramaPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        if (this.presenter.player.viewClickListener != null) {
            this.presenter.player.viewClickListener.onViewClick(view);
        }

    }
}
