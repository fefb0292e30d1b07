package net.drarevex.fetvod.tv.TVPage.Category.RecommendCatrgory.rows;

import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;

/**
 * This is the sixth and last step of the RecommendCategoryRow chain. Its parent path walks back
 * through all five earlier loaders.
 */
class NestedCategoryLoader extends CategorySearchLoader {

    final SubCategoryLoader parent;

    NestedCategoryLoader(SubCategoryLoader owner, Context context, ArrayObjectAdapter adapter, int menuId) {
        super(context, adapter, menuId);
        this.parent = owner;
    }

    @Override
    public void onComplete() {
        super.onComplete();

        // last loader of the chain: hands the rows back to the RecommendCategoryRow that started it
        this.parent.parent.parent.parent.parent.parent.removeEmptyRows(this.resultRows);
    }

}
