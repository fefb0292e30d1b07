/*
 * Click handler for the next button bound by PlayDramaPresenter; it forwards the view to the
 * fragment's playButtonListener and ignores the click while that listener is null.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.view.View;

class SecondButtonClickListener implements View.OnClickListener {
    final PlayDramaPresenter presenter;

    SecondButtonClickListener(PlayDramaPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        if (this.presenter.player.playButtonListener != null) {
            this.presenter.player.playButtonListener.onPlayButtonClick(view);
        }

    }
}
