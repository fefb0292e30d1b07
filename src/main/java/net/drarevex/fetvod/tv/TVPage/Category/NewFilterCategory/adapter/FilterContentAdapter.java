/*
 * Loads category search results page by page into a poster list and keeps the paging state.
 * Display is left to a subclass through abstract hooks for the adapter, column count, progress,
 * empty and content views. The constructor picks the column count, builds a PosterAdapter over the
 * shared posters list and starts the first load. Each loadContent creates a
 * CategorySearchCallback. Its success path calls handleResponse, which appends posters, refreshes
 * the adapter, advances offset and updates hasMore.
 */
package net.drarevex.fetvod.tv.TVPage.Category.NewFilterCategory.adapter;

import android.content.Context;

import lib.json.JsonArray;
import lib.json.JsonException;
import lib.json.ApiResponse;

import java.util.ArrayList;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

//依據 API response 設置 response data
public abstract class FilterContentAdapter {

    String tag = FilterContentAdapter.class.getSimpleName();

    public abstract void setAdapter(PosterAdapter adapter);
    public abstract void setColumns(int columns);

    protected int columns;
    final protected int defaultColumns = 4;
    final protected int altColumns = 5;

    public abstract void showProgress();
    public abstract void hideProgress();
    public abstract void showEmpty();
    public abstract void showContent();

    Context context;
    int layoutType;

    /**
     * offset marks the end of the next page, not its start. loadContent requests from offset -
     * pageLength, so the first request starts at 0 and asks for 24 items.
     */
    int offset = 24;
    int pageLength = 24;

    public ArrayList<Poster> posters = new ArrayList<>();
    PosterAdapter adapter;
    boolean hasMore = true;

    public boolean getHasMore(){
        return hasMore;
    }

    public ArrayList<Poster> getPosters() {
        return posters;
    }

    public int getOffset() {
        return offset;
    }

    /**
     * The abstract setColumns and setAdapter run inside this constructor, before a subclass's own
     * field initializers. Overrides can therefore only rely on these arguments and this class's
     * fields.
     */
    public FilterContentAdapter(Context context, String tv_movie, int layoutType, int newInt, int areaId, String openYear, int tagId, int isSame, int planId) {

        this.context = context;
        this.layoutType = layoutType;

        Logger.debug(tag, "20210119 GetFiliterContentAdapter");

        // Movies get 7 columns on both TV and non-TV devices, and any other tv_movie value gets 5.
        // tv_movie must be non-null or equals throws.
        if(tv_movie.equals("movie")) {
            if(AppController.getInstance().isTvDevice()) {
                columns = 7;
            } else {
                columns = 7;
            }
        } else {
            columns = 5;
        }
        setColumns(columns);

        // The same list object is handed to PosterAdapter. Posters appended in handleResponse
        // appear in the grid once notifyDataSetChanged runs.
        posters = new ArrayList<Poster>();
        adapter = new PosterAdapter(context, layoutType, posters);
        setAdapter(adapter);

        loadContent(layoutType, newInt, areaId, openYear, tagId, isSame, planId);
    }

    public synchronized void loadContent(int contentType, int newInt, int areaId, String openYear, int tagId, int isSame, int planId) {

        Logger.debug(tag, "20210204 part loading getCategoryData() contentType:" + contentType + " classId:" + newInt + " areaIds:" + areaId + " yearIds:" + openYear + " tagIds:" + tagId + " isPPV:" + isSame
                + ",planIds:" + planId  + " offset:" + offset + " length:" + pageLength);

        this.showProgress();
        // Each filter id is sent as a string built with + "", so a null openYear becomes "null".
        new CategorySearchCallback(this, context, contentType, newInt + "", areaId + "", openYear + "", tagId + "", planId + "", offset - pageLength, pageLength);
    }

    void handleResponse(ApiResponse response) {
        try {
            JsonArray list = response.o("contentList");
            if (list == null) {
                Logger.error(tag, "20210118 CategorySearchGetAPI response no has contentList data!!");
                throw new JsonException("Json Object is null.");
            }
            int tmpLen = list.a();

            Logger.debug(tag, "20210118 CategorySearchGetAPI response len:" + tmpLen + "  data!!");
            if (tmpLen > 0) {
                for (int i = 0; i < tmpLen; i++) {
                    try {
                        Poster poster = new Poster(list.o(i));
                        poster.position = i;
                        posters.add(poster);
                    } catch (Exception e) {
                        Logger.error(tag, "20210118 Exception:" + CommonUtils.formatStackTrace(e));
                    }
                }
            }
            // A short page ends paging: 10 items against a pageLength of 24 sets hasMore to false.
            // Entries that failed to parse still count in tmpLen and in the offset step.
            if (tmpLen < pageLength) {
                hasMore = false;
            }
            Logger.debug(tag, "20210118 CategorySearchGetAPI response list:" + posters.size() + "  data!!");

            adapter.notifyDataSetChanged();

            // offset grows by this page's count, so the next request starts after the posters
            // already listed. For example, a first page of 24 takes offset from 24 to 48.
            offset += tmpLen;

            if (posters.size() <= 0) {
                this.showEmpty();
            } else {
                this.showContent();
            }
        } catch (Exception e) {
            Logger.error(tag,"20210118 "+ CommonUtils.formatStackTrace(e));
        }
    }

    /**
     * Empties the list and puts offset back to 24, so the next loadContent asks again from 0.
     * hasMore is not changed here.
     */
    public void reset() {
        posters.clear();
        offset = 24;
    }
}
