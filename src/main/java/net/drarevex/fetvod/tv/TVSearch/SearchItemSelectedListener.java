/*
 * Tracks the selected search result and triggers paging. Each selection of a Poster updates
 * SearchFragment.selectedPosition and notifies its position listener. When the selection lies
 * among the last numColumns loaded items, it asks for the next page.
 */
package net.drarevex.fetvod.tv.TVSearch;

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.OnItemViewSelectedListener;

import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.Tool.Logger;

class SearchItemSelectedListener
        implements OnItemViewSelectedListener {
    final SearchFragment fragment;

    SearchItemSelectedListener(SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }

    @Override
    public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item, RowPresenter.ViewHolder rowViewHolder, Row row) {
        if ((item instanceof Poster)) {
            Poster poster = (Poster) item;
            int size = this.fragment.resultsAdapter.size();
            int i = this.fragment.resultsAdapter.indexOf(item);
            SearchFragment searchFragment = this.fragment;
            searchFragment.selectedPosition = i;
            if (searchFragment.positionListener != null) {
                searchFragment.positionListener.onPositionChanged(itemViewHolder, i, searchFragment.numColumns);
            }
            StringBuilder message = new StringBuilder();
            message.append("ContentSearchAPI2 position:");
            message.append(i);
            message.append("/");
            message.append(size);
            message.append(" offset:");
            message.append(this.fragment.offset);
            message.append(" NUM_COLUMNS:");
            message.append(this.fragment.numColumns);
            Logger.debug(this.fragment.TAG, message.toString());
            // load the next page once the last row is selected
            if (size - this.fragment.numColumns <= i) {
                int offset = this.fragment.offset;
                // Fetches only if the last page came back full. Once offset grows to 48, further
                // selections do nothing until 48 items are loaded, so repeated selections send no
                // duplicate request. A page that returns only 20 items (size 20 < 24) ends paging.
                if (size >= offset) {
                    this.fragment.offset = offset + 24;
                    this.fragment.fetchSearchResults(this.fragment.keyword, this.fragment.contentType, this.fragment.extraParam);
                }
            }
        }
    }
}
