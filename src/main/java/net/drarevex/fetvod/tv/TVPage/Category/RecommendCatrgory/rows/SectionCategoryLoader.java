/*
 * Second loader: when its CabinetGroupLoader work completes, it starts a TemplateCategoryLoader.
 * It hands over the inherited resultRows as the adapter, and the RecommendCategoryRow's activity,
 * reached through two parent links.
 */
package net.drarevex.fetvod.tv.TVPage.Category.RecommendCatrgory.rows;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;

class SectionCategoryLoader extends CabinetGroupLoader {

    final RootCategoryLoader parent;

    SectionCategoryLoader(RootCategoryLoader owner, Context context, ArrayObjectAdapter adapter, int menuId) {
        super(context, adapter, menuId);
        this.parent = owner;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        TemplateCategoryLoader templateCategoryLoader = new TemplateCategoryLoader(this, parent.parent.activity, this.resultRows, this.menuId);
    }

}
