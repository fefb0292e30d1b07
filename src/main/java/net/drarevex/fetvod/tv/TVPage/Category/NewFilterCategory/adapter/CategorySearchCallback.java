/*
 * Routes the outcome of one category search back to FilterContentAdapter. It passes the filters
 * and paging values to CategorySearchApi. Success and failure both hide the adapter's progress
 * indicator, and a non-null response goes to handleResponse.
 */
package net.drarevex.fetvod.tv.TVPage.Category.NewFilterCategory.adapter;

import android.content.Context;

import lib.json.ApiResponse;

import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.CategorySearchApi;

class CategorySearchCallback extends CategorySearchApi {

    final FilterContentAdapter owner;

    CategorySearchCallback(FilterContentAdapter owner, Context context, int type, String cate, String area, String year, String tagId, String planCode, int offset, int length) {
        super(context, type, cate, area, year, tagId, planCode, offset, length);
        this.owner = owner;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        owner.hideProgress();
        if(response == null){
            return;
        }

        Logger.debug(owner.tag, "20210118 CategorySearch category/search onSuccess:" + response);
        Logger.debug(owner.tag, "20210118 CategorySearch category/search offset:" + owner.offset + " length:" + owner.pageLength);
        // offset starts at 24, equal to pageLength, so this branch is the first page. For that
        // page hasMore is set to true after handleResponse has run. For later pages, where offset
        // is 48 or more, hasMore keeps whatever handleResponse decided.
        if (owner.offset <= owner.pageLength) {
            Logger.debug(owner.tag, "20210118 CategorySearch category/search replaceRowsFragment");
            owner.handleResponse(response);
            owner.hasMore = true;
        } else {
            Logger.debug(owner.tag, "20210118 CategorySearch category/search Partial Loading");
            owner.handleResponse(response);
        }
    }

    @Override
    protected void onFailure(String errorString) {
        super.onFailure(errorString);
        Logger.debug(owner.tag, "20210118 CategorySearch category/search replaceRowsFragment onError message:"+errorString);
        owner.hideProgress();
    }
}
