/*
 * Fifth loader: after the menu-list rows are parsed or the request fails, onLoaded starts a
 * NestedCategoryLoader on the same adapter and menu. It takes the activity from the
 * RecommendCategoryRow five parent links up.
 */
package net.drarevex.fetvod.tv.TVPage.Category.RecommendCatrgory.rows;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;

class SubCategoryLoader extends CategoryListLoader {

    final MenuCategoryLoader parent;

    SubCategoryLoader(MenuCategoryLoader owner, Context context, ArrayObjectAdapter adapter, int menuId) {
        super(context, adapter, menuId);
        this.parent = owner;
    }

    @Override
    public void onLoaded() {
        super.onLoaded();
        NestedCategoryLoader nestedMenu = new NestedCategoryLoader(this, this.parent.parent.parent.parent.parent.activity, this.rowAdapter, this.menuId);
    }
}
