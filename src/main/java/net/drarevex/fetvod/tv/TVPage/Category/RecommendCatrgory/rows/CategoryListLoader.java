/*
 * Requests a menu's content groups through CategoryListCallback and turns the reply into Leanback
 * rows on a shared ArrayObjectAdapter. The constructor sets up the request, and the callback later
 * calls parseResponse on success or onError on failure, then onLoaded after either. parseResponse
 * adds one ListRow per non-empty group, holding up to 15 poster cards. A trailing "more" card is
 * added when the group has 15 or more entries. onLoaded and onError are empty hooks for subclasses
 * to chain further work.
 */
package net.drarevex.fetvod.tv.TVPage.Category.RecommendCatrgory.rows;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;

import java.util.ArrayList;

import lib.json.JsonArray;
import lib.json.JsonException;
import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.CardView.VerticalPresenter;
import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

public class CategoryListLoader {
    String tag = CategoryListLoader.class.getSimpleName();
    Context context;
    ArrayObjectAdapter rowAdapter;


    /**
     * Default only; the constructor overwrites it. It is also copied onto each "more" card as its
     * position.
     */
    int menuId = 1;
    /**
     * requestList raises this to offset + 1 when it is not already above offset.
     */
    int limit = 15;
    public int offset = 0;
    public int maxItems = 15;
    public int minItems = 15;

    public CategoryListLoader(Context context, ArrayObjectAdapter rowAdapter, int menuId) {
        this.context = context;
        this.rowAdapter = rowAdapter;
        this.menuId = menuId;
        Logger.error(tag, "20190918 Request fsysMenu/list (API) menuId:" + menuId);
        // The monitor on rowAdapter is held only while the request is being set up, not while the
        // response is parsed.
        synchronized (rowAdapter) {
            requestList(menuId);


        }
    }

    private void requestList(int menuId) {
        int tempLimit =limit;
        int tempOffset = offset;
        // With the defaults (limit 15, offset 0) nothing changes; with offset 20, 15 < 21 holds,
        // so limit becomes 21.
        if (tempLimit < tempOffset +1) {
            tempOffset++;
            limit = tempOffset;
        }

        // Only context and menuId go to the callback, which keeps this loader as its owner.
        CategoryListCallback templateLoader = new CategoryListCallback(this, this.context, menuId);
    }


    void parseResponse(ApiResponse original) {
        try {
            // A null response, like a NullPointerException from a missing field, ends in the catch
            // blocks below, which log it; rows already added to rowAdapter before a failure stay
            // there.
            if (original == null) {
                throw new JsonException("Response is null.");
            }
            // Rows
            int total = original.n("tCount");
            JsonArray temp = original.o("contentGroupList");
            int len = temp.a();
            Logger.debug(tag, "tCount:" + total + " len:" + len);
            for (int jAry = 0; jAry < len; jAry++) {
                ApiResponse conobj = temp.f(jAry);
                String title = conobj.r("title");

                int templateId = conobj.n("templateId");
                int imageType = conobj.n("imageType");

                JsonArray contentList = conobj.o("contentList");
                int contentListSize = contentList.a();


                Logger.debug(tag, "[" + jAry + "]title:" + title + " templateId:" + templateId + " imageType:" + imageType + "contentListLen:" + contentListSize);

                ArrayObjectAdapter rowsArray = null;

                VerticalPresenter presenter = new VerticalPresenter(context);
                rowsArray = new ArrayObjectAdapter(presenter);

                // Caps a row at 15 cards: a group with 20 entries gets posters at positions 0 to
                // 14.
                for (int i = 0; i < contentListSize && i < 15; i++) {

                    Poster tags = new Poster(contentList.o(i));
                    tags.position = i;
                    rowsArray.add(tags);
                }
                // a full row gets an extra "more" card pointing at fsysMenu/get
                if (contentListSize >= 15) {
                    Poster tag = new Poster();
                    tag.englishName = "";
                    tag.url = "fsysMenu/get ";
                    tag.chineseName = title;
                    // Unlike the content cards, this position carries the menu id rather than an
                    // index.
                    tag.position = menuId;
                    tag.templateId = templateId;
                    tag.contentType = imageType;
                    tag.more = 1;

                    tag.paymentTagList = new ArrayList<>();
                    tag.propertyTagList = new ArrayList<>();

                    Logger.debug(this.tag, "CategoryMenuTemplateGetAPI more title:" + title + " templateId:" + templateId + " imageType:" + imageType);
                    rowsArray.add(tag);
                }


                // A group with an empty contentList adds no row, although its header title and
                // presenter were still built.
                if (contentListSize > 0) {

                    HeaderItem header = new HeaderItem(title);
                    ListRow row = new ListRow(header, rowsArray);
                    rowAdapter.add(row);
                }
            }
        } catch (NullPointerException e) {
            Logger.error(tag, "" + CommonUtils.formatStackTrace(e));
        } catch (JsonException e) {
            Logger.error(tag, "" + CommonUtils.formatStackTrace(e));
        }

    }

    public void onLoaded() {
    }


    public void onError(String errorMsg) {
    }
}
