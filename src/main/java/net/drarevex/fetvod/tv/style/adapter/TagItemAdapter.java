/*
 * Binds MenuItem names to a RecyclerView of tabs, marking the focused tab with an indicator image
 * and a highlight text colour. The adapter is the click, focus and key listener of each item view,
 * and forwards the position stored in the view's tag to the MenuAdapter listeners given through
 * the setters. focusedImage and focusedTitle are shared across holders: each new holder overwrites
 * them, and a tab losing focus records its own pair, so the next tab gaining focus can reset the
 * previous title. The colours are read from resources in onCreateViewHolder before each holder is
 * built.
 */
package net.drarevex.fetvod.tv.style.adapter;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuAdapter;
import net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuItem;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.CommonUtils;

public class TagItemAdapter  extends RecyclerView.Adapter<TagItemAdapter.TagViewHolder>
        implements View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener{
    String tag = TagItemAdapter.class.getSimpleName();
    private List<Object> items;
    Context context;
    /**
     * Both colours stay 0 until the first onCreateViewHolder loads them from resources.
     */
    int selectedColor;
    int unfocusedColor;
    private MenuAdapter.OnItemClickListener clickListener = null;
    private MenuAdapter.OnItemFocusListener focusListener = null;
    private MenuAdapter.OnItemKeyListener keyListener = null;
    int focusPosition = 0;
    /**
     * Indicator and title of the most recently created holder until a tab loses focus, and of that
     * tab afterwards.
     */
    ImageView focusedImage;
    TextView focusedTitle;


    public TagItemAdapter(Context context, List<Object> items, int focusPosition) {
        this.items = items;
        this.context = context;
        this.focusPosition = focusPosition;
    }

    public List<Object> getItems() {
        return items;
    }



    public class TagViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public ImageView focusImage;
        public boolean[] tabStates = new boolean[items.size()];

        public TagViewHolder(View view) {
            super(view);
            focusImage = view.findViewById(R.id.tab_focus);
            titleText = view.findViewById(R.id.title);

            // Works only because onCreateViewHolder loads unfocusedColor before calling this
            // constructor.
            titleText.setTextColor(unfocusedColor);
            // Every new holder overwrites the shared pair, whether it is tagged or not.
            focusedImage = focusImage;
            focusedTitle = titleText;
        }

    }

    @Override
    public void onClick(View view) {
        if (clickListener != null) {
            clickListener.onItemClick(view, (Integer) view.getTag());
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        ImageView focusImage = view.findViewById(R.id.tab_focus);
        TextView titleText = view.findViewById(R.id.title);
        if (hasFocus) {
            CommonUtils.playScaleSmallAnimation(context, focusImage);
            CommonUtils.playScaleSmallAnimation(context, titleText);

            // restore the title of the previously focused tab
            if(focusedImage!=focusImage){
                focusedTitle.setTextColor(unfocusedColor);
                CommonUtils.playScaleBigAnimation(context, focusedTitle);
            }

            focusImage.setVisibility(View.VISIBLE);
            titleText.setTextColor(selectedColor);
        } else {
            CommonUtils.playScaleBigAnimation(context, focusImage);

            focusedImage.setVisibility(View.INVISIBLE);
            focusImage.setVisibility(View.INVISIBLE);
            focusedImage = focusImage;
            focusedImage.setTag(view.getTag());
            focusedTitle = titleText;
            focusedTitle.setTag(view.getTag());
        }

        if (focusListener != null) {
            focusListener.onItemFocus(view, (Integer) view.getTag(), hasFocus);
        }
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (keyListener != null) {
            // Without a listener it returns false, leaving the key to default handling.
            return keyListener.onItemKey(view, keyCode, event, (Integer) view.getTag());
        } else {
            return false;
        }
    }
    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tag_recycler_view_item, parent, false);
        // The colours are fetched on every holder creation and must be ready before the
        // constructor below uses unfocusedColor.
        selectedColor = context.getResources().getColor(R.color.BreatheColor1);
        unfocusedColor = context.getResources().getColor(R.color.gary_light);
        TagViewHolder viewHolder = new TagViewHolder(view);
        view.setOnClickListener(this);
        view.setOnFocusChangeListener(this);
        view.setOnKeyListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final TagViewHolder holder, int position) {
        String title = ((MenuItem)items.get(position)).menu.name;
        holder.titleText.setText(title);
        holder.titleText.setVisibility(View.VISIBLE);
        holder.focusImage.setVisibility(View.INVISIBLE);
        holder.titleText.setTextColor(unfocusedColor);
        if(focusedImage!=null){
            if(holder.focusImage==focusedImage && position==focusPosition) {
                holder.focusImage.setVisibility(View.VISIBLE);
                holder.titleText.setTextColor(selectedColor);
            }
        }else{
            if(position==focusPosition) {
                holder.focusImage.setVisibility(View.VISIBLE);
                holder.titleText.setTextColor(selectedColor);
            }
        }
        // Listener callbacks cast this tag to Integer, so it must be set before any click, focus
        // or key event.
        holder.itemView.setTag(position);
        holder.itemView.setFocusable(true);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setFocusListener(MenuAdapter.OnItemFocusListener focusListener) {
        this.focusListener = focusListener;
    }

    public void setClickListener(MenuAdapter.OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setKeyListener(MenuAdapter.OnItemKeyListener keyListener) {
        this.keyListener = keyListener;
    }



    /**
     * Position-based callback shapes; the setters take MenuAdapter listener types instead.
     */
    public interface TagClickListener {
        public void onItemClick(View itemView, int position);
    }

    public interface TagFocusListener {
        public void onFocusChanged(View itemView, int position, boolean hasFocus);
    }

    public interface TagKeyListener {
        public boolean handleKey(View itemView, int keyCode, KeyEvent event, int position);
    }

}
