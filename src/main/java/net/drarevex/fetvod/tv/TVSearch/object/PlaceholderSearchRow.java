/*
 * Builds a fixed recent-search row of eight sample items and appends it to the result rows as a
 * TagGridRow. Each item has the history icon and a title made from the recent-search text plus an
 * index, so no stored history is read.
 */
package net.drarevex.fetvod.tv.TVSearch.object;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;

import net.drarevex.fetvod.tv.CardView.SearchPresenter;
import net.drarevex.fetvod.tv.R;

public class PlaceholderSearchRow {

    String tag = PlaceholderSearchRow.class.getSimpleName();

    public PlaceholderSearchRow(final Context context, final ArrayObjectAdapter resultRows) {
        final ArrayObjectAdapter rowsAdapter = new ArrayObjectAdapter(new SearchPresenter(context));

        for (int i = 0; i < 8; i++) {
            SearchItem item = new SearchItem();
            // For i = 3, the title is the recent_search string followed by " [3]".
            item.title = context.getResources().getString(R.string.recent_search) + " [" + i + "]";
            item.iconRes = R.drawable.search_reload_time;
            rowsAdapter.add(item);
        }

        // 以 TagGridRow 呈現搜尋結果
        HeaderItem header = new HeaderItem(context.getResources().getString(R.string.recent_search));
        TagGridRow row = new TagGridRow(header, rowsAdapter);
        resultRows.add(row);
    }


}
