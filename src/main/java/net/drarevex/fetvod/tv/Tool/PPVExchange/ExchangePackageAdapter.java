/*
 * A list adapter that shows exchangeable pay-per-view packages and keeps a single selection using
 * each package's selected flag. Item clicks go through ItemClickListener to selectItem, which
 * clears the other flags before selecting the clicked one and then refreshes the list.
 * getSelectedPackage returns the first flagged package, or null when none is flagged. getView
 * reuses recycled rows and fills in the name, the ticket note, the period label and the start and
 * end times.
 */
package net.drarevex.fetvod.tv.Tool.PPVExchange;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

import net.drarevex.fetvod.tv.R;

public class ExchangePackageAdapter extends BaseAdapter {

    /**
     * The adapter works on this list directly, so selection changes are written into the caller's
     * package objects.
     */
    public ArrayList<PPVExchangePackage> packages;
    public Context context;

    public ExchangePackageAdapter(Context context, ArrayList<PPVExchangePackage> packages) {
        this.context = context;
        this.packages = packages;
    }

    private void clearSelection() {
        Iterator<PPVExchangePackage> iterator = packages.iterator();
        while (iterator.hasNext()) {
            iterator.next().selected = false;
        }
    }

    /**
     * Selects the package at selectPosition, which must be a valid index, or a get below throws.
     */
    public void selectItem(int selectPosition) {
        // This ends as the last selected index, or -1 when nothing is selected.
        int oldPosition = -1;
        for (int i = 0; i < packages.size(); i++) {
            if (packages.get(i).selected) {
                oldPosition = i;
            }
        }
        // Clicking the package that is already selected changes nothing, so a selection cannot be
        // removed by clicking it again. For example, with package 1 selected, a click on 2 gives
        // oldPosition 1 and selectFlag true, so 1 is cleared and 2 is selected. A second click on
        // 2 gives oldPosition 2 and is ignored.
        if (oldPosition != selectPosition) {
            boolean selectFlag = !packages.get(selectPosition).selected;
            if (selectFlag) {
                clearSelection();
                packages.get(selectPosition).selected = selectFlag;
            } else {
                packages.get(selectPosition).selected = selectFlag;
            }
            notifyDataSetChanged();

        }
    }

    /**
     * Each listener keeps the position it was built with and passes it to selectItem when clicked.
     */
    class ItemClickListener implements View.OnClickListener {
        private int position = 0;

        public ItemClickListener(int positon) {
            this.position = positon;
        }

        @Override
        public void onClick(View v) {
            selectItem(position);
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
        // Row ids are just positions, so they change if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PPVExchangePackage i = (PPVExchangePackage) getItem(position);

        View view = convertView;
        // A new row is inflated only when there is no recycled view, and every field below is then
        // set again on the reused row.
        if (view == null)
            view = ((LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE)).inflate(
                    R.layout.alert_exchange_item, parent, false);
        final TextView Title = (TextView) view.findViewById(R.id.txtTitle);
        Title.setText(i.packageName);
        TextView Note = (TextView) view.findViewById(R.id.txtNote);
        // The quota is a String, so it is put into the text by replacing the literal %d rather
        // than by formatting. For example, a quota of "3" turns %d into 3.
        Note.setText(context.getString(R.string.you_have_ticket_to_exchange).replace("%d", i.quota));
        TextView ExpDate = (TextView) view.findViewById(R.id.txtExpDate);
        // Types other than 1 and 2 set no period label text.
        if (i.type == 1) {
            ExpDate.setText(context.getString(R.string.effective_period));
        } else if (i.type == 2) {
            ExpDate.setText(context.getString(R.string.use_period));
        }
        TextView ExpStartDateTime = (TextView) view.findViewById(R.id.txtExpStartDateTime);
        ExpStartDateTime.setText(i.startDateTime + "~");
        TextView ExpEndDateTime = (TextView) view.findViewById(R.id.txtExpEndDateTime);
        ExpEndDateTime.setText(i.endDateTime);

        LinearLayout txtLayout = (LinearLayout) view.findViewById(R.id.txtLayout);
        final CheckBox ck = (CheckBox) view.findViewById(R.id.checkBox);

        // The checkbox still reflects the selected flag, but it is hidden, so the selection is not
        // shown through it.
        ck.setChecked(i.selected);
        ck.setVisibility(View.GONE);

        return view;
    }

    /**
     * This returns the first selected package in list order, or null if none is selected.
     */
    public PPVExchangePackage getSelectedPackage() {
        for (PPVExchangePackage i : packages) {
            if (i.selected) {
                return i;
            }
        }
        return null;
    }

    private void setAllTextColor(int color, TextView txtTitle, TextView txtNote, TextView txtExpDate,
                                 TextView txtExpStartDate, TextView txtExpEndDate) {
        txtTitle.setTextColor(color);
        txtNote.setTextColor(color);
        txtExpDate.setTextColor(color);
        txtExpStartDate.setTextColor(color);
        txtExpEndDate.setTextColor(color);
    }
}
