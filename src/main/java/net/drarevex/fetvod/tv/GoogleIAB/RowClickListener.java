/*
 * Passes the clicked row's position to the owning PurchaseDialog, ignoring the view and id.
 */
package net.drarevex.fetvod.tv.GoogleIAB;

import android.view.View;
import android.widget.AdapterView;

/**
 * 列表 列元素
 */

class RowClickListener implements AdapterView.OnItemClickListener {
    final PurchaseDialog owner;

    RowClickListener(PurchaseDialog purchaseDialog) {
        owner = purchaseDialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.onItemSelected(position);
    }
}
