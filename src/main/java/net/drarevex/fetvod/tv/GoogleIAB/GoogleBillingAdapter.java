/*
 * Lists GoogleBilling packages in the QR-buy row layout and tracks a single chosen package through
 * each entry's loaded flag. selectPosition changes the flags and refreshes the list.
 * getSelectedPackage then reads back the first flagged entry, or null if none is flagged. Click
 * listeners bound to a row position call selectPosition.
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
import net.drarevex.fetvod.tv.Tool.PPVExchange.QRBuyPackage;

public class GoogleBillingAdapter extends BaseAdapter{
    public Context context;
    public ArrayList<GoogleBilling> billings;

    public GoogleBillingAdapter(Context context, ArrayList<GoogleBilling> billings) {
        this.context = context;
        this.billings = billings;
    }

    private void clearSelection() {
        for (net.drarevex.fetvod.tv.Tool.PPVExchange.QRBuyPackage pkg : billings) {
            pkg.loaded = false;
        }
    }

    public void selectPosition( int position) {
        // Defaults to 0, so when nothing is loaded and position is 0, the comparison below sees no
        // change and leaves all flags as they are.
        int old_position = 0;
        boolean new_value = false;

        // Keeps the last loaded index. For flags {true, false, true}, old_position ends at 2.
        for (int i = 0; i < billings.size(); i++) {
            if (billings.get(i).loaded == true) {
                old_position = i;
            }
        }

        // Tapping the entry already found as selected does nothing, so the same tap cannot clear
        // it.
        if (old_position != position) {

            new_value = (billings.get(position).loaded == true) ? false: true;
            if (new_value == true) {
                // Clearing first keeps at most one loaded entry when a new one is chosen.
                clearSelection();
                billings.get(position).loaded = new_value;
            } else {
                // Reached only when the tapped entry is loaded but is not the last loaded one. It
                // is unflagged without touching the others.
                billings.get(position).loaded = new_value;
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return billings.size();
    }

    @Override
    public GoogleBilling getItem(int position) {
        return billings.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoogleBilling entry = this.getItem(position);

        if (convertView == null) {
            convertView = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.alert_qr_buy_item, parent, false);
        }

        // Package title
        TextView txtTitle = (TextView)convertView.findViewById(R.id.txtTitle);
        // The price text goes into the title field, and a null price displays as "null".
        txtTitle.setText(entry.getSkuPrice() + "");

        // Package description
        try {
            TextView txtNote = (TextView)convertView.findViewById(R.id.txtNote);
            // Every sku type shows the same description. A null type or null details throws into
            // the empty catch, and the note keeps whatever text it had.
            if (entry.getSkuType().equals("inapp")) {
                txtNote.setText(entry.getSkuDetails().getDescription());
            } else if (entry.getSkuType().equals("subs")) {
                txtNote.setText(entry.getSkuDetails().getDescription());
             } else {

                txtNote.setText(entry.getSkuDetails().getDescription());
            }
        } catch (Exception e) { }

        return convertView;
    }

    public QRBuyPackage getSelectedPackage() {
        for (net.drarevex.fetvod.tv.Tool.PPVExchange.QRBuyPackage pkg : billings) {
            if (pkg.loaded) {
                return pkg;
            }
        }
        return null;
    }
    class PositionClickListener implements View.OnClickListener {
        private int position = 0;

        public PositionClickListener(int position){
            this.position = position;
        }

        @Override
        public void onClick(View v){
            selectPosition(position);
        }
    }


    private void setAllTextColors(int color, TextView txtTitle ,TextView txtNote, TextView txtTitle2, TextView txtPrice , TextView txtPrice2) {

        txtTitle.setTextColor(color);
        txtTitle2.setTextColor(color);
        txtNote.setTextColor(color);
        txtPrice2.setTextColor(color);
        txtPrice.setTextColor(color);

    }
}
