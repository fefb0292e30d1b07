/*
 * Click handler for the previous button bound by PlayDramaPresenter; it forwards the view to the
 * fragment's controlClickListener and ignores the click while that listener is null.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.view.View;

class ThirdButtonClickListener implements View.OnClickListener {
    final PlayDramaPresenter presenter;

    ThirdButtonClickListener(PlayDramaPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        if (this.presenter.player.controlClickListener != null) {
            this.presenter.player.controlClickListener.onControlClick(view);
        }

    }
}
