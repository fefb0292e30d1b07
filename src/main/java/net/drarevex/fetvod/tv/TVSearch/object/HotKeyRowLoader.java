/*
 * Handles the keyword-list API result for the search page. It takes up to eight hot keywords from
 * "hotList", adds each one as a tag-icon SearchItem to the given adapter, and appends that adapter
 * to the result rows as a TagGridRow under the hot-search header. After a non-null success or a
 * failure, it calls the owning RecentSearchLoader back to append the recent-search row, so the hot
 * row, when present, sits above it.
 */
package net.drarevex.fetvod.tv.TVSearch.object;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;

import lib.json.ApiResponse;
import lib.json.JsonArray;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.KeywordListApi;

class HotKeyRowLoader extends KeywordListApi {

    final RecentSearchLoader owner;
    final ArrayObjectAdapter rowsAdapter; // 搜尋熱門標籤的容器
    final Context context;
    final ArrayObjectAdapter resultRows; // 搜尋結果

    /**
     * context1 is passed only to the API base class; context is kept for resource strings and for
     * the recent-search callback.
     */
    HotKeyRowLoader(RecentSearchLoader owner, Context context1, ArrayObjectAdapter rowsAdapter, Context context, ArrayObjectAdapter resultRows) {
        super(context1);
        this.owner = owner;
        this.rowsAdapter = rowsAdapter;
        this.context = context;
        this.resultRows = resultRows;
    }

    @Override
    protected void onSuccess(ApiResponse resp) {
        Logger.debug(owner.tag, "keyword/list KeywordListGetAPI success:" + resp);
        // A null response returns here, before the recent-search row is added.
        if (resp == null)
            return;
        try {
            // 檢查伺服器回復格式
            JsonArray hotList = resp.optJsonArray("hotList");
            // A missing "hotList" throws into the catch below, which only logs it, so control
            // still reaches the recent-search row.
            if (hotList == null)
                throw new Exception("response has no \"hotList\" .");

            // 取出前 N 荐熱門關鍵字
            if (hotList.length() > 0) {
                // At most eight keywords are taken: with twelve entries, indices 0 to 7 are added
                // and the rest are ignored.
                for (int i = 0; i < hotList.length() && i < 8; i++) {
                    SearchItem hotKeyword = new SearchItem();
                    hotKeyword.title = hotList.optString(i);
                    hotKeyword.iconRes = R.drawable.special_tag;
                    rowsAdapter.add(hotKeyword);
                }

                // 以 TagGridRow 呈現搜尋結果
                HeaderItem header = new HeaderItem(context.getResources().getString(R.string.hot_key_search));
                TagGridRow row = new TagGridRow(header, rowsAdapter);
                resultRows.add(row);
            }
        } catch (Exception e) {
            Logger.error(owner.tag, "" + CommonUtils.formatStackTrace(e));
        }

        // Runs after the hot row or after a caught error, so the recent-search row always follows
        // any hot row in resultRows.
        owner.addRecentSearchRow(context, resultRows);
    }

    @Override
    protected void onFailure(String message, int errorCode) {
        super.onFailure(message, errorCode);
        // The failure path still appends the recent-search row, so it shows without hot keywords.
        owner.addRecentSearchRow(context, resultRows);
    }
}
