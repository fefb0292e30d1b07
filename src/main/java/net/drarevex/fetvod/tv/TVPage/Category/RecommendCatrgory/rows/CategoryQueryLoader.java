/*
 * Sets up a category filter search for a menu and builds the single "filter" row that opens it.
 * The constructor maps menuId to a content type and starts a CategoryFilterRequest with this
 * loader as owner. buildRow adds one FilterCatrgoryPoster card, titled for the menu's category, to
 * a caller-supplied adapter and wraps it in a ListRow. That row is returned, not added to
 * rowAdapter. onLoaded and onError are empty hooks for subclasses.
 */
package net.drarevex.fetvod.tv.TVPage.Category.RecommendCatrgory.rows;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.Presenter;

import java.util.ArrayList;

import net.drarevex.fetvod.tv.CardView.FilterCategoryPresenter;
import net.drarevex.fetvod.tv.Object.FilterCatrgoryPoster;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.util.SettingsPrefs;

public class CategoryQueryLoader {
    String tag = CategoryQueryLoader.class.getSimpleName();
    Context context;
    ArrayObjectAdapter rowAdapter;


    int menuId = 1;
    int limit = 15;
    public int offset = 0;
    public int maxItems = 15;
    public int minItems = 10;

    public CategoryQueryLoader(Context context, ArrayObjectAdapter rowAdapter, int menuId) {
        this.context = context;
        this.rowAdapter = rowAdapter;
        this.menuId = menuId;
        Logger.error(tag, "20191231  Request category/search/v2.0 (API) menuId:" + menuId);
        synchronized (rowAdapter) {
            requestCategory(menuId);
        }
    }


    private void requestCategory(int menuId ) {

        SettingsPrefs.isCdnFlag(context);
        String ctype = "movie";
        // Only menu ids 1, 2 and 3 are mapped; any other id keeps "movie" while its own number is
        // still sent as the string argument.
        switch (menuId) {
            case 1:
                ctype = "movie";
                break;
            case 2:
                ctype = "drama";
                break;
            case 3:
                ctype = "anime";
                break;
        }
        // The request object is not kept; it holds this loader as its owner.
        new CategoryFilterRequest(this, context, ctype, "" + menuId, menuId);
    }

    /**
     * Ids outside 1 to 3 fall through the switch, keeping the movie title and leaving the %X%X
     * placeholder in the header text unreplaced.
     */
    final ListRow buildRow(int menuId, Presenter presenter, ArrayObjectAdapter adapter) {

        String mylineTitle = context.getResources().getString(R.string.filter)
                + context.getResources().getString(R.string.member_tab_movie);


        String mylineFilterTitle = context.getResources().getString(R.string.Hot_Catrgory_Filter_Title);

        switch (menuId) {
            case 1:
                // Fills the %X%X placeholder in the header template with the category name; for
                // menu 2 that is the drama tab label.
                mylineFilterTitle = mylineFilterTitle.replace("%X%X", context.getResources().getString(R.string.member_tab_movie));
                presenter = new FilterCategoryPresenter(context);
                mylineTitle = context.getResources().getString(R.string.filter)
                        + context.getResources().getString(R.string.member_tab_movie);
                break;
            case 2:
                mylineFilterTitle = mylineFilterTitle.replace("%X%X", context.getResources().getString(R.string.member_tab_drama));
                presenter = new FilterCategoryPresenter(context);
                mylineTitle = context.getResources().getString(R.string.filter)
                        + context.getResources().getString(R.string.member_tab_drama);
                break;
            case 3:
                mylineFilterTitle = mylineFilterTitle.replace("%X%X", context.getResources().getString(R.string.member_tab_anime));
                presenter = new FilterCategoryPresenter(context);
                mylineTitle = context.getResources().getString(R.string.filter)
                        + context.getResources().getString(R.string.member_tab_anime);
                break;
        }


        FilterCatrgoryPoster myFilterList = new FilterCatrgoryPoster();
        myFilterList.englishName = "";
        myFilterList.url = "category/search/v2.0";
        myFilterList.chineseName = mylineTitle;
        myFilterList.setCategoryName(mylineTitle);
        // The position carries the menu id, and more is set to 1 as on the "more" cards of the
        // other loaders.
        myFilterList.position = menuId;
        myFilterList.more = 1;

        myFilterList.paymentTagList = new ArrayList<>();
        myFilterList.propertyTagList = new ArrayList<>();
        // The card is appended to the caller's adapter, so an adapter that already holds items
        // gets the filter card after them.
        adapter.add(myFilterList);

        HeaderItem filterHeader = new HeaderItem(mylineFilterTitle);

        // The row is returned only; the caller decides where it goes.
        ListRow row = new ListRow(filterHeader, adapter);


        return row;
    }

    public void onLoaded() {
    }

    ;

    public void onError(String errorMsg) {
    }


}
