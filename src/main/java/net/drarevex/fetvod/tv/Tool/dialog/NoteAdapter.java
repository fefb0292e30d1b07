/*
 * ListView adapter that shows each string in a list as one row of tv_admod_adapter_layout. Row ids
 * are the positions, and the items are read from the very list passed in, not from a copy.
 */
package net.drarevex.fetvod.tv.Tool.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import net.drarevex.fetvod.tv.R;

public class NoteAdapter extends BaseAdapter
{
    Context context;
    ArrayList<String> items;
    /**
     * Holds only the most recently bound row's text view; each getView call overwrites it.
     */
    TextView noteTextView;
    String tag = NoteAdapter.class.getSimpleName();

    public NoteAdapter(Context context, ArrayList<String> items)
    {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A recycled row is reused when one is given, and a new row is inflated only when
        // convertView is null; attachToRoot is false because the ListView adds the row itself.
        if (convertView == null)
        {
            LayoutInflater inf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inf.inflate(R.layout.tv_admod_adapter_layout, parent, false);
        }

        // The text view is looked up on every bind, so a recycled row shows the text for its new
        // position.
        noteTextView = convertView.findViewById(R.id.note_text);
        noteTextView.setText(items.get(position));

        return convertView;
    }
}
