/*
 * Fills one row of search results for a single content type on the search fragment, and falls back
 * to recommendations when nothing was found. The constructor hands the search parameters to
 * ContentSearchV2Request and keeps the row position, the expected row count, the content type, the
 * title and the category type. onSuccess builds a capped row of Poster cards, adds a "more" card
 * when the reply holds more items than the cap, and appends a TagGridRow to the fragment's
 * rowsAdapter. The fragment's offsetY counts posters shown across all such callbacks. Only the
 * callback whose rowIndex is rowCount - 1 checks it to ask for recommendations.
 */
package net.drarevex.fetvod.tv.TVSearch;

import android.content.Context;
import android.view.View;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;

import java.util.ArrayList;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.CardView.HorizontalPresenter;
import net.drarevex.fetvod.tv.CardView.VerticalPresenter;
import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVSearch.object.TagGridRow;
import net.drarevex.fetvod.tv.Tool.AppConstants;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.ContentSearchV2Request;

import lib.json.ApiResponse;
import lib.json.JsonArray;
import lib.json.JsonException;

class ContentSearchCallback extends ContentSearchV2Request {
    final TVSearchFragment fragment;

    /**
     * The second context passed to the constructor; a null value makes onSuccess drop the reply.
     */
    final Context context;

    /**
     * The number of rows expected for this search. Together with rowIndex it marks the last row,
     * the only one allowed to trigger the empty-result fallback.
     */
    final int rowCount;

    /**
     * Selects the layout branch in onSuccess, and is copied into the "more" card so the click
     * handler can pass it on.
     */
    final int contentType;

    /**
     * Row heading text, shown in the header with the total count in parentheses.
     */
    final String title;

    /**
     * Position of this row. Row 0 adds the query line above the heading, and the value also serves
     * as the HeaderItem id.
     */
    final int rowIndex;

    /**
     * Copied into the "more" card's templateId, and sent from there as the categoryType extra when
     * that card is clicked.
     */
    final int categoryType;

    ContentSearchCallback(
            TVSearchFragment fragment,
            Context context,
            String channel, int currentPage, int order, int type,
            int tag, int genre, int area, int page,
            Context context2, int contentType, String title2, int rowPos,int categoryType, int size) {

        // context goes to the request base; context2 is kept as this.context.
        super(context, channel, currentPage, order, type, tag, genre, area, page);
        this.fragment = fragment;
        this.context = context2;
        this.contentType = contentType;
        this.title = title2;
        this.rowIndex = rowPos;
        this.categoryType = categoryType;
        this.rowCount = size;
    }

    @Override
    protected void onSuccess(ApiResponse response) {

        // Any exception, including the JsonException for a null reply, is caught at the end and
        // only logged, so no fallback runs in that case.
        try {
            // In case we don't have a backing context
            // we ignore the API call result
            if (this.context == null) {
                Logger.debug(fragment.tag, "getSearchContent context==null");
                return;
            }

            if (response == null) {
                throw new JsonException("Json Object is null.");
            }
            // Vertical cards are used only for content type 1. The constructor taking the query is
            // chosen when AppController.logMemoryInfo() exceeds AppConstants.INT_192_135, and each
            // horizontal presenter below repeats the same test.
            VerticalPresenter presenter = new VerticalPresenter(fragment.getActivity());
            if (AppController.getInstance().logMemoryInfo()>AppConstants.INT_192_135)
                presenter = new VerticalPresenter(fragment.getActivity(),true,fragment.query);
            ArrayObjectAdapter adapter = new ArrayObjectAdapter(presenter);
            JsonArray contentList = response.optJsonArray("contentList");
            // count is the total the server reports, which may exceed the items listed here; it is
            // shown in the heading.
            int count = response.optInt("count");
            Logger.debug(fragment.tag, "20210302 ContentSearchAPI2  count:"+count+ " contentType:"+contentType);

            // A missing list triggers recommendations at once, whatever this row's position.
            if (contentList==null) {
                Logger.debug(fragment.tag, "ContentSearchAPI2 getRecommend contentList==null");
                fragment.getRecommend(context);
                return;
            }
            int len = contentList.length();
            Logger.debug(fragment.tag, "ContentSearchAPI2 len:" + len + " count:" + count);
            // An empty list adds no row, leaves the progress bar alone and goes straight to the
            // fallback check below.
            if (len>0) {
                String likeText = "";
                String color1 = "#FFF8BA";
                String color2 = "#DD6332";


                // Heading markup is the title followed by the total in the highlight colour; for
                // example, title Movies with count 37 gives "Movies(37)".
                String totle = "<font color=\"" + color1 + "\">" + title + "(" + count + ")</font>";
                // Only the first row carries the line naming the query. Its XXXX placeholder is
                // replaced with the query in the second colour, and a rule separates it from the
                // heading. DefaultItemClickListener later cuts this prefix off again.
                if (rowIndex == 0) {
                    String latitude = fragment.getString(R.string.searh_request_like_this);
                    likeText = latitude.replace("XXXX", "</font><font color=\"" + color2 + "\">" + fragment.query + "</font><font color=\"#cccccc\">");
                    likeText = "<font color=\"#cccccc\">" + likeText + "</font>" + "\n";
                    totle = likeText + "<br><HR color=\"#00FF00\" size=\"1\" />" + totle;
                }
                // Type 1 caps the row at fragment.columns; every other type caps it at
                // fragment.rows and uses horizontal cards. Apart from the cap and the presenter,
                // all branches build the row the same way.
                switch (contentType) {
                    case 1:
                        for (int i = 0; i < len; i++) {
                            // Items beyond the cap are skipped, though the loop still walks the
                            // whole list. Each item shown adds one to the shared offsetY.
                            if (i<fragment.columns) {
                                fragment.offsetY ++;
                                Poster channel = new Poster(contentList.optJsonObject(i));
                                Logger.debug(fragment.tag, "getSearchContent2 20180515 contentType:" + contentType + " video:" + channel.chineseName);
                                adapter.add(channel);
                            }
                        }
                        // A placeholder Poster with more = 1 marks the row as truncated. It is
                        // built without JSON data, and its tag lists are set to empty lists. For
                        // example, with columns 6 and 10 items, the row holds 6 posters plus this
                        // card.
                        if (len > fragment.columns) {
                            Poster more = new Poster();
                            more.more = 1;
                            more.contentType = contentType;
                            more.templateId = categoryType;
                            more.paymentTagList = new ArrayList<>();
                            more.propertyTagList = new ArrayList<>();
                            adapter.add(more);
                        }

                        HeaderItem price = new HeaderItem(rowIndex, totle);
                        TagGridRow timelineRow = new TagGridRow(price, adapter);
                        fragment.rowsAdapter.add(timelineRow);
                        break;
                    // Types 2 and 3 build the same row as the default branch, differing only in
                    // log text.
                    case 2:
                        HorizontalPresenter presenter2 = new HorizontalPresenter(fragment.getActivity());
                        if (AppController.getInstance().logMemoryInfo()>AppConstants.INT_192_135)
                            presenter2 = new HorizontalPresenter(fragment.getActivity(),true,fragment.query);

                        ArrayObjectAdapter adapter2 = new ArrayObjectAdapter(presenter2);
                        for (int i = 0; i < len; i++) {
                            if (i < fragment.rows) {
                                fragment.offsetY ++;
                                Poster channel = new Poster(contentList.optJsonObject(i));
                                Logger.debug(fragment.tag, "getSearchContent2 20180515 contentType:" + contentType + " video:" + channel.chineseName);
                                adapter2.add(channel);
                            }
                        }
                        if (len > fragment.rows) {
                            Poster more = new Poster();
                            more.more = 1;
                            more.contentType = contentType;
                            more.templateId = categoryType;
                            more.paymentTagList = new ArrayList<>();
                            more.propertyTagList = new ArrayList<>();
                            adapter2.add(more);
                        }
                        HeaderItem price2 = new HeaderItem(rowIndex, totle);
                        TagGridRow row2 = new TagGridRow(price2, adapter2);
                        fragment.rowsAdapter.add(row2);
                        break;
                    case 3:
                        HorizontalPresenter presenter4 = new HorizontalPresenter(fragment.getActivity());
                        if (AppController.getInstance().logMemoryInfo()>AppConstants.INT_192_135)
                            presenter4 = new HorizontalPresenter(fragment.getActivity(),true,fragment.query);

                        ArrayObjectAdapter adapter4 = new ArrayObjectAdapter(presenter4);
                        for (int i = 0; i < len; i++) {
                            if (i < fragment.rows) {
                                fragment.offsetY ++;
                                Poster channel = new Poster(contentList.optJsonObject(i));
                                Logger.debug(fragment.tag, "getSearchContent2 20180515 contentType:" + contentType + " video:" + channel.chineseName);
                                adapter4.add(channel);
                            }
                        }
                        if (len > fragment.rows) {
                            Poster more = new Poster();
                            more.more = 1;
                            more.contentType = contentType;
                            more.templateId = categoryType;
                            more.paymentTagList = new ArrayList<>();
                            more.propertyTagList = new ArrayList<>();
                            adapter4.add(more);
                        }
                        HeaderItem price4 = new HeaderItem(rowIndex, totle);
                        TagGridRow timelineRow4 = new TagGridRow(price4, adapter4);
                        fragment.rowsAdapter.add(timelineRow4);
                        break;
                    case 4:
                        HorizontalPresenter presenter5 = new HorizontalPresenter(fragment.getActivity());
                        if (AppController.getInstance().logMemoryInfo()>AppConstants.INT_192_135)
                            presenter5 = new HorizontalPresenter(fragment.getActivity(),true,fragment.query);

                        ArrayObjectAdapter adapter5 = new ArrayObjectAdapter(presenter5);

                        for (int i = 0; i < len; i++) {
                            if (i < fragment.rows) {
                                fragment.offsetY ++;
                                Poster channel = new Poster(contentList.optJsonObject(i));
                                Logger.debug(fragment.tag, "getSearchContent2 20180515 contentType:" + contentType + " video:" + channel.chineseName);
                                adapter5.add(channel);
                            }
                        }
                        if (len > fragment.rows) {
                            Poster more = new Poster();
                            more.more = 1;
                            // Writes the literal 4, which equals contentType in this branch.
                            more.contentType = 4;
                            more.templateId = categoryType;
                            more.paymentTagList = new ArrayList<>();
                            more.propertyTagList = new ArrayList<>();
                            adapter5.add(more);
                        }
                        HeaderItem price5 = new HeaderItem(rowIndex, totle);
                        TagGridRow timelineRow5 = new TagGridRow(price5, adapter5);
                        fragment.rowsAdapter.add(timelineRow5);
                        break;
                    // Any other type value, including 0 or negative ones, still gets a horizontal
                    // row capped at fragment.rows.
                    default:
                        Logger.debug(fragment.tag, "20210302 default contentType:" + contentType);
                        HorizontalPresenter presenter6 = new HorizontalPresenter(fragment.getActivity());
                        if (AppController.getInstance().logMemoryInfo()>AppConstants.INT_192_135)
                            presenter6 = new HorizontalPresenter(fragment.getActivity(),true,fragment.query);

                        ArrayObjectAdapter adapter6 = new ArrayObjectAdapter(presenter6);
                        for (int i = 0; i < len; i++) {
                            if (i < fragment.rows) {
                                fragment.offsetY++;
                                Poster channel = new Poster(contentList.optJsonObject(i));
                                Logger.debug(fragment.tag, "20210302 getSearchContent2 20210201 contentType:" + contentType + " video:" + channel.chineseName);
                                adapter6.add(channel);
                            }
                        }
                        if (len > fragment.rows) {
                            Poster more = new Poster();
                            more.more = 1;
                            more.contentType = contentType;
                            more.templateId = categoryType;
                            more.paymentTagList = new ArrayList<>();
                            more.propertyTagList = new ArrayList<>();
                            adapter6.add(more);
                        }
                        HeaderItem price6 = new HeaderItem(rowIndex, totle);
                        TagGridRow timelineRow6 = new TagGridRow(price6, adapter6);
                        fragment.rowsAdapter.add(timelineRow6);
                }

                // Tells the rows adapter to rebind every row, not just the one added.
                fragment.rowsAdapter.notifyArrayItemRangeChanged(0, fragment.rowsAdapter.size() );
                if (TVSearchFragment.progressBar!=null)
                    TVSearchFragment.progressBar.setVisibility(View.GONE);

            }
            // Runs for empty and non-empty replies alike.
            Logger.debug(fragment.tag, "ContentSearchAPI2 getRecommend noData =" + fragment.offsetY + " ROW_INDEX: " + rowIndex + ", len=" + len);
            // Recommendations are requested only when no poster has been counted across all rows
            // so far and this is row rowCount - 1; replies for other rows never trigger them here.
            if (fragment.offsetY == 0 && rowIndex == rowCount-1) {
                Logger.debug(fragment.tag, "ContentSearchAPI2 getRecommend noData == 0");
                fragment.getRecommend(context);
            }
        } catch (Exception ex) {
            Logger.error(fragment.tag, CommonUtils.formatStackTrace(ex));
        }
    }

    /**
     * A code of 500 goes to the fragment's server error handling. Any other error follows the same
     * last-row, nothing-shown rule as onSuccess.
     */
    @Override
    public void onError(int code, String message, int httpCode) {
        Logger.debug(fragment.tag, "ContentSearchAPI2 onError:" + message);
        if (code == 500)
            fragment.handleServerError(context, message);
        else if (fragment.offsetY == 0 && rowIndex == rowCount-1) {
            Logger.debug(fragment.tag, "ContentSearchAPI2 getRecommend onError:");
            fragment.getRecommend(context);
        }
    }
}
