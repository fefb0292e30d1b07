/*
 * When a tab gains focus at a new position, stores the position in rowsPosition and restarts the
 * tab fragment's 500 ms refreshTask. Crossing several tabs quickly therefore runs it once, after
 * focus rests, while losing focus or refocusing the same tab does nothing. The log line needs the
 * view to sit at least two parents deep.
 */
package net.drarevex.fetvod.tv.category.browse;

import android.view.View;

import net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuAdapter;
import net.drarevex.fetvod.tv.Tool.Logger;

class TabFocusListener implements MenuAdapter.OnItemFocusListener {

    final CategoryTabFragment fragment;

    TabFocusListener(CategoryTabFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemFocus(View view, int position, boolean hasFocus) {
        Logger.debug(fragment.tag, "View : Movie TabGridView onItemKey hasFocus:" + hasFocus + " pos:" + position + " v.getParent()" + view.getParent().getParent());

        if (hasFocus && fragment.rowsPosition != position) {
            fragment.rowsPosition = position;
            Logger.debug(fragment.tag, "20191231 onItemSelect rowsPosition:" + fragment.rowsPosition + "  CatrgoryId:" + fragment.categoryId + " CatrgoryName:" + fragment.categoryName);

            fragment.handler.removeCallbacks(fragment.refreshTask);
            fragment.handler.postDelayed(fragment.refreshTask, 500);
        }
    }
}
