package net.drarevex.fetvod.tv.CardView;

import android.view.View;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.Object.Poster;

/**
 * Holds the poster from one bind, for the presenter's long-click listener.
 */
class HorizontalLongClickListener implements View.OnLongClickListener {
    final HorizontalPresenter presenter;
    final Poster poster;

    HorizontalLongClickListener(HorizontalPresenter presenter, Poster poster) {
        this.presenter = presenter;
        this.poster = poster;
    }

    @Override
    public boolean onLongClick(View view) {
        // The long press is consumed only in debug mode with a listener set. Otherwise it returns
        // false, so default handling continues.
        if (this.presenter.clickListener != null && AppController.isDebugMode()) {
            this.presenter.clickListener.onItemClick(view, this.poster);
            return true;
        } else {
            return false;
        }
    }
}
