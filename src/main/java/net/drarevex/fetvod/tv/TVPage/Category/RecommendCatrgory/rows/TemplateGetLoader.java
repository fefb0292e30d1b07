/*
 * Runs a RecommendLoader load for the menu and, when it completes, requests the category template
 * for CategoryMenuBuilder, keeping the builder and activity for the callback to use.
 */
package net.drarevex.fetvod.tv.TVPage.Category.RecommendCatrgory.rows;

import android.app.Activity;
import android.content.Context;

import androidx.leanback.widget.ArrayObjectAdapter;

class TemplateGetLoader extends RecommendLoader {

    final CategoryMenuBuilder builder;
    final Activity activity;

    TemplateGetLoader(CategoryMenuBuilder builder, Context context, ArrayObjectAdapter adapter, int menuId, Activity activity) {
        super(context, adapter, menuId);
        this.builder = builder;
        this.activity = activity;


    }

    @Override
    public void onComplete() {
        super.onComplete();

        // The template request uses offset 0 and limit 100.
        TemplateGetCallback templateCallback = new TemplateGetCallback(this, this.activity, this.menuId, 0, 100);
    }
}
