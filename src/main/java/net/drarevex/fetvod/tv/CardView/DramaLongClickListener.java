/*
 * Long-click handler tied to one Poster that forwards the long press, with that poster, to the
 * DramaPresenter's poster long-click listener.
 */
package net.drarevex.fetvod.tv.CardView;

import android.view.View;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.Object.Poster;

class DramaLongClickListener implements View.OnLongClickListener {
    final DramaPresenter presenter;
    final Poster poster;

    DramaLongClickListener(DramaPresenter presenter, Poster poster) {
        this.presenter = presenter;
        this.poster = poster;
    }

    @Override
    public boolean onLongClick(View view) {
        // The listener is read at click time, so one set after binding still applies; returning
        // false lets the view handle the long press itself.
        if (this.presenter.longClickListener != null  && AppController.isDebugMode()) {
            this.presenter.longClickListener.onPosterLongClick(view, poster);
            return true;
        } else {
            return false;
        }
    }
}
