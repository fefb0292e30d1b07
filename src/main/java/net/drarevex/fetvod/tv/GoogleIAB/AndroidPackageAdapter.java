/*
 * Shows purchasable packages in a list, one row per AndroidPackage, using the shared QR-buy row
 * layout. The adapter reads straight from the list it is given, so changes to that list appear
 * after the next refresh.
 */
package net.drarevex.fetvod.tv.GoogleIAB;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.drarevex.fetvod.tv.R;

public class AndroidPackageAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<AndroidPackage> packages;

    public AndroidPackageAdapter(Context context, ArrayList<AndroidPackage> packages) {
        this.context = context;
        this.packages = packages;
    }

    @Override
    public int getCount() {
        return packages.size();
    }

    @Override
    public AndroidPackage getItem(int position) {
        return packages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AndroidPackage entry = this.getItem(position);

        if (convertView == null) {
            // A row view is inflated only when no recycled view is passed in. Recycled rows are
            // reused and have both text fields overwritten.
            convertView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.alert_qr_buy_item, parent, false);
        }

        TextView txtTitle = (TextView)convertView.findViewById(R.id.txtTitle);
        // The price is shown with a dollar sign in front of it, for example a price of 30 displays
        // as "$30".
        txtTitle.setText("$" + entry.price);

        TextView txtNote = (TextView)convertView.findViewById(R.id.txtNote);
        // Concatenating an empty string turns a null description into the text "null" instead of
        // throwing.
        txtNote.setText(entry.description + "");

        return convertView;
    }
}
