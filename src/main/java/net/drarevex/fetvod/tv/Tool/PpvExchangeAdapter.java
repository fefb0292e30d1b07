/*
 * Feeds a list of PPVExchangePackage entries to an Android list view, inflating one row per entry
 * that shows its name, remaining quota and end date. Selection lives in each package's own
 * selected flag, inside the list passed to the constructor, so changes are visible through that
 * same list. PositionClickListener forwards a stored position to selectItem, which clears all
 * other entries before selecting one. getSelectedPackage then reads the result.
 */
package net.drarevex.fetvod.tv.Tool;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.PPVExchange.PPVExchangePackage;

public class PpvExchangeAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<PPVExchangePackage> packages;


    public PpvExchangeAdapter(Context context, ArrayList<PPVExchangePackage> packages){
        this.context = context;
        this.packages = packages;
    }

    /**
     * Keeps the row index fixed at construction, so each instance always toggles the same entry,
     * whichever view it is set on.
     */
    class PositionClickListener implements View.OnClickListener {
        private int position = 0;
        public PositionClickListener(int position){
            this.position = position;

        }
        @Override
        public void onClick(View v) {
            selectItem(position);
        }
    }

    /**
     * Position must be in 0..size-1, or get throws IndexOutOfBoundsException. curPos ends as the
     * last selected index and is -1 when none is selected. Nothing changes when position equals
     * curPos.
     */
    public void selectItem(int position) {
        int curPos = -1;
        for(int i = 0;i<packages.size();i++){
            if(packages.get(i).selected){
                curPos = i;
            }
        }
        // For example, with entry 0 selected and a click on 2: curPos is 0, status becomes true,
        // entry 0 is cleared and entry 2 is set.
        if(curPos!=position){
            boolean status = !packages.get(position).selected;

            if(status){
                clearSelections();
                packages.get(position).selected = status;
            }
            else{
                packages.get(position).selected = status;
            }
            // Without this call, the list keeps drawing the old rows and the change is not shown.
            notifyDataSetChanged();
        }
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PPVExchangePackage item = (PPVExchangePackage)getItem(position);

        // A recycled convertView already has the layout, so inflation happens only for new rows;
        // attachToRoot is false because the list view adds the row itself.
        if(convertView == null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.ppv_exchange_item, parent, false);
        }

        // Every field is set on each call, since a recycled view still shows the previous entry's
        // values.
        TextView txtTitle = (TextView)convertView.findViewById(R.id.txtTitle);
        txtTitle.setText(item.packageName);

        TextView txtNote = (TextView)convertView.findViewById(R.id.txtNote);
        // The literal %d is replaced with no formatting, so item.quota must be a non-null
        // CharSequence.
        txtNote.setText(context.getString(R.string.pieces_remaining).replace("%d", item.quota));

        TextView txtExpDate = (TextView)convertView.findViewById(R.id.txtExpDate);
        txtExpDate.setText(context.getString(R.string.end_period));

        TextView txtExpStartDateTime = (TextView)convertView.findViewById(R.id.txtExpStartDateTime);
        txtExpStartDateTime.setText(item.startDateTime+"~");
        // The start time is filled in but hidden, which leaves the end time as the only date
        // shown.
        txtExpStartDateTime.setVisibility(View.GONE);

        TextView txtExpEndDateTime = (TextView)convertView.findViewById(R.id.txtExpEndDateTime);
        txtExpEndDateTime.setText(item.endDateTime);





        LinearLayout txtLayout = (LinearLayout)convertView.findViewById(R.id.txtLayout);

        CheckBox checkbox = (CheckBox)convertView.findViewById(R.id.checkBox);
        checkbox.setChecked(item.selected);
        checkbox.setVisibility(View.GONE);



        return convertView;
    }

    private void clearSelections(){
        for(PPVExchangePackage item:packages){
            item.selected = false;
        }
    }

    /**
     * Returns the first selected entry in list order, or null when no flag is set.
     */
    public PPVExchangePackage getSelectedPackage(){
        for(PPVExchangePackage item:packages){
            if(item.selected){
                return item;
            }
        }
        return null;
    }

    private void setTextColors(int textColor, TextView txtTitle, TextView txtNote,TextView txtExpDate, TextView txtExpStartDateTime, TextView txtExpEndDateTime){
        txtTitle.setTextColor(textColor);
        txtNote.setTextColor(textColor);

        txtExpDate.setTextColor(textColor);
        txtExpStartDateTime.setTextColor(textColor);
        txtExpEndDateTime.setTextColor(textColor);
    }
}
