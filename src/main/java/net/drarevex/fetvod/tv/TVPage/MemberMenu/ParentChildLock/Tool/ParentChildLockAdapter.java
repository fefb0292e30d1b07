/*
 * Backs a list of parent-child lock settings, drawing each DefaultListItem as a row with a title,
 * an optional description and a switch. getView reuses rows through a ViewHolder kept in each
 * row's tag. setItemChecked reads that same tag to flip a visible switch and also writes the state
 * back into the item, so a later redraw shows the same value.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.ParentChildLock.Tool;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.drarevex.fetvod.tv.R;

/**
 * Adapter for the parent-child lock setting items.
 */
public class ParentChildLockAdapter extends BaseAdapter {

    String tag = ParentChildLockAdapter.class.getSimpleName();
    /**
     * The constructor replaces this empty list with the caller's list, so getItems and
     * setItemChecked work on the caller's own list object.
     */
    ArrayList<DefaultListItem> items = new ArrayList<DefaultListItem>();
    public int selection = 0;
    private Context context;


    public ParentChildLockAdapter(Context context, ArrayList<DefaultListItem> list) {
        this.context = context;
        this.items = list;
    }

    /**
     * The view must be a row made by getView, because its tag is cast to ViewHolder; index picks
     * the item whose switchSet is updated.
     */
    public void setItemChecked(View view, int index, boolean checked) {
        ViewHolder holder = (ViewHolder) view.getTag();

        view.getId();
        holder.toggle.setChecked(checked);
        items.get(index).switchSet = checked;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the DefaultListItem, so callers that need the
        // item have to go through getItems.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View row;

        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater layoutInflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            row = layoutInflater.inflate(R.layout.parent_child_lock_set_item, parent, false);
            holder.title = (TextView) row.findViewById(R.id.parent_child_lock);
            holder.description = (TextView) row.findViewById(R.id.parent_child_lock_des);
            holder.toggle = (ParentChildSwitch) row.findViewById(R.id.parentChildswitch);
            row.setTag(holder);
            // The id is set only when a row is inflated, so a recycled row keeps the position it
            // was first built for.
            row.setId(position);
        } else {
            holder = (ViewHolder) convertView.getTag();
            row = convertView;
        }
        String title = context.getResources().getString(items.get(position).title);
        holder.title.setText(title);

        int descriptionId = items.get(position).description;
        // A description of zero means there is no string resource, so the view is hidden instead
        // of being looked up.
        if (descriptionId != 0) {
            String description = context.getResources().getString(descriptionId);
            holder.description.setText(description);
            // a recycled row may have had its description hidden
            holder.description.setVisibility(View.VISIBLE);
        } else {
            holder.description.setVisibility(View.GONE);
        }

        boolean switchSet = items.get(position).switchSet;
        holder.toggle.setChecked(switchSet);
        return row;
    }

    public ArrayList<DefaultListItem> getItems() {
        return items;
    }

    public class ViewHolder {
        public TextView title, description;
        public ParentChildSwitch toggle = null;
    }
}
