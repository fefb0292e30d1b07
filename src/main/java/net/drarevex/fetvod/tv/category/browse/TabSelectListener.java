/*
 * Moves the tab selection and refreshes the adapter when a tab other than rowsPosition is clicked.
 * Because TabFocusListener sets rowsPosition when a tab gains focus, clicking a tab that focus
 * already settled on changes nothing.
 */
package net.drarevex.fetvod.tv.category.browse;

import android.view.View;

import net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuAdapter;
import net.drarevex.fetvod.tv.style.adapter.TagItemAdapter;

class TabSelectListener implements MenuAdapter.OnItemClickListener {

    final CategoryTabFragment fragment;
    final TagItemAdapter adapter;

    TabSelectListener(CategoryTabFragment fragment, TagItemAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (fragment.rowsPosition != position) {
            fragment.gridView.setSelectedPosition(position);
            this.adapter.notifyDataSetChanged();
        }
    }
}
