/*
 * Turns a category/search/v2.0 reply into one ListRow appended to owner.resultRows. It uses the
 * same menu-dependent name and presenter as the CDN path of CategorySearchLoader. Each content
 * entry becomes a Poster tagged with its index and a card version, followed by a "more" poster
 * that carries menuId.
 */
package net.drarevex.fetvod.tv.TVPage.Category.RecommendCatrgory.rows;

import android.content.Context;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.ArrayObjectAdapter;

import java.util.ArrayList;

import lib.json.JsonArray;
import lib.json.JsonException;
import lib.json.ApiResponse;

import net.drarevex.fetvod.tv.CardView.HorizontalPresenter;
import net.drarevex.fetvod.tv.CardView.RecommendPresenter;
import net.drarevex.fetvod.tv.CardView.VerticalPresenter;
import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.api.CategorySearchApi;

/**
 * Handles the category/search/v2.0 response for CategorySearchLoader. It builds one row for the
 * menu and calls owner.onComplete after a parsed response, a caught JsonException, or a failure.
 */
class CategorySearchRequest extends CategorySearchApi {
    final CategorySearchLoader owner;
    /**
     * Chooses the row name, the presenter and the card version stamped on every poster.
     */
    final int menuId;

    CategorySearchRequest(CategorySearchLoader owner, Context context, int type, String tagCrcDataVersion, String tagTagDataVersion,
                      String tagDataVersion, String menuDataVersion, int offset, int limit, int menuId) {
        super(context, type, tagCrcDataVersion, tagTagDataVersion, tagDataVersion, menuDataVersion, offset, limit);
        this.owner = owner;
        this.menuId = menuId;
    }

    @Override
    protected void onSuccess(ApiResponse jsonObject) {
        try {
            if(jsonObject != null){
                Logger.debug(owner.tag, "CategorySearchGetAPI response"+jsonObject);
                JsonArray array = jsonObject.o("contentList");
                // A missing contentList is handled like a parse error: it is logged, no row is
                // added, and onComplete still runs.
                if (array == null) {
                    throw new JsonException("Json Object is null.");
                }
                String name = owner.context.getResources().getString(R.string.member_tab_all);
                Presenter presenter
                        = new RecommendPresenter(owner.context);
                // Version 1 applies to movie and to unknown menus, and 2 to drama and animation.
                // For example, menuId 2 gives HorizontalPresenter, version 2 and the name
                // member_tab_all followed by member_tab_drama.
                int version = 1;
                switch (menuId) {
                    case 1://movie
                        name += owner.context.getResources().getString(R.string.member_tab_movie);
                        presenter = new VerticalPresenter(owner.context);
                        break;
                    case 2://drama
                        name += owner.context.getResources().getString(R.string.member_tab_drama);
                        presenter = new HorizontalPresenter(owner.context);
                        version = 2;
                        break;
                    case 3://animation
                        name += owner.context.getResources().getString(R.string.member_tab_anime);
                        presenter = new HorizontalPresenter(owner.context);
                        version = 2;
                        break;
                }
                final ArrayObjectAdapter listRowAdapter = new ArrayObjectAdapter(presenter);
                Logger.debug(owner.tag, "CategorySearchGetAPI len:"+array.a());

                for(int j = 0;j < array.a();j++) {
                    Poster content = new Poster(array.o(j));
                    // Position is the card's index in the row; the more card uses menuId instead.
                    content.position = j;
                    content.version = version;
                    listRowAdapter.add(content);
                }
                // Appended after the content posters whenever the array exists. With 10 entries
                // the row holds 11 cards, the last with url category/search/v2.0 and more = 1.
                if( array.a() >= 0){
                    Poster headerItem = new Poster();
                    headerItem.englishName = "";
                    headerItem.url = "category/search/v2.0";
                    headerItem.chineseName = name;
                    headerItem.position = menuId;
                    headerItem.version = version;
                    headerItem.more = 1;
                    headerItem.paymentTagList = new ArrayList<>();
                    headerItem.propertyTagList = new ArrayList<>();
                    listRowAdapter.add(headerItem);
                }
                // An empty contentList adds no row, even though the more card was already built.
                if(array.a() > 0){
                    HeaderItem header = new HeaderItem(name);
                    owner.resultRows.add(new ListRow(header, listRowAdapter));
                }
            }else {
                throw new JsonException("Response is null.");
            }
        } catch (JsonException e) {
            Logger.error(owner.tag, "" + CommonUtils.formatStackTrace(e));
            Logger.error(owner.tag, "process API(category/search/v2.0) response occur a exception. Exception  = " + e.toString());
        }
        // An unchecked exception from the try block escapes before this line and skips onComplete.
        owner.onComplete();
    }

    @Override
    protected void onFailure(String message) {
        // Runs the parent's failure handling and then onComplete, which adds no row on this path.
        super.onFailure(message);
        owner.onComplete();
        Logger.debug(owner.tag, "CategorySearch category/search replaceRowsFragment onError message:"+message);
    }
}
