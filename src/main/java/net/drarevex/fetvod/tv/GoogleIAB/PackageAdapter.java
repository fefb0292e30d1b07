/*
 * Backs a list of GoogleBilling entries for choosing a monthly package. The selection is stored in
 * each item's loaded flag rather than in the adapter. selectItem sets one item's flag and clears
 * the others, and getSelectedPackage returns the first flagged item. getView shows a fixed label
 * for subscription and reinstall entries and the SKU title for all others.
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

/**
 * 選擇月租產品
 */
public class PackageAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<GoogleBilling> items;

    public PackageAdapter(Context context, ArrayList<GoogleBilling> items) {
        this.context = context;
        this.items = items;
    }

    private void clearSelection() {
        // The items are read through their QRBuyPackage type, whose loaded field serves as the
        // selection mark.
        for (QRBuyPackage itemQRBuyPackage : items) {
            itemQRBuyPackage.loaded = false;
        }
    }

    public void selectItem(int position) {
        // Finds the last item whose flag is set, or stays 0 if none is set. For example, flags
        // [false,true,false] give 1, so selecting position 1 returns without any change.
        int selectedItemPosition = 0;

        for( int i = 0; i < items.size(); ++i ){

            if(items.get(i).loaded)  selectedItemPosition = i;
        }

        if (  selectedItemPosition == position){ //  所選的就是目前選的

            return ;

        }else {

            // Toggles the clicked item. For example, selecting position 2 from [false,true,false]
            // clears every flag and sets index 2, giving [false,false,true], and then the list is
            // redrawn.
            boolean isSelected = items.get(position).loaded;
            isSelected = !isSelected;

            if (isSelected) {

                clearSelection();
                items.get(position).loaded = isSelected;

            } else {
                items.get(position).loaded = isSelected;
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {

        return this.items.size();

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        GoogleBilling billing = getItem(position);
        if (null == convertView) {
            convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.alert_qr_buy_item, parent, false);
        }
        billing.getSkuDetails().getType();
        TextView tvName = (TextView) convertView.findViewById(R.id.txtTitle);
        // "subs" is the billing library's subscription type. Any type other than "subs" or
        // "reinstall" shows the SKU title, and the + "" turns a null title into the text "null".
        if (billing.getSkuType().equals("subs")) {
            tvName.setText(context.getString(R.string.auto_renewing));
        } else if (billing.getSkuType().equals("reinstall")) {
            tvName.setText(context.getString(R.string.reinstall));

        } else {
            tvName.setText(billing.getSkuTitle() + "");
        }

        // Any exception while hiding the note is swallowed so the row still renders; for example,
        // a layout without txtNote yields a null view.
        try{
            TextView tvNote = (TextView) convertView.findViewById(R.id.txtNote);
            tvNote.setVisibility(View.GONE);
        }catch (Exception e){
        }

        return convertView;
    }

    @Override
    public GoogleBilling getItem(int position) {
        return this.items.get(position);
    }

    public QRBuyPackage getSelectedPackage() {
        // Returns the first flagged item, or null when nothing is selected, so callers must handle
        // null.
        for (QRBuyPackage itemQRBuyPackage : items) {
            if (itemQRBuyPackage.loaded) {
                return itemQRBuyPackage;
            }
        }
        return null;
    }

    private void setTextColorAll(int textColor, TextView textView1, TextView textView2, TextView textView3,
            TextView textView4, TextView textView5) {
        textView1.setTextColor(textColor);
        textView2.setTextColor(textColor);
        textView3.setTextColor(textColor);
        textView4.setTextColor(textColor);
        textView5.setTextColor(textColor);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class SelectOnClickListener implements View.OnClickListener {

        private int position = 0;

        public SelectOnClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            selectItem(position);
        }
    }
}
