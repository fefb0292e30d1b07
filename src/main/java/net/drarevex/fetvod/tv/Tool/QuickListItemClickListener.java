/*
 * List item click listener that passes the clicked row's position to PurchaseDialog.setPosition.
 * The view and id are not used.
 */
package net.drarevex.fetvod.tv.Tool;

import android.view.View;
import android.widget.AdapterView;

class QuickListItemClickListener implements AdapterView.OnItemClickListener {

    final PurchaseDialog owner;

    QuickListItemClickListener(PurchaseDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        owner.setPosition(pos);
    }
}
