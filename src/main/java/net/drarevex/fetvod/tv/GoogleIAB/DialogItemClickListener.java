/*
 * Forwards each list item click to the owning BillingDialog's onItemSelected, passing only the
 * position; the view and row id are ignored.
 */
package net.drarevex.fetvod.tv.GoogleIAB;

import android.view.View;
import android.widget.AdapterView;

class DialogItemClickListener implements AdapterView.OnItemClickListener {

    final BillingDialog dialog;

    DialogItemClickListener(BillingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.onItemSelected(position);
    }

}
