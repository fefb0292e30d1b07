/*
 * Fourth loader in the chain started by RecommendCategoryRow: once its RecommendApi load finishes,
 * it starts a SubCategoryLoader on the same rowAdapter and menuId as the TemplateCategoryLoader
 * that created it.
 */
package net.drarevex.fetvod.tv.TVPage.Category.RecommendCatrgory.rows;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;

import net.drarevex.fetvod.tv.TVPage.Recommend.feed.RecommendApi;

class MenuCategoryLoader extends RecommendApi {

    final TemplateCategoryLoader parent;

    MenuCategoryLoader(TemplateCategoryLoader owner, Context context, ArrayObjectAdapter adapter, int menuId) {
        super(context, adapter, menuId);
        this.parent = owner;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Four parent links lead to the RecommendCategoryRow, whose activity serves as the
        // Context.
        SubCategoryLoader secMenu = new SubCategoryLoader(this, this.parent.parent.parent.parent.activity, this.parent.rowAdapter, this.parent.menuId);
    }

}
