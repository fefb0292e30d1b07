/*
 * Gives a ListView or other AdapterView one fixed row: the price text "$0" and the package name
 * passed in at construction.
 */
package net.drarevex.fetvod.tv.Tool.PPVExchange;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import net.drarevex.fetvod.tv.R;

/**
 * The single package a PPV exchange offers at no charge (streaming/get 2241: "packageName"): one
 * row with the price "$0" and the package name.
 */
public class ZeroPriceAdapter extends BaseAdapter {
    final Context context;
    final String packageName;

    public ZeroPriceAdapter(Context context, String packageName) {
        this.context = context;
        // Null becomes "", so getItem and the row text never hold null.
        this.packageName = packageName == null ? "" : packageName;
    }

    @Override
    public int getCount() {
        // Always one row, even for an empty package name.
        return 1;
    }

    @Override
    public String getItem(int position) {
        // Position is ignored, because the only row is row 0.
        return packageName;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated once and then reused as convertView; both texts are set on every call, so a
            // reused row always shows current values.
            convertView = LayoutInflater.from(context).inflate(R.layout.zero_pice_item_layout, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.title)).setText("$0");
        ((TextView) convertView.findViewById(R.id.desc)).setText(packageName);
        return convertView;
    }
}
