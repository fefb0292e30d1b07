/*
 * Loads one page of keyword search results into SearchFragment's grid. onSuccess dismisses the
 * fragment's progress dialog, wraps each entry of contentList in a Poster and appends it to
 * resultsAdapter. onError only dismisses the dialog. SearchFragment builds one of these for every
 * page and passes the same text as both query and keyword.
 */
package net.drarevex.fetvod.tv.TVSearch;

import android.content.Context;

import lib.json.JsonArray;
import lib.json.JsonException;
import lib.json.ApiResponse;

import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.ContentSearchV2Request;

class KeywordSearchRequest
        extends ContentSearchV2Request {
    final SearchFragment fragment;
    final String keyword;

    KeywordSearchRequest(SearchFragment fragment, Context context, String query, int categoryId, int genreId, int sortType, int contentType, int offset, int pageSize, int extraParam, String keyword) {
        super(context, query, categoryId, genreId, sortType, contentType, offset, pageSize, extraParam);
        this.fragment = fragment;
        this.keyword = keyword;
    }

    @Override
    protected void onSuccess(ApiResponse jsonResponse) {
        Logger.debug(this.fragment.TAG, "ContentSearchAPI2 response:" + jsonResponse);
        // Dismissed before parsing so the dialog closes even when the reply cannot be read.
        if (this.fragment.progressDialog != null) {
            this.fragment.progressDialog.dismiss();
        }
        try {
            if (jsonResponse == null) {
                throw new JsonException("Json Object is null.");
            }
            jsonResponse.r("name");
            final JsonArray jsonArray = jsonResponse.o("contentList");
            final int count = jsonResponse.d("count");
            final int len = jsonArray.a();
            Logger.debug(this.fragment.TAG, "ContentSearchAPI2 ,count:" + count + ",keyword :" + keyword + ",jsonArray:" + len);
            for (int i = 0; i < len; i++) {
                ApiResponse jsonObject = jsonArray.f(i);
                Poster poster = new Poster(jsonObject);
                // Rank is 1-based within this reply, not within the whole list: the third item of
                // the second page also gets "3".
                poster.rankTag = "" + (i + 1);
                this.fragment.resultsAdapter.add(poster);
            }
            this.fragment.resultsAdapter.notifyItemRangeChanged(0, len);
        } catch (Exception e) {
            Logger.error(this.fragment.TAG, "ContentSearchAPI2:" + CommonUtils.formatStackTrace(e));
        }
    }

    @Override
    public void onError(int errorCode, String message, int errorType) {
        // No log and no retry; the grid keeps whatever it already shows.
        if (this.fragment.progressDialog != null) {
            this.fragment.progressDialog.dismiss();
        }
    }

}
