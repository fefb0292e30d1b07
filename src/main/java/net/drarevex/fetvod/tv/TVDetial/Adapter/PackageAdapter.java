/*
 * Feeds a BaseAdapter-backed list with purchasable packages, showing each QRBuyPackage's price
 * after a dollar sign, with its description beneath. getView reuses the recycled row it is given
 * and inflates a new row only when none is passed in.
 */
package net.drarevex.fetvod.tv.TVDetial.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.PPVExchange.QRBuyPackage;

public class PackageAdapter extends BaseAdapter {
    Context context;
    String tag = PackageAdapter.class.getSimpleName();
    ArrayList<QRBuyPackage> packages;
    public PackageAdapter(Context context, ArrayList<QRBuyPackage> packages){
        this.context = context;
        this.packages = packages;
    }

    @Override
    public int getCount() {
        return packages.size();
    }

    @Override
    public Object getItem(int position) {
        return packages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot be used to tell packages apart.
        return 0L;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The price and description are set on every call, so a reused row never shows the
        // previous package's text.
        QRBuyPackage tmp = (QRBuyPackage)getItem(position);
        if (view == null) {
            view = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.zero_pice_item_layout, parent,
                    false);
        }
        ((TextView)view.findViewById(R.id.title)).setText("$"+tmp.price);
        ((TextView)view.findViewById(R.id.desc)).setText(tmp.description);
        return view;
    }
}
