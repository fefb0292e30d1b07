/*
 * First loader in the chain: after the recommend row is handled or fails, its onLoaded starts a
 * SectionCategoryLoader on the same adapter and menu, using the RecommendCategoryRow's activity as
 * Context.
 */
package net.drarevex.fetvod.tv.TVPage.Category.RecommendCatrgory.rows;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;

class RootCategoryLoader extends RecommendGetLoader {
    final RecommendCategoryRow parent;

    RootCategoryLoader(RecommendCategoryRow owner, Context context, ArrayObjectAdapter adapter, int menuId) {
        super(context, adapter, menuId);
        this.parent = owner;
    }

    @Override
    public void onLoaded() {
        super.onLoaded();

        SectionCategoryLoader cabinetLoader = new SectionCategoryLoader(this, parent.activity, this.rowAdapter, this.menuId);
    }
}
