/*
 * Third loader: its CategoryQueryLoader constructor starts the filter request, and its onLoaded
 * starts a MenuCategoryLoader with the same adapter and menu, without calling the empty
 * super.onLoaded.
 */
package net.drarevex.fetvod.tv.TVPage.Category.RecommendCatrgory.rows;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;

class TemplateCategoryLoader extends CategoryQueryLoader {

    final SectionCategoryLoader parent;
    TemplateCategoryLoader(SectionCategoryLoader owner, Context context, ArrayObjectAdapter adapter, int menuId) {
        super(context, adapter, menuId);
        this.parent = owner;
    }

    @Override
    public void onLoaded() {
        MenuCategoryLoader myMenu = new MenuCategoryLoader(this, this.parent.parent.parent.activity, this.rowAdapter, this.menuId);
    }
}
