/*
 * Starts the six-step loader chain that fills a menu's category page: RootCategoryLoader, then the
 * section, template, menu, sub and nested loaders, each created by the previous one's completion
 * hook. The last loader calls removeEmptyRows, which fires onLoaded and then prunes rows with no
 * cards.
 */
package net.drarevex.fetvod.tv.TVPage.Category.RecommendCatrgory.rows;

import android.app.Activity;
import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ListRow;

import net.drarevex.fetvod.tv.MainActivity;
import net.drarevex.fetvod.tv.Tool.Logger;

public class RecommendCategoryRow {

    String tag = RecommendCategoryRow.class.getName();
    MainActivity activity;
    Context context;

    public RecommendCategoryRow(Activity activity, ArrayObjectAdapter adapter, final int menuId) {

        // The cast throws ClassCastException unless the activity is a MainActivity.
        this.activity = (MainActivity) activity;
        this.context = (Context) activity;

        synchronized (adapter) {

            Logger.debug(tag, "20190918 RecommendCatrgoryRow menuId:" + menuId);
            RootCategoryLoader rootCategoryLoader = new RootCategoryLoader(this, this.activity, adapter, menuId);
        }
    }

    //刪除空白項目
    public void removeEmptyRows(ArrayObjectAdapter rowAdapter) {

        // As in CategoryMenuBuilder, the hook runs before pruning.
        onLoaded();

        for (int i = 0; i < rowAdapter.size(); i++) {
            if (rowAdapter.get(i) instanceof ListRow) {
                ListRow row = (ListRow) rowAdapter.get(i);

                if (row.getAdapter().size() <= 0) {
                    rowAdapter.remove(row);
                    i--;
                }
            }
        }
    }

    public void onLoaded() {
    }
}
