package net.drarevex.fetvod.tv.TVSearch;

import androidx.leanback.widget.Tb;
import androidx.leanback.widget.ac;
import androidx.leanback.widget.dc;
import androidx.leanback.widget.pb;

import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.Tool.Logger;

/**
 * Records the selected position and asks for the next page once the selection reaches the last
 * row.
 */
class SearchItemSelectedListener
        implements pb {
    final SearchFragment fragment;

    SearchItemSelectedListener(SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }

    @Override
    public void a(Tb.a_2 itemViewHolder, Object item, dc.b_2 rowViewHolder, ac row) {
        if ((item instanceof Poster)) {
            Poster poster = (Poster) item;
            int size = this.fragment.resultsAdapter.h();
            int i = this.fragment.resultsAdapter.c(item);
            SearchFragment searchFragment = this.fragment;
            searchFragment.selectedPosition = i;
            if (searchFragment.positionListener != null) {
                // Uses the same column count as the grid, so the listener can work out row and
                // column.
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
                // offset runs one page ahead of the request start. With size 24 and offset 24,
                // offset becomes 48 and the request asks from 24. Until that page arrives, size <
                // offset blocks repeat fetches. A page shorter than 24 ends paging.
                if (size >= offset) {
                    this.fragment.offset = offset + 24;
                    this.fragment.fetchSearchResults(this.fragment.keyword, this.fragment.contentType, this.fragment.extraParam);
                }
            }
        }
    }
}
