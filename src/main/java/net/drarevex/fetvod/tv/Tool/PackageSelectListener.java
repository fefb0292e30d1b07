/*
 * Item-click listener for the package list in TVContentDialog. It marks the clicked package as the
 * only selected one, lets the dialog act on that choice, then closes the dialog.
 */
package net.drarevex.fetvod.tv.Tool;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import net.drarevex.fetvod.tv.Tool.PPVExchange.ExchangePackageAdapter;
import net.drarevex.fetvod.tv.Tool.PPVExchange.PPVExchangePackage;

class PackageSelectListener implements AdapterView.OnItemClickListener {

    final TVContentDialog dialog;
    final ExchangePackageAdapter adapter;
    /**
     * Raw list whose elements are cast to PPVExchangePackage; any other element type would throw
     * ClassCastException during the reset loop.
     */
    final ArrayList packages;

    PackageSelectListener(TVContentDialog dialog, ExchangePackageAdapter adapter, ArrayList packages) {
        this.dialog = dialog;
        this.adapter = adapter;
        this.packages = packages;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // The adapter updates its own highlight; the selected flags on the data are set separately
        // below.
        if (adapter != null)
            adapter.selectItem(pos);
        // Only the clicked package stays selected
        for (Object p : packages) {
            ((PPVExchangePackage) p).selected = false;
        }
        // pos indexes the same list the adapter was built from, so row pos maps to
        // packages.get(pos).
        PPVExchangePackage pkg = (PPVExchangePackage) packages.get(pos);
        pkg.selected = true;
        // onConfirmed runs while the dialog is still showing and after exactly one package has
        // selected set to true.
        dialog.onConfirmed();
        dialog.dismiss();
    }

}
