/*
 * Binds each ContentGroup to one row: a title plus a horizontal grid of the group's values, backed
 * by a FilterValueAdapter. On each bind, onBindViewHolder builds a selection list with the first
 * value selected. It also wires a FilterItemClickListener, which rewrites the selections and calls
 * the abstract onHeaderSelected that subclasses implement. The row view itself is made
 * non-focusable, and if it does gain focus, onFocusChange passes focus to its grid. The groups
 * list must be set before any RowHolder is built, because each holder sizes its selected array
 * from it.
 */
package net.drarevex.fetvod.tv.TVSearch.object;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.BaseGridView;
import androidx.leanback.widget.HorizontalGridView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.drarevex.fetvod.tv.MainActivity;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVPage.Category.NewFilterCategory.Object.ContentGroup;
import net.drarevex.fetvod.tv.TVPage.Category.NewFilterCategory.filter.FilterValueAdapter;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.category.browse.CategoryData;

public abstract class FilterHeaderAdapter extends RecyclerView.Adapter<FilterHeaderAdapter.RowHolder> implements View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener
{
    String tag = FilterHeaderAdapter.class.getSimpleName();
    Context context;
    /**
     * Row data, one ContentGroup per row; getItemCount returns its size, and RowHolder reads it
     * when built.
     */
    List<ContentGroup> groups = null;

    /**
     * Called by FilterItemClickListener with the clicked value's id and name, after that row's
     * selections have been rewritten.
     */
    public abstract void onHeaderSelected(int value, String label);

    public void onKeywordChanged(String keyword)
    {

    }

    public class RowHolder extends RecyclerView.ViewHolder
    {
        public HorizontalGridView gridView;
        public TextView title;
        /**
         * One flag per group, not per value in the row; it is read from the outer groups, so a
         * null groups fails here.
         */
        public boolean[] selected = new boolean[groups.size()];

        public RowHolder(View itemView)
        {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            gridView = (HorizontalGridView) itemView.findViewById(R.id.rows_grid_view);
            // Only inside MainActivity does moving left from the grid target the id of the view
            // returned by getHeaderGridView(). Other contexts keep the default focus search.
            if (context instanceof MainActivity)
            {
                MainActivity act = (MainActivity) context;
                gridView.setNextFocusLeftId(act.getHeaderGridView().getId());
            }
            gridView.setVerticalSpacing((int) context.getResources().getDimension(R.dimen.contentLayoutmarginTop));
            gridView.setHorizontalSpacing((int) context.getResources().getDimension(R.dimen.contentLayoutmarginTop));

            for (int i = 0; i < groups.size(); i++)
                selected[i] = false;
        }
    }

    public FilterHeaderAdapter(Context context, List<ContentGroup> groups)
    {
        this.groups = groups;
        this.context = context;
    }

    // 創建RecyclerView新的列表空間.
    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // attachToRoot is false, so the RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_filiter_header_rows_item, parent, false);
        RowHolder holder = new RowHolder(v);
        // The adapter itself handles click, focus and key events for every row view; onClick does
        // nothing, and onKey returns false so keys keep their default handling.
        v.setOnClickListener(this);
        v.setOnFocusChangeListener(this);
        v.setOnKeyListener(this);
        return holder;
    }

    // 将列表資料同相應位置上列表顯示在一起.
    // Replace the contents of a view(invoked by the layout manager)
    @Override
    public void onBindViewHolder(final RowHolder viewHolder, final int pos)
    {
        // instanceof is false for a null element, so a null group leaves its row unbound.
        if (groups.get(pos) instanceof ContentGroup)
        {
            ContentGroup group = groups.get(pos);

            String title = group.title;
            Logger.debug(tag, "20210126 header title:" + title);
            ((RowHolder) viewHolder).title.setText(title);
            List<CategoryData> items = group.items;
            ArrayList<Boolean> selections = new ArrayList<>();

            // the first value starts out selected
            for (int i = 0; i < items.size(); i++)
            {
                int id = ((CategoryData) items.get(i)).id;
                String n = ((CategoryData) items.get(i)).year;

                // Example: a group with three values gives selections [true, false, false].
                if (i == 0)
                {
                    selections.add(true);
                }
                else
                {
                    selections.add(false);
                }

                Logger.debug(tag, title + " 20210126 select id:" + selections.get(i));

            }
            // The value adapter and the click listener get the same selections list object.
            FilterValueAdapter _adp = new FilterValueAdapter(context, items, 0, selections);
            ((RowHolder) viewHolder).gridView.setAdapter(_adp);

            ((RowHolder) viewHolder).itemView.setTag(pos);

            // The row is not focusable, so focus goes to the values inside its grid.
            viewHolder.itemView.setFocusable(false);
            // A new listener pair is made on each bind, tied to this row's items, selections,
            // value adapter and title.
            _adp.setItemClickListener(new FilterItemClickListener(this, items, selections, _adp, title));
            _adp.setItemFocusListener(new FilterFocusListener(this));
        }
    }

    @Override
    public void onClick(View view)
    {
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        // A new RowHolder is built around the focused view to find its grid. Building it also
        // reapplies the grid spacing and, in MainActivity, the left focus target.
        RowHolder vh = new RowHolder(v);
        if (hasFocus)
        {
            vh.gridView.requestFocus();
            Logger.debug(tag, "20210120 選擇 vh.gridView requestFocus");
        }
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent)
    {
        return false;
    }

    @Override
    public int getItemCount()
    {
        return groups.size();
    }

    /**
     * Finds rows_grid_view inside parent by wrapping parent in a new RowHolder, with the same side
     * effects on spacing and left focus.
     */
    public BaseGridView getGridView(View parent)
    {
        RowHolder vh = new RowHolder(parent);
        return vh.gridView;
    }

    public interface OnRowClickListener
    {
        public void onRowClick(View view, final int position);
    }

    public interface OnRowFocusListener
    {
        public void onRowFocus(View v, final int position, boolean hasFocus);
    }

    public interface OnRowKeyListener
    {
        public boolean onRowKey(View v, final int keyCode, KeyEvent event, int position);
    }

    private FilterValueAdapter.ItemClickListener rowClickListener = null;
    private FilterValueAdapter.ItemFocusListener rowFocusListener = null;
    private FilterValueAdapter.ItemKeyListener rowKeyListener = null;
}
