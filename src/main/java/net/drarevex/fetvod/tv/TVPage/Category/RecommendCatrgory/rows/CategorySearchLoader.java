/*
 * Builds the "all items" row for a movie, drama or animation menu and appends it to resultRows.
 * When SettingsPrefs.isCdnFlag is set, no request is made: the row is built locally from a single
 * "more" poster and onComplete is posted to the main thread. Otherwise a CategorySearchRequest is
 * started, which appends the row from the server reply and calls onComplete itself. Subclasses
 * learn that the row is ready through onComplete on either path.
 */
package net.drarevex.fetvod.tv.TVPage.Category.RecommendCatrgory.rows;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ArrayObjectAdapter;

import java.util.ArrayList;

import net.drarevex.fetvod.tv.CardView.HorizontalPresenter;
import net.drarevex.fetvod.tv.CardView.RecommendPresenter;
import net.drarevex.fetvod.tv.CardView.VerticalPresenter;
import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.util.SettingsPrefs;

public class CategorySearchLoader {

    String tag = CategorySearchLoader.class.getSimpleName();
    Context context;
    ArrayObjectAdapter resultRows;

    int menuId = 1;

    /**
     * Sent as the request limit, so 15 items are asked for.
     */
    int defaultPageSize = 15;

    public int pageIndex = 0;
    public int pageSize = 15;

    public CategorySearchLoader(Context context, ArrayObjectAdapter resultRows, int menuId) {
        this.menuId = menuId;
        this.context = context;
        this.resultRows = resultRows;
        Logger.error(tag, "20190918 Request category/search/v2.0 (API) menuId:"+menuId);

        // Holds the lock on the shared adapter only while requestCategory runs.
        synchronized (resultRows){
            requestCategory(menuId);
        }
    }

    private void requestCategory(final int menuId){
        // In CDN mode the row holds only the more poster, with no content cards.
        if(SettingsPrefs.isCdnFlag(context)) {//cdn hardcode
            String name = context.getResources().getString(R.string.member_tab_all);
            // RecommendPresenter is the fallback for menu ids other than 1, 2 and 3; movie uses
            // vertical cards, while drama and animation use horizontal ones. The name becomes
            // member_tab_all followed by the menu's tab string, or member_tab_all alone for other
            // ids.
            Presenter presenter
                    = new RecommendPresenter(context);
            switch (menuId) {
                case 1://movie
                    name += context.getResources().getString(R.string.member_tab_movie);
                    presenter = new VerticalPresenter(context);
                    break;
                case 2://drama
                    name += context.getResources().getString(R.string.member_tab_drama);
                    presenter = new HorizontalPresenter(context);
                    break;
                case 3://animation
                    name += context.getResources().getString(R.string.member_tab_anime);
                    presenter = new HorizontalPresenter(context);

                    break;
            }
            ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(presenter);
            Poster headerItem = new Poster();
            headerItem.englishName = "";
            headerItem.url = "category/search/v2.0";
            headerItem.chineseName = name;
            // Position carries menuId, not a row index, on this synthetic card.
            headerItem.position = menuId;
            headerItem.more = 1;
            headerItem.paymentTagList = new ArrayList<>();
            headerItem.propertyTagList = new ArrayList<>();

            listRowAdapter.add(headerItem);
            HeaderItem header = new HeaderItem(name);
            resultRows.add(new ListRow(header, listRowAdapter));
            // next on the main thread, after the constructor, so a subclass's own fields are set
            new Handler(Looper.getMainLooper()).post(this::onComplete);
            }
            else {
            // menuId is passed as both type and menuId. The four version strings are "0", the
            // offset is 0 and the limit is defaultPageSize (15).
            new CategorySearchRequest(this, context, menuId, "0", "0",
                    "0", "0", 0, defaultPageSize, menuId);
        }
    }

    /**
     * Runs once the row is in place or the request has ended; empty here for subclasses.
     */
    public void onComplete() {

    }

    public void onError(String error) {

    }
}
