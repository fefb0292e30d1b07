/*
 * ListView adapter that shows each string in a list as a numbered row of
 * tv_admod_terms_adapter_layout. The number comes from the row position, so the numbering always
 * runs 1, 2, 3 and so on in list order.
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

public class NumberedNoteAdapter extends BaseAdapter
{
    Context context;
    ArrayList<String> items;
    /**
     * Both view fields hold only the most recently bound row's views; each getView call overwrites
     * them.
     */
    TextView positionTextView;
    TextView noteTextView;
    String tag = NumberedNoteAdapter.class.getSimpleName();

    public NumberedNoteAdapter(Context context, ArrayList<String> items)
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
            convertView = inf.inflate(R.layout.tv_admod_terms_adapter_layout, parent, false);
        }

        positionTextView = convertView.findViewById(R.id.position_text);
        // Numbers are 1-based: position 0 shows "1." and position 6 shows "7.".
        positionTextView.setText((position + 1) + ".");

        // Looked up on every bind, so a recycled row shows the text and number for its new
        // position.
        noteTextView = convertView.findViewById(R.id.note_text);
        noteTextView.setText(items.get(position));

        return convertView;
    }
}
