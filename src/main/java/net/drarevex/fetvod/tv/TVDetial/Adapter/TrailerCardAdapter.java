/*
 * Binds VideoPoster entries to trailer cards in a RecyclerView, loading each poster at a size
 * chosen by content type and device kind. Click, focus and key events are passed on to listeners
 * the caller supplies. onCreateViewHolder makes the adapter the listener for every card, and
 * onBindViewHolder tags the card with its position, which the handlers read back. Gaining focus
 * swaps the title and background colours, scales the card to 1.2 over 500 ms and pads the image;
 * losing focus reverses these. bindTitle and loadImage are protected, so a subclass can change how
 * a card is filled.
 */
package net.drarevex.fetvod.tv.TVDetial.adapter;

import androidx.core.view.ViewCompat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuAdapter;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVDetial.Adapter.TrailerTool.TextViewTrailer;
import net.drarevex.fetvod.tv.TVDetial.Object.VideoPoster;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

public class TrailerCardAdapter extends RecyclerView.Adapter<TrailerCardAdapter.ViewHolder> implements View.OnClickListener,
        View.OnFocusChangeListener, View.OnKeyListener {

    String tag = TrailerCardAdapter.class.getSimpleName();
    /**
     * These sizes are static, so every instance shares them; each loadImage call overwrites them
     * just before using them.
     */
    private static int cardWidth;
    private static int cardHeight;
    /**
     * The placeholder drawable is fetched again on each loadImage call.
     */
    private Drawable defaultImage;

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView subtitleView;
        public ImageView imageView;
        public View cardView;
        RelativeLayout tagLayout;

        public ViewHolder(View view) {
            super(view);
            cardView = view;
            titleView = (TextView) view.findViewById(R.id.nameView);
            // The subtitle view is cast to TextViewTrailer and hidden; nothing in this adapter
            // shows it again.
            subtitleView = (TextViewTrailer) view.findViewById(R.id.nameView2);
            subtitleView.setVisibility(View.GONE);
            imageView = (ImageView) view.findViewById(R.id.imageView);
            tagLayout = (RelativeLayout) view.findViewById(R.id.taglayout);

        }
    }

    protected ArrayList<VideoPoster> items;
    private MenuAdapter.OnItemClickListener clickListener = null;
    private MenuAdapter.OnItemFocusListener focusListener = null;
    private MenuAdapter.OnItemKeyListener keyListener = null;

    protected Context context;

    public TrailerCardAdapter(Context context, ArrayList<VideoPoster> items) {
        this.items = items;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The tag is set before the try, so the event handlers can still read a position even if
        // filling the card fails.
        holder.cardView.setTag(position);
        VideoPoster videoPoster = items.get(position);

        Logger.debug(tag, "20200203 videoPoster"+videoPoster.toString());

        // Any exception from binding the title or image is logged and swallowed, which leaves the
        // card partly filled instead of breaking the list.
        try {
            Logger.debug(tag, "20200203 videoPoster.chineseName"+videoPoster.chineseName+" url:"+videoPoster.imageUrl);
            bindTitle(holder, videoPoster.getName());
            loadImage(holder.imageView, videoPoster.imageUrl, videoPoster.contentType);
        } catch (Exception e) {
            Logger.error(tag, "" + CommonUtils.formatStackTrace(e));
        }
    }

    @Override
    public void onClick(View v) {
        Logger.debug(tag, "TrailerDialog onClick:" + v.getTag());

        if (clickListener != null)
            clickListener.onItemClick(v, (int) v.getTag());
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The defaults describe the unfocused state; on focus the background switches to the
        // selected colour and the text to the tite_txt_color_black resource instead of white.
        int cl = context.getResources().getColor(R.color.default_background);
        int fcl = context.getResources().getColor(R.color.selected_background_white);

        if (hasFocus)cl = fcl;

        int txt_cl = (hasFocus)?context.getResources().getColor(R.color.tite_txt_color_black):context.getResources().getColor(android.R.color.white);

        TextViewTrailer cardtitl = (TextViewTrailer)v.findViewById(R.id.nameView);
        cardtitl.setTextColor(txt_cl);
        cardtitl.setBackgroundColor(cl);
        // The ripple background is applied again on every focus change, in both directions.
        v.setBackground(context.getResources().getDrawable(R.drawable.ripple_white));

        (v.findViewById(R.id.layout)).setBackgroundColor(cl);

        // On focus, the image layout gets 1dp padding on the left, top and right, with the bottom
        // left at 0; losing focus clears all padding.
        if (hasFocus) {
            scaleUp(v);
            cardtitl.setSelected(true);
            ((View) v.findViewById(R.id.imageLayout)).setPadding(CommonUtils.dpToPx(context, 1), CommonUtils.dpToPx(context, 1),
                    CommonUtils.dpToPx(context, 1), 0);
        } else {
            scaleDown(v);
            cardtitl.setSelected(false);
            ((View) v.findViewById(R.id.imageLayout)).setPadding(0, 0, 0, 0);
        }

        // The listener runs after all the visual changes, with the position taken from the tag.
        if (focusListener != null)
            focusListener.onItemFocus(v, (int) v.getTag(), hasFocus);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // When the listener returns true the key is consumed; false, or no listener, leaves the
        // key to default navigation.
        if (keyListener != null)
            return keyListener.onItemKey(v, keyCode, event, (int) v.getTag());

        return false;
    }

    // Usually involves inflating a layout from XML and returning the holder
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View contactView = inflater.inflate(R.layout.cardview_horizontal_trailer, parent, false);
        Logger.debug(tag, "20210220 updateCardViewImage cardview_horizontal_trailer");

        // Return a new holder instance
        ViewHolder viewHolder = new ViewHolder(contactView);

        contactView.setOnClickListener(this);
        contactView.setOnFocusChangeListener(this);
        contactView.setOnKeyListener(this);
        // With focusableInTouchMode, a touch on an unfocused card first moves focus to it, so
        // onFocusChange runs for touch input as well as for the D-pad.
        contactView.setFocusable(true);
        contactView.setClickable(true);
        contactView.setFocusableInTouchMode(true);

        return viewHolder;
    }

    /**
     * The title view is looked up again from the card and stored back into the holder before its
     * text is set.
     */
    protected void bindTitle(ViewHolder holder, String name) {
        holder.titleView = (TextView) holder.cardView.findViewById(R.id.nameView);
        holder.titleView.setText(name);

    }

    /**
     * contenttype 1 takes the vertical dimensions and any other value takes the horizontal ones,
     * and TV devices use the _a variants; for example, contenttype 1 on a non-TV device loads at
     * vertical_width by vertical_height.
     */
    protected void loadImage(ImageView imageView, String url, int contenttype) {
        Logger.debug(tag, "20210220 updateCardViewImage type:"+contenttype);

        // FIT_XY stretches the image to fill the view's bounds and ignores its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        if (contenttype==1){
            Logger.debug(tag, "20210220 updateCardViewImage vertical");
            if(!AppController.getInstance().isTvDevice()){
                cardWidth = (int) context.getResources().getDimension(R.dimen.vertical_width);
                cardHeight = (int) context.getResources().getDimension(R.dimen.vertical_height);

            }
            else{
                cardWidth = (int) context.getResources().getDimension(R.dimen.vertical_width_a);
                cardHeight = (int) context.getResources().getDimension(R.dimen.vertical_height_a);
            }

        }else{
            Logger.debug(tag, "20210220 updateCardViewImage horizontal");
            if(!AppController.getInstance().isTvDevice()){
                cardWidth = (int) context.getResources().getDimension(R.dimen.horizontal_width);
                cardHeight = (int) context.getResources().getDimension(R.dimen.horizontal_height);
            }
            else{
                cardWidth = (int) context.getResources().getDimension(R.dimen.horizontal_width_a);
                cardHeight = (int) context.getResources().getDimension(R.dimen.horizontal_height_a);
            }

        }
        // The same horizontal placeholder is used for both vertical and horizontal cards.
        defaultImage = context.getResources().getDrawable(R.drawable.img_default_horizonal);

        // The URL, the chosen size and the placeholder are handed to CommonUtils.loadImage to fill
        // the image view.
        CommonUtils.loadImage(context, url, cardWidth, cardHeight, imageView, defaultImage);

    }

    // Returns the total count of items in the list
    @Override
    public int getItemCount() {
        return items.size();
    }



    /**
     * ViewCompat.animate starts from the current scale, so if focus moves while a scale-down is
     * still running, the card scales up from where it stopped.
     */
    private void scaleUp(View v) {
        ViewCompat.animate(v).setDuration(500L).scaleX(1.2F).scaleY(1.2F).start();
    }

    /**
     * This returns the card to its natural size over the same 500 ms used for scaling up.
     */
    private void scaleDown(View v) {
        ViewCompat.animate(v).setDuration(500L).scaleX(1.0F).scaleY(1.0F).start();
    }

    /**
     * Setting a listener replaces any earlier one, and null turns off event forwarding for that
     * kind of event.
     */
    public void setOnItemClickListener(MenuAdapter.OnItemClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnItemFocusListener(MenuAdapter.OnItemFocusListener listener) {
        this.focusListener = listener;
    }

    public void setOnItemKeyListener(MenuAdapter.OnItemKeyListener listener) {
        this.keyListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemFocusListener {
        void onItemFocusChange(View view, int position, boolean hasFocus);
    }

    public interface OnItemKeyListener {
        boolean onItemKey(View view, int code, KeyEvent event, int position);
    }
}
