/*
 * Click listener for the full ranking grid, bound to a RankMoreFragment. The owner supplies both
 * the log tag and the activity that launches the detail page. Items that are not Posters are
 * ignored. A Poster is serialised to JSON and passed to DetialActivity as a string extra.
 */
package net.drarevex.fetvod.tv.TVPage.Rank;

import android.content.Intent;

import androidx.leanback.widget.OnItemViewClickedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;

import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.TVDetial.DetialActivity;
import net.drarevex.fetvod.tv.Tool.Logger;

/**
 * Opens the detail page of a clicked ranked poster.
 */
class RankDetailClickListener implements OnItemViewClickedListener {
    final RankMoreFragment owner;

    RankDetailClickListener(RankMoreFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        // Any other item type, including null, falls through with no navigation.
        if (!(item instanceof Poster)) {
            return;
        }
        Poster poster = (Poster) item;
        Logger.debug(owner.TAG, "RankMoreFragment clickToDetial poster=" + poster.toJson());
        // The intent is built on the owner's current activity. The click therefore relies on the
        // fragment still being attached.
        Intent intent = new Intent(owner.getActivity(), DetialActivity.class);
        intent.putExtra(DetialActivity.posterExtraKey, poster.toJson());
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        owner.getActivity().startActivity(intent);
    }
}
