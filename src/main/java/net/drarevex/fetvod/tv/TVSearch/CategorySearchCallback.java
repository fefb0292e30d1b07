/*
 * Turns a category search reply into rows of poster cards on the search fragment. The constructor
 * passes the request parameters and the first context to CategorySearchApi, and keeps the fragment
 * and the second context. Only that second context decides whether a reply is used. onSuccess
 * splits the "contentList" array into rows of fetchLimit posters, appends them to the fragment's
 * shared rowsAdapter and hides the shared static progress bar. onFailure only logs and hides the
 * bar.
 */
package net.drarevex.fetvod.tv.TVSearch;

import android.content.Context;
import android.view.View;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;

import net.drarevex.fetvod.tv.CardView.VerticalPresenter;
import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVPlay.drama.TimelineRow;
import net.drarevex.fetvod.tv.TVSearch.object.TagGridRow;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.CategorySearchApi;

import lib.json.ApiResponse;
import lib.json.JsonArray;

class CategorySearchCallback extends CategorySearchApi {
    final TVSearchFragment fragment;
    final Context context;

    CategorySearchCallback(
            TVSearchFragment fragment,Context context,
            int categoryType,
            String searchKey,
            final String genre,
            final String yearTag,
            final String area,
            final int page,
            final int resolution,
            Context context2) {

        // The first context goes to the request base class; context2 is stored and is only checked
        // for null in onSuccess.
        super(context, categoryType, searchKey, genre, yearTag,area, page, resolution);
        this.fragment = fragment;
        this.context = context2;
    }

    @Override
    protected void onSuccess(ApiResponse response) {
        if (response == null) {
            return;
        }
        Logger.debug(fragment.tag, "CategorySearch category/search onSuccess:" + response);

        // In case we don't have a backing context
        // we ignore the API call result
        if (this.context == null) {
            Logger.debug(fragment.tag, "getRecommendData context==null");
            return;
        }

        // A reply without "contentList" ends here with no rows added.
        JsonArray data = response.optJsonArray("contentList");
        if (data == null) {
            return;
        }

        int dataLenth = data.length();
        Poster contentImp = null;
        ArrayObjectAdapter adapter = new ArrayObjectAdapter(new VerticalPresenter(fragment.getActivity()));
        int lastIndex = 0;
        int j = 0;
        // Posters fill one adapter at a time. Each full adapter becomes a row, and a fresh adapter
        // takes the next items. With fetchLimit 5 and 12 items, rows are closed at i = 4 and i =
        // 9, and items 10 and 11 remain for the tail step below.
        for (int i = 0; i < dataLenth; i++) {
            contentImp = new Poster(data.optJsonObject(i));
            adapter.add(contentImp);


            // j is the position inside the current row. fetchLimit must be above zero, since i % 0
            // throws ArithmeticException.
            j = i % fragment.fetchLimit;
            if (j == (fragment.fetchLimit-1)) {
                Logger.debug(fragment.tag, "CategorySearchGetAPI i="+i+" rowCount:"+fragment.fetchLimit + " searchAdapter:" + adapter.size());

                // Only the first full row, closed at i = fetchLimit - 1, gets the highlighted
                // header naming the query; later rows get an empty header.
                if (i < fragment.fetchLimit ) {
                    String color1 = "#FFF8BA";
                    String content2 = fragment.getResources().getString(R.string.search_empty_text);
                    // The search_empty_text resource holds an XXXXXX placeholder. The replacement
                    // closes the grey font, shows the query in the highlight colour and reopens
                    // grey, so the outer wrap on the next line balances the tags.
                    content2 = content2.replace("XXXXXX","</font><font color=\""+color1+"\">" + fragment.query + "</font><font color=\"#cccccc\">");
                    content2 = "<font color=\"#cccccc\">" + content2 + "</font>" ;
                    String recommMovie = "<font color=\"" + color1 + "\">" + fragment.getResources().getString(R.string.other_recommend_movie) + "</font>";

                    HeaderItem price = new HeaderItem(i, content2 + "<br>" + recommMovie);
                    TagGridRow timelineRow = new TagGridRow(price, adapter);
                    fragment.rowsAdapter.add(timelineRow);
                } else {
                    HeaderItem price = new HeaderItem(i, "");
                    TimelineRow timelineRow = new TimelineRow(price, adapter);
                    fragment.rowsAdapter.add(timelineRow);
                }
                // A new adapter is needed because the finished one now belongs to the row just
                // added.
                adapter = new ArrayObjectAdapter(new VerticalPresenter(fragment.getActivity()));
            }
            lastIndex = i;
        }

        // Handles leftover posters that did not fill a row. When lastIndex is fetchLimit or more,
        // earlier full rows exist and this tail gets a plain TimelineRow. Otherwise the whole
        // reply was shorter than one row (e.g. 3 items with fetchLimit 5) and it gets the query
        // header. An empty list adds nothing.
        if ((adapter.size()>0)) {
            if (lastIndex >= fragment.fetchLimit) {
                HeaderItem price = new HeaderItem(lastIndex, "");
                TimelineRow timelineRow = new TimelineRow(price, adapter);
                fragment.rowsAdapter.add(timelineRow);
            } else {
                String color1 = "#FFF8BA";
                String content2 = fragment.getResources().getString(R.string.search_empty_text);
                content2 = content2.replace("XXXXXX", "</font><font color=\"" + color1 + "\">" + fragment.query + "</font><font color=\"#cccccc\">");
                content2 = "<font color=\"#cccccc\">" + content2 + "</font>";
                String recommMovie = "<font color=\"" + color1 + "\">" + fragment.getResources().getString(R.string.other_recommend_movie) + "</font>";
                HeaderItem price = new HeaderItem(lastIndex, content2 + "<br>" + recommMovie);
                TagGridRow timelineRow = new TagGridRow(price, adapter);
                fragment.rowsAdapter.add(timelineRow);
            }
        }
        // The progress bar is a static field shared by all search callbacks, so it may be null.
        if (TVSearchFragment.progressBar!=null)
            TVSearchFragment.progressBar.setVisibility(View.GONE);
    }

    @Override
    protected void onFailure(String message) {
        // The base class handling runs first, then the bar is hidden.
        super.onFailure(message);
        Logger.debug(fragment.tag, "CategorySearch onError message:"+message);
        if (TVSearchFragment.progressBar!=null)
            TVSearchFragment.progressBar.setVisibility(View.GONE);
    }
}
