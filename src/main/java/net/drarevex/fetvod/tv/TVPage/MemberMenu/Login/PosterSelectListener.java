/*
 * Row click listener for the more fragment; it opens the clicked item's detail page.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.Login;

import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import net.drarevex.fetvod.tv.Object.Poster;

class PosterSelectListener implements OnItemViewClickedListener {
    // Enclosing more fragment
    final MemberMoreFragment fragment;

    PosterSelectListener(MemberMoreFragment memberMoreFragment) {
        super();
        this.fragment = memberMoreFragment;
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        // The cast expects every clicked item to be a Poster; any other item throws
        // ClassCastException.
        Poster poster = (Poster) item;
        fragment.openDetail(poster);
    }
}
