/*
 * Receives CategorySearchApi results for a style fragment. The constructor passes the category id,
 * metadata tag, year, area, kind tag and paging values to the API, and keeps searchKey for logging
 * and for rebuilding the rows. onSuccess rebuilds the rows for a first page and appends them for
 * later pages. onFailure rebuilds the rows with a null response. A null success response returns
 * early, so nothing here changes the loading state.
 */
package net.drarevex.fetvod.tv.category.browse;

import android.content.Context;

import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.CategorySearchApi;

/**
 * 搜尋分類的API Callback處理類
 */
class StyleSearchCallback extends CategorySearchApi {

    final MovieStyleFragment styleFragment;
    final String searchKey;

    StyleSearchCallback(MovieStyleFragment styleFragment,
                        Context context,
                        int categoryId, String metadataTag, String year, String area, String kindTag, int pageIndex, int sizePerPage, String searchKey) {
        super(context, categoryId, metadataTag, year, area, kindTag, pageIndex, sizePerPage);
        this.styleFragment = styleFragment;
        this.searchKey = searchKey;
    }

    @Override
    protected void onSuccess(lib.json.ApiResponse xaResponse) {
        if (xaResponse == null)
            return;

        Logger.debug(styleFragment.tag, "CategorySearch category/search " + searchKey + " onSuccess:" + xaResponse);
        Logger.debug(styleFragment.tag, "CategorySearch category/search offset:" + styleFragment.itemWidth + " length:" + styleFragment.itemSpacing);

        // 檢查是否為部份更新
        if (styleFragment.itemWidth <= styleFragment.itemSpacing) {
            Logger.debug(styleFragment.tag, "CategorySearch category/search replaceRowsFragment");
            styleFragment.replaceRowsFragment(styleFragment.selectedPosition, searchKey, xaResponse);
        } else {
            Logger.debug(styleFragment.tag, "CategorySearch category/search part Loading");
            styleFragment.rowsFragment.appendRows(xaResponse, styleFragment.itemWidth - styleFragment.itemSpacing);
            if (styleFragment.loadListener != null) {
                styleFragment.loadListener.onLoadingChanged(false);
            }
        }
    }

    @Override
    protected void onFailure(String xaMessage) {
        // The base failure handling runs before the rows are rebuilt with no data for the current
        // position.
        super.onFailure(xaMessage);
        Logger.debug(styleFragment.tag, "CategorySearch category/search replaceRowsFragment onError message:" + xaMessage);
        styleFragment.replaceRowsFragment(styleFragment.selectedPosition, searchKey, null);
    }
}
