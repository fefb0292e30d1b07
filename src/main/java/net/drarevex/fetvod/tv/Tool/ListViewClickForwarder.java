/*
 * Bridges AdapterView's four-argument item click to ListDialog's two-argument itemClickListener.
 */
package net.drarevex.fetvod.tv.Tool;

import android.view.View;
import android.widget.AdapterView;

/**
 * Forwards ListView clicks to the dialog's listener as (view, position). The row id is dropped,
 * and nothing happens if no listener is set.
 */
class ListViewClickForwarder implements AdapterView.OnItemClickListener {
    final ListDialog dialog;

    ListViewClickForwarder(ListDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View paramView, int i, long id) {
        // Read on each click, so a listener set or replaced after this forwarder is attached still
        // receives clicks.
        if(dialog.itemClickListener != null) {
            dialog.itemClickListener.onItemClick(paramView, i);
        }

    }
}
