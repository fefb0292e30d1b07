/*
 * Fetches a menu's category template and turns its content groups into Leanback rows. The
 * constructor starts a TemplateGetLoader, and when that finishes TemplateGetCallback calls
 * buildRows with the template response. It then calls removeEmptyRows on the same adapter, which
 * fires the onLoaded hook. buildRows picks a vertical or horizontal card presenter per group and
 * adds every item, plus a "more" card for groups of 15 or more. It adds the row only when the
 * group's count is positive.
 */
package net.drarevex.fetvod.tv.TVPage.Category.RecommendCatrgory.rows;

import android.app.Activity;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.Presenter;

import java.util.ArrayList;

import lib.json.JsonArray;
import lib.json.JsonException;
import lib.json.ApiResponse;
import net.drarevex.fetvod.tv.CardView.HorizontalPresenter;
import net.drarevex.fetvod.tv.CardView.VerticalPresenter;
import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

public class CategoryMenuBuilder {
    String tag = CategoryMenuBuilder.class.getSimpleName();

    public CategoryMenuBuilder(Activity activity, ArrayObjectAdapter adapter, final int menuId) {
        synchronized (adapter) {
            new TemplateGetLoader(this, activity, adapter, menuId, activity);
        }
    }

    final void buildRows(Activity activity, ApiResponse response, ArrayObjectAdapter rowAdapter) {
        try {
            // Any exception in this block, including one from a missing field, is caught and
            // logged at the end; groups processed before the failure keep their rows.
            JsonArray contentList = response.o("contentGroupList");
            if (contentList == null) {
                throw new JsonException("Json Object is null.");
            }

            ArrayObjectAdapter rowsArray = null;

            int len = contentList.a();
            Presenter presenter = new HorizontalPresenter(activity);
            Logger.debug(tag, "CategoryMenuTemplateGetAPI  len:" + len + " contentList:" + contentList);

            for (int jAry = 0; jAry < len; jAry++) {
                ApiResponse obj = contentList.o(jAry);
                String title = obj.r("title");
                int templateId = obj.n("templateId");
                // imageType 1 selects vertical cards; any other value, including 0, selects
                // horizontal ones.
                int imageType = obj.d("imageType");
                if (imageType == 1) {
                    presenter = new VerticalPresenter(activity);
                } else {
                    presenter = new HorizontalPresenter(activity);
                }

                // The row is kept or dropped on this count, not on the number of items actually
                // listed.
                int count = obj.d("count");
                JsonArray jsonArray = obj.e("contentList");

                Logger.debug(tag, "CategoryMenuTemplateGetAPI [" + jAry + "] :title :" + title + ",jsonArray:" + jsonArray);


                // UI
                HeaderItem rowHeader = new HeaderItem(title);
                rowsArray = new ArrayObjectAdapter(presenter); //Card on one row

                int itemSize = jsonArray.a();
                Logger.debug(tag, "CategoryMenuTemplateGetAPI  itemSize:");
                // No cap here: every listed item becomes a card, tagged with imageType as its
                // version.
                for (int i = 0; i < itemSize; i++) {
                    ApiResponse tagObj = jsonArray.f(i);
                    Poster tags = new Poster(tagObj);
                    tags.version = imageType;
                    rowsArray.add(tags);
                }

                // This card gets no url or position, unlike the "more" card built by
                // CategoryListLoader.
                if (itemSize >= 15) {
                    Poster tag = new Poster();
                    tag.chineseName = title;
                    tag.englishName = "";
                    tag.templateId = templateId;
                    tag.contentType = imageType;
                    tag.version = imageType;
                    tag.more = 1;

                    tag.paymentTagList = new ArrayList<>();
                    tag.propertyTagList = new ArrayList<>();

                    Logger.debug(this.tag, "CategoryMenuTemplateGetAPI more title:" + title + " templateId:" + templateId + " imageType:" + imageType);
                    rowsArray.add(tag);
                }

                // With count 0 the row is dropped even if it has items; with count above 0 and no
                // items an empty row is added, which removeEmptyRows later removes.
                if (count > 0) {
                    ListRow row = new ListRow(rowHeader, rowsArray);
                    rowAdapter.add(row);
                }
            }
        } catch (Exception e) {
            Logger.error(tag, "" + CommonUtils.formatStackTrace(e));
        }

    }


    //刪除空白項目
    public void removeEmptyRows(ArrayObjectAdapter rowAdapter) {

        // onLoaded fires before the empty rows are pruned, so an override still sees them.
        onLoaded();

        for (int i = 0; i < rowAdapter.size(); i++) {
            // Entries that are not ListRows are left in place.
            if (rowAdapter.get(i) instanceof ListRow) {
                ListRow row = (ListRow) rowAdapter.get(i);

                if (row.getAdapter().size() <= 0) {
                    rowAdapter.remove(row);
                    // Stepping back keeps the next row from being skipped. With rows [empty,
                    // empty, three items], i=0 removes the first row; i-- and the loop's increment
                    // return to index 0, where the second empty row now sits and is removed. Only
                    // the full row is left.
                    i--;
                }
            }
        }
    }

    public void onLoaded() {
    }


}
