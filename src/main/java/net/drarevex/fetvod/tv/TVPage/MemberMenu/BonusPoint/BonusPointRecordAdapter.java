/*
 * List adapter that shows bonus redemption records, one row per BonusPointRecord. It keeps the
 * list it is given by reference, so later changes to that list show up on the next redraw.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint.model.BonusPointRecord;

public class BonusPointRecordAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<BonusPointRecord> records;

    public BonusPointRecordAdapter(Context context, ArrayList<BonusPointRecord> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public boolean isEmpty() {
        return records.size() == 0;
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public BonusPointRecord getItem(int i) {
        return records.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the item id, so ids are not stable if the list is reordered.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        // A recycled row view is reused; a layout is inflated only when none is supplied, and
        // every text field is then overwritten.
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.user_exchange_buy_list_view_item, parent, false);
        }

        BonusPointRecord record = getItem(position);
        TextView dateView = (TextView) view.findViewById(R.id.dateView);
        dateView.setText(record.redeemDate);
        TextView nameView = (TextView) view.findViewById(R.id.nameView);
        nameView.setText(record.name);
        TextView deadlineView = (TextView) view.findViewById(R.id.deadlineView);
        // The validity period spans four lines: start date, start time followed by "-", end date,
        // end time.
        deadlineView.setText(record.startDate + "\n" + record.startTime + "-\n" + record.endDate + "\n" + record.endTime);

        return view;
    }

}
