package net.drarevex.fetvod.tv.Tool.PPVExchange;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.drarevex.fetvod.tv.R;

/**
 * The packages of packageMenuTV/list offered for a QR purchase, one row each: the package title
 * with its price, and its description below ("-1" means none). The row the user picks is marked
 * loaded; getSelectedPackage gives it.
 */
public class QRBuyPackageAdapter extends BaseAdapter {
    final Context context;
    final ArrayList<QRBuyPackage> packages;

    public QRBuyPackageAdapter(Context context, ArrayList<QRBuyPackage> packages) {
        this.context = context;
        this.packages = packages;
    }

    @Override
    public int getCount() {
        return packages.size();
    }

    @Override
    public QRBuyPackage getItem(int position) {
        return packages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** Marks position as the chosen package; every other row is unmarked. */
    public void selectItem(int position) {
        for (int i = 0; i < packages.size(); i++) {
            packages.get(i).loaded = (i == position);
        }
        notifyDataSetChanged();
    }

    /** The chosen package, or null when none is chosen. */
    public QRBuyPackage getSelectedPackage() {
        for (QRBuyPackage item : packages) {
            if (item.loaded) {
                return item;
            }
        }
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        QRBuyPackage item = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.alert_qr_buy_item, parent, false);
        }
        TextView title = (TextView) convertView.findViewById(R.id.txtTitle);
        String name = item.title == null ? "" : item.title;
        if (item.price != null && item.price >= 0) {
            name = name + "  $" + item.price;
        }
        title.setText(name);
        TextView note = (TextView) convertView.findViewById(R.id.txtNote);
        if (item.description == null || item.description.equals("-1") || item.description.isEmpty()) {
            note.setVisibility(View.GONE);
        } else {
            note.setText(item.description);
            note.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
