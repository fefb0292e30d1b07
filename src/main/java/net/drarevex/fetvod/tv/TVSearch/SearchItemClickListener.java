/*
 * Opens the detail screen for a clicked search result, passing the Poster as JSON under
 * DetialActivity.posterExtraKey.
 */
package net.drarevex.fetvod.tv.TVSearch;

import android.content.Intent;

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.OnItemViewClickedListener;

import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.TVDetial.DetialActivity;

class SearchItemClickListener
    implements OnItemViewClickedListener
{
    final SearchFragment fragment;

    SearchItemClickListener(SearchFragment searchFragment)
    {
        fragment = searchFragment;
    }

    @Override
    public void onItemClicked(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row)
    {
        // Every item in the grid must be a Poster. Anything else throws here, unlike the selection
        // listener, which checks the type first.
        Poster poster = (Poster)item;
        final Intent intent = new Intent(fragment.getActivity(), DetialActivity.class);
        intent.putExtra(DetialActivity.posterExtraKey, poster.toJson());
        intent.setFlags(536870912);
        intent.setFlags(67108864);
        // Launched through the fragment's activity, so the fragment must be attached.
        fragment.getActivity().startActivity(intent);
    }
}
