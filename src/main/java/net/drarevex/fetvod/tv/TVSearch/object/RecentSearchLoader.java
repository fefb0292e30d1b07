/*
 * Builds the search page's suggestion rows in two steps. The constructor hands a fresh adapter and
 * the result rows to a HotKeyRowLoader. When the keyword request resolves, that loader calls
 * addRecentSearchRow, which reads the stored search history and appends it as a recent-search
 * TagGridRow.
 */
package net.drarevex.fetvod.tv.TVSearch.object;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;

import net.drarevex.fetvod.tv.CardView.SearchPresenter;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.util.UserPrefs;

public class RecentSearchLoader {

    /**
     * HotKeyRowLoader also logs under this tag.
     */
    String tag = RecentSearchLoader.class.getSimpleName();
    final int maxItems = 8;

    public RecentSearchLoader(final Context context, final ArrayObjectAdapter resultRows) {
        // HotKeyRowLoader fills this adapter with hot keywords.
        final ArrayObjectAdapter rowsAdapter = new ArrayObjectAdapter(new SearchPresenter(context));

        // 載入熱門關鍵字，完成後再加入最近搜尋
        new HotKeyRowLoader(this, context, rowsAdapter, context, resultRows);
    }

    final void addRecentSearchRow(Context context, ArrayObjectAdapter resultRows) {
        // A separate adapter, so recent terms never mix into the hot-keyword row.
        final ArrayObjectAdapter rowsAdapter = new ArrayObjectAdapter(new SearchPresenter(context));

        // 取出「最近搜尋紀錄」
        String[] recentSerchData = UserPrefs.getSearchHistory(context);
        // Null or empty history adds no row at all, rather than an empty one.
        if (recentSerchData == null)
            return;
        final int nItems = recentSerchData.length;
        if (nItems <= 0)
            return;

        // 將「最近搜尋紀錄」載入區段
        for (int i = 0; i < nItems; i++) {
            SearchItem recentTerm = new SearchItem();
            recentTerm.title = recentSerchData[i];
            recentTerm.iconRes = R.drawable.search_reload_time;
            rowsAdapter.add(recentTerm);
        }

        // 以 TagGridRow 呈現搜尋結果
        HeaderItem header = new HeaderItem(context.getResources().getString(R.string.recent_search));
        TagGridRow row = new TagGridRow(header, rowsAdapter);
        resultRows.add(row);
    }
}
