/*
 * Focus counterpart of the click listener: when a header item gains focus and the headers grid
 * view exists, its menu name goes to MainActivity.onRowSelected with the click flag false, so
 * focus and click can be told apart.
 */
package net.drarevex.fetvod.tv;

import android.view.View;

import net.drarevex.fetvod.tv.LeanbackPage.LeanbackMainActivity;
import net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuAdapter;
import net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuItem;

class LeanbackItemFocusListener implements MenuAdapter.OnItemFocusListener
{
    final MainActivity mainActivity;
    LeanbackItemFocusListener(MainActivity mainActivity)
    {
        this.mainActivity=mainActivity;
    }

    @Override public void onItemFocus(View view, int position, boolean hasFocus)
    {
        // Focus-loss events are skipped, so a move between items selects only the item that
        // receives focus.
        if ((hasFocus) && (LeanbackMainActivity.headersFragment.getGridView() != null)) {
            String name = ((MenuItem)LeanbackMainActivity.headersFragment.getAdapter().getItems().get(position)).menu.name;
            mainActivity.onRowSelected(view, position, name, false);
        }
    }
}
