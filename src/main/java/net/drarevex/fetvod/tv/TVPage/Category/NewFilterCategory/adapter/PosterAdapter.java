/*
 * Binds a list of Poster objects to card views in a RecyclerView. It picks vertical or horizontal
 * card layouts and sizes from layoutType and from whether the app runs on a TV device. Each bind
 * fills the title and image. When tags are enabled, it also sets the payment, status, episode,
 * removed, more and watch-progress overlays from the poster's fields. The adapter listens to every
 * card's clicks, focus changes and keys. Focus becomes a colour change plus a scale animation, and
 * clicks and focus are forwarded to optional listeners using the position stored in the view's
 * tag.
 */
package net.drarevex.fetvod.tv.TVPage.Category.NewFilterCategory.adapter;

import androidx.core.view.ViewCompat;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.Object.TagTextView;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.TVDetial.Adapter.TrailerTool.TextViewTrailer;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

public class PosterAdapter extends RecyclerView.Adapter<PosterAdapter.PosterViewHolder> implements View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener {

    String tag = PosterAdapter.class.getSimpleName();

    /**
     * Each constructor replaces this with the caller's list. getItemCount and every bind read that
     * list directly, so callers change it and then notify.
     */
    ArrayList<Poster> posters = new ArrayList<>();
    // 1: 直式卡片, 其他: 橫式卡片
    int layoutType = 2;
    /**
     * When false, binding stops after title and image and sets none of the pay or status tags,
     * removed marker, more overlay or watch progress.
     */
    boolean showTags = true;

    private OnItemClickListener onItemClickListener = null;
    private OnItemFocusListener onItemFocusListener = null;
    private ItemKeyListener onItemKeyListener = null;

    Context context;

    /**
     * Pixel size passed to the image loader for each card image. It is set once in setupCardSize
     * from dimension resources.
     */
    private int cardWidth;
    private int cardHeight;
    private int cardHeightLarge;

    private int spacing;

    /**
     * Loaded on every bind and read in onFocusChange. These colours are shared by all cards rather
     * than kept per holder.
     */
    private int selectedColor;
    private int defaultColor;

    public PosterAdapter(Context context, int layoutType, ArrayList<Poster> posters, boolean showTags) {
        this.posters = posters;
        this.context = context;
        this.layoutType = layoutType;
        this.showTags = showTags;
        setupCardSize();
    }

    public PosterAdapter(Context context, int layoutType, ArrayList<Poster> posters) {
        this.posters = posters;
        this.context = context;
        this.layoutType = layoutType;
        this.showTags = true;
        setupCardSize();
    }

    /**
     * Picks one of four dimension sets: vertical when layoutType is 1, horizontal for any other
     * value, each with a TV-device and a non-TV variant. Only the constructors call it, so later
     * changes to layoutType leave the sizes unchanged.
     */
    private void setupCardSize() {
        if (layoutType == 1) {
            if(AppController.getInstance().isTvDevice()) {
                cardWidth = context.getResources().getDimensionPixelSize(R.dimen.vertical_width_a);
                cardHeight = context.getResources().getDimensionPixelSize(R.dimen.vertical_height_a);
                cardHeightLarge = context.getResources().getDimensionPixelSize(R.dimen.vertical_height_l_a);
            } else {
                cardWidth = context.getResources().getDimensionPixelSize(R.dimen.vertical_width);
                cardHeight = context.getResources().getDimensionPixelSize(R.dimen.vertical_height);
                cardHeightLarge = context.getResources().getDimensionPixelSize(R.dimen.vertical_height_l);
            }
        } else {
            if(AppController.getInstance().isTvDevice()) {
                cardWidth = context.getResources().getDimensionPixelSize(R.dimen.horizontal_width_a);
                cardHeight = context.getResources().getDimensionPixelSize(R.dimen.horizontal_height_a);
                cardHeightLarge = context.getResources().getDimensionPixelSize(R.dimen.horizontal_height_l_a);
            } else {
                cardWidth = context.getResources().getDimensionPixelSize(R.dimen.horizontal_width);
                cardHeight = context.getResources().getDimensionPixelSize(R.dimen.horizontal_height);
                cardHeightLarge = context.getResources().getDimensionPixelSize(R.dimen.horizontal_height_l);
            }
        }
        Logger.debug(tag,"20210120 CARD_HEIGHT:"+cardHeightLarge);
    }

    @Override
    public int getItemCount() {
        return posters.size();
    }

    /**
     * The layout follows the same layoutType and TV-device split as setupCardSize, so card views
     * match the image sizes requested. viewType is not used, and every card gets the one layout
     * chosen here.
     */
    @Override
    public PosterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView;

        if (layoutType == 1) {
            if(AppController.getInstance().isTvDevice()) {
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.cardview_vertical_720, parent, false);
            } else {
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.cardview_vertical, parent, false);
            }
        } else {
            if(AppController.getInstance().isTvDevice()) {
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.cardview_horizontal_720, parent, false);
            } else {
                itemView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.cardview_horizontal, parent, false);
            }
        }

        PosterViewHolder vh = new PosterViewHolder(itemView);

        // This adapter is the click, focus and key listener for every card. Its handlers identify
        // the item through the view's tag rather than through the holder.
        itemView.setOnClickListener(this);
        itemView.setOnFocusChangeListener(this);
        itemView.setOnKeyListener(this);

        return vh;
    }

    @Override
    public void onBindViewHolder(PosterViewHolder holder, int position) {

        // Both colours are re-read on each bind into the shared fields that onFocusChange uses.
        defaultColor = context.getResources().getColor(R.color.default_background);
        selectedColor = context.getResources().getColor(R.color.selected_background_white);

        // Holders are recycled, so tags are cleared first. Otherwise a card could keep another
        // poster's pay or status tags.
        holder.clearTags();

        if (posters.get(position) instanceof Poster) {

            Poster poster = posters.get(position);

            // onClick and onFocusChange cast this stored position back to int. cardView is this
            // same itemView, so the later cardView.setTag writes the same value.
            holder.itemView.setTag(position);
            holder.itemView.setFocusable(true);

            String name = poster.chineseName;

            // With a null chineseName this whole block is skipped: the card gets no new title,
            // image or tags beyond the cleared state.
            if (name != null) {
                Logger.debug(tag, "20210119 listrows chineseName:" + name);
                holder.titleView.setText(poster.chineseName);
                Drawable tmp_default = context.getResources().getDrawable(R.drawable.img_default_horizonal);
                // Loads the image at the card size from setupCardSize. The horizontal default
                // drawable is the placeholder for both layouts.
                CommonUtils.loadImage(context, poster.imageUrl, cardWidth, cardHeight, holder.posterImage, tmp_default);

                //如果前值不等於現值，就變更圖片
                Object objTag = holder.cardView.getTag();
                if (objTag != null && objTag instanceof Poster) {
                    Poster tagPoster = (Poster) objTag;
                    String tagUrl = tagPoster.imageUrl;
                    if (!tagUrl.equals(poster.imageUrl)) {
                        Logger.debug(tag, "20210119 Mira Name2:" + "[" + tagPoster.position + "]" + poster.chineseName + "/" + tagPoster.chineseName + ", image:" + poster.imageUrl + "/" + tagUrl);
                        holder.posterImage.setImageDrawable(tmp_default);

                        Logger.debug(tag, "20210119 Mira imageUrl:" + CommonUtils.getImageUrlWithResolution(poster.imageUrl));

                        CommonUtils.loadImageWithPlaceholder(poster.imageUrl, holder.posterImage, R.drawable.img_default_horizonal);
                    }
                }

                holder.cardView.setTag(position);

                ArrayList<String> paymentTags = poster.paymentTagList; //付費狀態
                ArrayList<String> propertyTags = poster.propertyTagList; //有無可看影集 狀態

                String effectiveDate = poster.effectiveDate; //上下架有效期
                String newestEpisode = poster.newestEpisode; //連續劇表示已連載至第X集

                if (showTags) {
                    //付費標籤, 最多只會出現2個標籤
                    for (int i = 0; i < paymentTags.size() && i < 2 && i <= 1; i++) {
                        // Code 0 can fill either slot; codes 2, 3 and 4 show only in the first
                        // slot; code 1 and unknown codes show nothing. For example ["3","0"] puts
                        // type 3 in payTag and type 0 in payTag2. A non-numeric entry makes
                        // Integer.parseInt throw NumberFormatException out of this bind.
                        int type = Integer.parseInt(paymentTags.get(i));
                        switch (type) {
                            case 0:
                                holder.setPayTag(i, 0);
                                break;
                            case 1:
                                break;
                            case 2:
                                if (i == 0)
                                    holder.setPayTag(i, 2);
                                break;
                            case 3:
                                if (i == 0)
                                    holder.setPayTag(i, 3);
                                break;
                            case 4:
                                if (i == 0)
                                    holder.setPayTag(i, 4);
                                break;
                            default:
                                break;
                        }
                    }

                    //狀態標籤
                    boolean isExpirationTag = false;
                    // Only the first property code is used. Codes 0 and 3 show a tag with
                    // effectiveDate or newestEpisode text; 1, 2, 4, 6 and 7 show a plain type tag;
                    // 5 shows either a plain tag or the expireDate.
                    if (propertyTags.size() > 0) { //只會出現1個標籤
                        int type = Integer.parseInt(propertyTags.get(0));
                        switch (type) {
                            case 0: //上架時間 effectiveDate
                                holder.setStatusTag(0, effectiveDate);
                                break;
                            case 1:
                                holder.setStatusType(1);
                                break;
                            case 2:
                                holder.setStatusType(2);
                                break;
                            case 3: //更新至第x集 newestEpisode
                                holder.setStatusTag(3, newestEpisode);
                                break;
                            case 4:
                                holder.setStatusType(4);
                                break;
                            case 5: //即將下架
                                // An expireDate of "-1" gives the plain type-5 tag instead of a
                                // dated one. isExpirationTag then stops the isEmpty check below
                                // from replacing it.
                                if (poster.expireDate.equals("-1")) {
                                    holder.setStatusType(5);
                                } else {
                                    holder.setStatusTag(5, poster.expireDate);
                                }
                                isExpirationTag = true;
                                break;
                            case 6:
                                holder.setStatusType(6);
                                break;
                            case 7:
                                holder.setStatusType(7);
                                break;
                            default:
                                break;
                        }
                    }

                    // Reached only when the single property code is "-1", which the switch
                    // ignores, so the status tag is still free. For example, a poster whose
                    // contentType is not 1 and whose totalEpisode is 40 shows "40" through
                    // setDramaTag.
                    if (propertyTags.size() == 1 && propertyTags.get(0).equals("-1") && poster.contentType != 1 && !poster.isEmpty && poster.totalEpisode > 0) {
                        //全劇標籤; 若傳入totalEpisode = 0, 表示沒有值, 不顯示
                        holder.setDramaTag(poster.totalEpisode + "");
                    }

                    // All status setters write the one statusTag view. For an isEmpty poster this
                    // replaces whatever the switch or drama tag set, unless that was the expiry
                    // tag.
                    if (!isExpirationTag && poster.isEmpty) {
                        holder.setStatusTag(0, effectiveDate);
                    }

                    //顯示下架作品
                    if (poster.statusTag == 4) {
                        // statusTag 4 shows the removed label over a translucent black layer.
                        // Other values undo both, because a recycled card may still carry them.
                        holder.showRemoved();
                    } else {
                        holder.removedTag.setVisibility(View.GONE);
                        holder.imageLayout.setBackgroundColor(Color.TRANSPARENT);
                    }

                    //顯示更多Item
                    if (poster.more == 1) {
                        // A more card shows the more overlay and swaps the image back to the
                        // default drawable after the loader call above.
                        holder.setMoreVisible(true);
                        //load default image
                        if(context != null) holder.posterImage.setImageDrawable(tmp_default);
                    } else {
                        holder.setMoreVisible(false);
                    }

                    //觀看進度
                    if (poster.percent >= 0) {
                        // A negative percent means no watch history; otherwise the value goes
                        // straight to the bar, so 35 sets its progress to 35.
                        holder.setHistoryProgress(poster.percent);
                    } else if (layoutType != 1) {
                        // progressBar and historyLayout exist only for non-vertical layouts, hence
                        // the layoutType check before hideHistory.
                        holder.hideHistory();
                    }

                }
            }

            // Resets the root layout background to default_background on every bind.
            View itemLayout = holder.rootLayout;
            if (context != null) {
                itemLayout.setBackgroundColor(context.getResources().getColor(R.color.default_background));
            }

        }

    }

    /**
     * A focused card grows to 120% over 500 ms, and scaleDown returns it to normal size over the
     * same duration.
     */
    private void scaleUp(View view) {
        ViewCompat.animate(view)
                .setDuration(500L)
                .scaleX(1.2f)
                .scaleY(1.2f)
                .start();
    }

    private void scaleDown(View view) {
        ViewCompat.animate(view)
                .setDuration(500L)
                .scaleX(1.0f)
                .scaleY(1.0f)
                .start();
    }

    @Override
    public void onClick(View v) {
        if (this.onItemClickListener != null) {
            // The cast unboxes the Integer position stored during onBindViewHolder.
            this.onItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // A focused card gets the selected white background with black title text. An unfocused
        // one gets the default background with white text.
        int bgCol = hasFocus ? selectedColor : defaultColor;

        int txtCol = hasFocus ?
                context.getResources().getColor(R.color.tite_txt_color_black) :
                context.getResources().getColor(android.R.color.white);

        // Only the card view is passed in, so the title is found by id; it is the same view as the
        // holder's titleView.
        TextView nameView = (TextView) v.findViewById(R.id.nameView);
        nameView.setTextColor(txtCol);
        nameView.setBackgroundColor(bgCol);

        if (hasFocus) {
            scaleUp(v);
        } else {
            scaleDown(v);
        }

        // The listener runs after the colour and scale change, with the bound position and the new
        // focus state.
        if (this.onItemFocusListener != null)
            this.onItemFocusListener.onItemFocusChange(v, (int) v.getTag(), hasFocus);
    }

    /**
     * Always returns false, so every key event goes on to the card's default handling.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        return false;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Receives the clicked card and the position stored in its tag.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemFocusListener(OnItemFocusListener listener) {
        this.onItemFocusListener = listener;
    }

    public interface OnItemFocusListener {
        void onItemFocusChange(View view, int position, boolean hasFocus);
    }

    public void setOnItemKeyListener(ItemKeyListener listener) {
        this.onItemKeyListener = listener;
    }

    public interface ItemKeyListener {
        boolean onItemKey(View view, int position, KeyEvent event, int keyCode);
    }

    /**
     * Holds one card's sub-views, looked up once at creation so binding avoids repeated
     * findViewById calls.
     */
    public class PosterViewHolder extends RecyclerView.ViewHolder {

        View cardView;
        public ImageView posterImage;
        RelativeLayout moreLayout;
        TagTextView statusTag;
        RelativeLayout rootLayout;
        TextViewTrailer titleView;
        TextViewTrailer subtitleView;
        TextView descriptionView;
        TagTextView payTag;
        TagTextView payTag2;
        TextView shelvesView;
        public boolean[] itemFlags = new boolean[posters.size()];
        TextView removedTag;
        RelativeLayout imageLayout;
        ProgressBar progressBar;
        RelativeLayout historyLayout;

        public PosterViewHolder(View itemView) {

            super(itemView);
            this.cardView = itemView;

            for (int i = 0; i < posters.size(); ++i) {
                itemFlags[i] = false;
            }

            this.titleView = (TextViewTrailer) itemView.findViewById(R.id.nameView);
            this.subtitleView = (TextViewTrailer) itemView.findViewById(R.id.nameView2);
            // The subtitle line and both pay tags start hidden. Binding shows only what a poster's
            // fields call for.
            this.subtitleView.setVisibility(View.GONE);
            this.descriptionView = (TextView) itemView.findViewById(R.id.description);
            this.posterImage = (ImageView) itemView.findViewById(R.id.imageView);
            this.rootLayout = (RelativeLayout) itemView.findViewById(R.id.layout);
            this.moreLayout = (RelativeLayout) itemView.findViewById(R.id.moreLayout);
            this.shelvesView = (TextView) itemView.findViewById(R.id.shelvesView);
            this.statusTag = (TagTextView) itemView.findViewById(R.id.statusTagView);
            this.payTag = (TagTextView) itemView.findViewById(R.id.payTagView);
            this.payTag.setVisibility(View.GONE);
            this.payTag2 = (TagTextView) itemView.findViewById(R.id.payTagView2);
            this.payTag2.setVisibility(View.GONE);

            // For layoutType 1 these two views are never looked up and stay null.
            if (layoutType != 1) {
                this.progressBar = (ProgressBar) itemView.findViewById(R.id.historyProgress);
                this.progressBar.setVisibility(View.GONE);
                this.historyLayout = (RelativeLayout) itemView.findViewById(R.id.historyPlayBtn);
                this.historyLayout.setVisibility(View.GONE);
            }

            this.removedTag = (TextView) itemView.findViewById(R.id.statustag_removed);
            this.imageLayout = (RelativeLayout) itemView.findViewById(R.id.imageLayout);
        }

        /**
         * Empties and hides both pay tags and the status tag. The removed label, more overlay and
         * history views are handled separately in onBindViewHolder.
         */
        public void clearTags() {
            this.payTag.setText("");
            this.payTag2.setText("");
            this.payTag.setVisibility(View.GONE);
            this.payTag2.setVisibility(View.GONE);
            this.statusTag.setVisibility(View.GONE);
            this.statusTag.setText("");
        }

        public void hideHistory() {
            this.progressBar.setVisibility(View.GONE);
            this.historyLayout.setVisibility(View.GONE);
        }

        public void showRemoved() {
            this.removedTag.setVisibility(View.VISIBLE);
            this.imageLayout.setBackgroundColor(Color.argb(100, 0, 0, 0));
        }

        /**
         * setStatusTag, setStatusType and setDramaTag all write and show the single statusTag
         * view, so the last one called during a bind decides what it shows.
         */
        public void setStatusTag(int tag, String txt) {
            this.statusTag.setStatusDate(tag, txt);
            this.statusTag.setVisibility(View.VISIBLE);
        }

        /**
         * tag is the slot index: 0 fills payTag, any other value fills payTag2. If
         * payTag.getType() already equals content, it logs an error and leaves payTag2 hidden.
         */
        public void setPayTag(int tag, int content) {
            if (tag == 0) {
                this.payTag.setPayType(content);
                this.payTag.setVisibility(View.VISIBLE);
            } else {
                if (this.payTag.getType() == content) {
                    Logger.error(PosterAdapter.this.tag, "setPaymentTagView error: paymentTagView Type == paymentTagView2 Type !!");
                    return;
                }
                this.payTag2.setPayType(content);
                this.payTag2.setVisibility(View.VISIBLE);
            }
        }

        public void setHistoryProgress(int per) {
            this.progressBar.setVisibility(View.VISIBLE);
            this.progressBar.setProgress(per);
            this.historyLayout.setVisibility(View.VISIBLE);
        }

        public void setStatusType(int type) {
            this.statusTag.setStatusType(type);
            this.statusTag.setVisibility(View.VISIBLE);
        }

        public void setDramaTag(String episode) {
            this.statusTag.setAllDrama(episode);
            this.statusTag.setVisibility(View.VISIBLE);
        }

        public void setMoreVisible(boolean isVisible) {
            this.moreLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }
}
