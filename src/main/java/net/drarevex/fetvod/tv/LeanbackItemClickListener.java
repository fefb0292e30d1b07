/*
 * Click listener that looks up the clicked MenuItem by position in the static LeanbackMainActivity
 * headers adapter and forwards its menu name to MainActivity.onRowSelected with the click flag
 * true.
 */
package net.drarevex.fetvod.tv;

import android.view.View;

import net.drarevex.fetvod.tv.LeanbackPage.LeanbackMainActivity;
import net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuAdapter;
import net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuItem;

class LeanbackItemClickListener implements MenuAdapter.OnItemClickListener
{
    final MainActivity mainActivity;
    LeanbackItemClickListener(MainActivity mainActivity) {
        this.mainActivity=mainActivity;
    }

    @Override public void onItemClick(View view, int position) {

        // position must index into the adapter's item list, otherwise get throws.
        String name = ((MenuItem)LeanbackMainActivity.headersFragment.getAdapter().getItems().get(position)).menu.name;
        mainActivity.onRowSelected(view, position, name, true);
    }
}
