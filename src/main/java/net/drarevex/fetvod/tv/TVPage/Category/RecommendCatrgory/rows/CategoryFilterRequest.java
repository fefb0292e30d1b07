/*
 * Turns a filter-tag reply from a CategoryListLoader request into one row of FilterCatrgoryPoster
 * cards for a CategoryQueryLoader. It chooses a presenter according to menuId, fills an adapter
 * with at most owner.minItems tags, and passes both to owner.buildRow. The error path builds the
 * same kind of row with an empty adapter, so a row is still appended when the request fails. The
 * callback reads owner.context, owner.tag, owner.rowAdapter and owner.minItems, so these must be
 * set before a reply arrives.
 */
package net.drarevex.fetvod.tv.TVPage.Category.RecommendCatrgory.rows;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;

import lib.json.JsonArray;
import lib.json.JsonException;
import lib.json.ApiResponse;

import net.drarevex.fetvod.tv.CardView.FilterCategoryPresenter;
import net.drarevex.fetvod.tv.Object.FilterCatrgoryPoster;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.CategoryListLoader;

/**
 * Builds the filter row for CategoryQueryLoader. A row goes to owner.rowAdapter unless the
 * response is null or JsonException is thrown, and owner.onLoaded is called in every handled case.
 */
class CategoryFilterRequest extends CategoryListLoader {
    final CategoryQueryLoader owner;
    /**
     * Passed to buildRow and used by the switch; values other than 1, 2 and 3 keep the presenter
     * created before the switch.
     */
    final int menuId;
    CategoryFilterRequest(CategoryQueryLoader owner, Context context, String filterCrcDataVersion, String filterTagDataVersion, int menuId) {
        super(context, filterCrcDataVersion, filterTagDataVersion);
        this.owner = owner;
        this.menuId = menuId;
    }

    @Override
    protected void onResponse(ApiResponse jsonObject) {

        try {
            if (jsonObject != null) {
                Logger.debug(owner.tag, "20191231 CategorySearchGetAPI response" + jsonObject);

                String titleR = owner.context.getResources().getString(R.string.Hot_Catrgory_Filter_Title);
                FilterCategoryPresenter presenter = new FilterCategoryPresenter(owner.context);
                String title = owner.context.getResources().getString(R.string.filter) + owner.context.getResources().getString(R.string.member_tab_movie);
            switch (menuId) {
                case 1://movie
                    titleR.replace("%X%X", owner.context.getResources().getString(R.string.member_tab_movie));
                    presenter = new FilterCategoryPresenter(owner.context);
                    title = owner.context.getResources().getString(R.string.filter) + owner.context.getResources().getString(R.string.member_tab_movie);
                    break;
                case 2://drama
                    titleR.replace("%X%X", owner.context.getResources().getString(R.string.member_tab_drama));
                    presenter = new FilterCategoryPresenter(owner.context);
                    title = owner.context.getResources().getString(R.string.filter) + owner.context.getResources().getString(R.string.member_tab_drama);
                    break;
                case 3://animation
                    titleR.replace("%X%X", owner.context.getResources().getString(R.string.member_tab_anime));
                    presenter = new FilterCategoryPresenter(owner.context);
                    title = owner.context.getResources().getString(R.string.filter) + owner.context.getResources().getString(R.string.member_tab_anime);
                    break;
            }
                // One adapter per reply. It is filled only when filterTagList is present and
                // non-empty; otherwise buildRow receives it empty.
                ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(presenter);

                // Without filterTagList no cards are added, but the row is still appended below.
                if (jsonObject.i("filterTagList")){
                int count = jsonObject.n("count");
                JsonArray filterTagList = jsonObject.o("filterTagList");
                if (filterTagList.a() > 0) {
                    int len = filterTagList.a();
                    Logger.debug(owner.tag, "20191231 CategorySearchGetAPI len:" + len);

                    // Both bounds apply: with 12 tags and owner.minItems 8 only tags 0 to 7 become
                    // cards, and with 5 tags and minItems 8 all 5 do.
                    for (int i = 0; i < len && i < owner.minItems; i++) {
                        ApiResponse jsonObject2 = filterTagList.f(i);
                        Logger.debug(owner.tag, "20191231 CategorySearchGetAPI jsonObject:" + jsonObject2);

                        FilterCatrgoryPoster filterCatrgoryPoster = new FilterCatrgoryPoster();
                        // Each card takes the tag's id, name and type keys, with type used as its
                        // sort order, plus its index and the search endpoint it belongs to.
                        filterCatrgoryPoster.setCategoryId(jsonObject2.d("id"));
                        filterCatrgoryPoster.setCategoryName(jsonObject2.h("name"));
                        filterCatrgoryPoster.setSortOrder(jsonObject2.d("type"));
                        filterCatrgoryPoster.position = i;
                        filterCatrgoryPoster.url = "category/search/v2.0";
                        listRowAdapter.add(filterCatrgoryPoster);
                    }
                }
            }
                // Reached only if no JsonException was thrown above.
                owner.rowAdapter.add(owner.buildRow(menuId, presenter, listRowAdapter));
            } else {
                throw new JsonException("Response is null.");
            }
        } catch (JsonException e) {
            Logger.error(owner.tag, "20191231 "+CommonUtils.formatStackTrace(e));
            Logger.error(owner.tag, "20191231 process API(category/search/v2.0) response occur a exception. Exception  = " + e.toString());
        }
        // Exceptions other than JsonException, such as a NullPointerException, propagate from the
        // try block and skip this call.
        owner.onLoaded();
    }

    @Override
    protected void onError(String message) {
        // Runs the parent's error handling first, then signals onLoaded before the empty row is
        // appended, so owner.onLoaded runs while the row is not yet in rowAdapter.
        super.onError(message);
        owner.onLoaded();
        Logger.debug(owner.tag, "20191231 CategorySearch category/search replaceRowsFragment onError message:" + message);
        FilterCategoryPresenter presenter = new FilterCategoryPresenter(owner.context);
        ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(presenter);
        // The failure still yields a row, but it has no cards.
        owner.rowAdapter.add(owner.buildRow(menuId, presenter, listRowAdapter));
    }

}
