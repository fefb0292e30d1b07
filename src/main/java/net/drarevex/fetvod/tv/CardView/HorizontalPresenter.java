/*
 * Binds Poster objects to horizontal cards in a Leanback row. onCreateViewHolder builds a
 * SelectableHorizontalCardView sized from the TV or non-TV dimension set. onBindViewHolder fills
 * the card's name, description, image, payment and property tags, watched row, more view and
 * history progress. Sizes and colors live in presenter fields shared by every card it creates, and
 * are read through the ViewGroup's context, which replaces the constructor's context on each
 * create. The card receives the presenter itself, so it can reach updateCardColors, and each bind
 * stores the poster as the card's tag so a later bind on the recycled card can compare image URLs.
 */
package net.drarevex.fetvod.tv.CardView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.BaseCardView;
import androidx.leanback.widget.Presenter;

import java.util.ArrayList;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuAdapter;
import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.util.SettingsPrefs;

public class HorizontalPresenter extends Presenter {
    /**
     * Image width and height for loading poster images, while itemHeightLarge is the full card
     * height; all three are picked from the TV or non-TV dimension set in onCreateViewHolder and
     * again on each bind.
     */
    private int itemWidth;
    private int itemHeight;
    private int itemHeightLarge;
    /**
     * Read in onCreateViewHolder; updateCardColors and the watched-row styling in onBindViewHolder
     * use them, so at least one view holder must be created before a card is styled.
     */
    private int selectedColor;
    private int defaultColor;
    private int textGrayColor;
    private Context context;
    private final String TAG = "HorizontalPresenter";
    MenuAdapter.OnItemFocusListener focusListener = null;
    ArrayList<String> imageUrls;
    /**
     * When false, onBindViewHolder skips the whole payment and property tag section; the removed
     * tag, watched row, more view and progress are still applied.
     */
    boolean showTags = true;
    /**
     * When true, the name goes through setHighlightText with suffix instead of setNameText.
     */
    boolean useSuffix = false;
    String suffix = "";

    /**
     * Holds only the most recently created card; each onCreateViewHolder overwrites it.
     */
    HorizontalCardView cardView;

    @Override
    public void onViewAttachedToWindow(ViewHolder viewHolder) {
        Logger.debug(TAG, "onViewAttachedToWindow");
    }

    public void setPosterClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    OnItemClickListener clickListener;

    public HorizontalPresenter(Context context) {
        this.context = context;
        imageUrls = null;
        this.showTags = true;
    }

    public HorizontalPresenter(Context context, boolean showTags) {
        this.context = context;
        imageUrls = null;
        this.showTags = showTags;
    }

    public HorizontalPresenter(Context context, boolean useSuffix, String suffix) {
        this.context = context;
        imageUrls = null;
        this.showTags = true;
        this.useSuffix = useSuffix;
        this.suffix = suffix;
    }

    class HorizontalViewHolder extends ViewHolder {
        /**
         * Placeholder handed to loadImage, read once per holder through the presenter's context at
         * construction time.
         */
        private Drawable defaultDrawable;
        public Poster getPoster() {
            return poster;
        }

        public void setPoster(Poster poster) {
            this.poster = poster;
        }

        private Poster poster;
        private HorizontalCardView cardView;

        public HorizontalViewHolder(View view) {
            super(view);
            this.cardView = (HorizontalCardView) view;
            this.defaultDrawable = context.getResources().getDrawable(R.drawable.img_default_horizonal);
        }

        public HorizontalCardView getCardView() {
            return cardView;
        }

        /**
         * Loads uri into the card's image view at the presenter's current itemWidth by itemHeight,
         * with defaultDrawable as placeholder; does nothing when context is null.
         */
        protected void updateCardViewImage(String uri) {
            if (context != null) {
                Logger.debug(TAG, "20190611 updateCardViewImage:" + uri);
                CommonUtils.loadImage(context, uri, HorizontalPresenter.this.itemWidth, HorizontalPresenter.this.itemHeight, getCardView().imageView, defaultDrawable);
            }
        }
    }

    @Override
    public HorizontalViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        Logger.debug(TAG, "onCreateViewHolder");

        // The hosting ViewGroup's context replaces the one given to the constructor, so all later
        // resource lookups in this presenter use it.
        context = viewGroup.getContext();
        // TV devices use the dimension resources ending in _a; onBindViewHolder repeats the same
        // choice before sizing the image.
        if (AppController.getInstance().isTvDevice()) {
            itemWidth = context.getResources().getDimensionPixelSize(R.dimen.horizontal_width_a);
            itemHeight = context.getResources().getDimensionPixelSize(R.dimen.horizontal_height_a);
            itemHeightLarge = context.getResources().getDimensionPixelSize(R.dimen.horizontal_height_l_a);
        } else {
            itemWidth = context.getResources().getDimensionPixelSize(R.dimen.horizontal_width);
            itemHeight = context.getResources().getDimensionPixelSize(R.dimen.horizontal_height);
            itemHeightLarge = context.getResources().getDimensionPixelSize(R.dimen.horizontal_height_l);
        }

        defaultColor = viewGroup.getResources().getColor(R.color.default_background);
        textGrayColor = viewGroup.getResources().getColor(R.color.text_gray);
        selectedColor = viewGroup.getResources().getColor(R.color.selected_background_white);
        cardView = new SelectableHorizontalCardView(this, context);
        // The card's layout height is itemHeightLarge, while images are loaded and sized at
        // itemHeight.
        cardView.setLayoutParams(new BaseCardView.LayoutParams(itemWidth, itemHeightLarge));
        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);

        return new HorizontalViewHolder(cardView);
    }

    /**
     * Selected gives selectedColor backgrounds with tite_txt_color_black name text, a 2 dp inset
     * on the left, top and right of the image frame and the blue play circle; unselected gives
     * default_background, white text, no inset and the white circle. Returns without any change
     * when context is null.
     */
    void updateCardColors(HorizontalCardView cardView, boolean selected) {
        if (context == null) {
            // 如果 context 為空，無法取得顏色
            return;
        }

        int color = selected ? selectedColor : defaultColor;
        int color_text = selected ? context.getResources().getColor(R.color.tite_txt_color_black)
                : context.getResources().getColor(android.R.color.white);
        int color_text2 = selected ? context.getResources().getColor(android.R.color.darker_gray)
                : context.getResources().getColor(android.R.color.black);
        TextView textView2 = (TextView) cardView.findViewById(R.id.nameView2);
        TextView textView = (TextView) cardView.findViewById(R.id.nameView);
        textView.setTextColor(color_text);
        textView.setBackgroundColor(color);
        // The second name row uses selectedColor when selected but text_gray otherwise, unlike the
        // first row's default_background.
        int color2 = selected ? selectedColor : textGrayColor;
        textView2.setTextColor(color_text);
        textView2.setBackgroundColor(color2);
        // 更新 CardView 背景顏色
        cardView.findViewById(R.id.layout)
                .setBackgroundColor(color);

        if (selected) {
            cardView.findViewById(R.id.imageLayout)
                    .setPadding(CommonUtils.dpToPx(context, 2), CommonUtils.dpToPx(context, 2), CommonUtils.dpToPx(context, 2), 0);
            cardView.findViewById(R.id.historyPlayBtn)
                    .setBackground(context.getResources().getDrawable(R.drawable.image_circle_blue));
        } else {
            cardView.findViewById(R.id.imageLayout)
                    .setPadding(0, 0, 0, 0);
            cardView.findViewById(R.id.historyPlayBtn)
                    .setBackground(context.getResources().getDrawable(R.drawable.image_circle_white));
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object o) {
        // The item must be a Poster and the holder one made by onCreateViewHolder; any other type
        // throws ClassCastException.
        Poster poster = (Poster) o;
        HorizontalViewHolder holder = (HorizontalViewHolder) viewHolder;
        holder.setPoster(poster);

        Logger.debug(TAG, "onBindViewHolder");

        // With a null chineseName none of the content below runs, so a recycled card keeps the
        // texts, image and tags of its previous bind; only the background reset and long-click
        // listener after this block are applied.
        if (poster.chineseName != null) {
            if (useSuffix) {
                holder.cardView.setHighlightText(poster.chineseName, suffix);
            } else {
                holder.cardView.setNameText(poster.chineseName);
            }
            holder.cardView.setDescription(poster.introduction);
            // The load starts with the sizes left by the last create or bind, since the dimensions
            // are recomputed only further down.
            holder.updateCardViewImage(poster.imageUrl);
            Object oldPoster = holder.cardView.getTag();

            // The old tag is the poster from this card's previous bind; when its image URL differs
            // from the new one, the image view is reset to the placeholder and reloaded through
            // loadImageWithPlaceholder.
            if ((oldPoster != null) && (oldPoster instanceof Poster)) {
                Poster oldPoster2 = (Poster) oldPoster;

                if (!oldPoster2.imageUrl.equals(poster.imageUrl)) {
                    Logger.debug(TAG, "20190611 Dana Name2:[" + oldPoster2.position + "]" + poster.chineseName + "/" + oldPoster2.chineseName + ", image:" + poster.imageUrl + "/"
                                 + oldPoster2.imageUrl);
                    Drawable drawable = context.getResources().getDrawable(R.drawable.img_default_horizonal);

                    holder.cardView.imageView.setImageDrawable(drawable);
                    Logger.debug(TAG, "20190611 Dana imageUrl:" + CommonUtils.getImageUrlWithResolution(poster.imageUrl));
                    CommonUtils.loadImageWithPlaceholder(poster.imageUrl, holder.cardView.imageView, R.drawable.img_default_horizonal);
                }
            }
            // Stored after the comparison so the next bind on this recycled card compares against
            // this poster.
            holder.cardView.setTag(poster);
            if (AppController.getInstance().isTvDevice()) {
                itemWidth = context.getResources().getDimensionPixelSize(R.dimen.horizontal_width_a);
                itemHeight = context.getResources().getDimensionPixelSize(R.dimen.horizontal_height_a);
                itemHeightLarge = context.getResources().getDimensionPixelSize(R.dimen.horizontal_height_l_a);
            } else {
                itemWidth = context.getResources().getDimensionPixelSize(R.dimen.horizontal_width);
                itemHeight = context.getResources().getDimensionPixelSize(R.dimen.horizontal_height);
                itemHeightLarge = context.getResources().getDimensionPixelSize(R.dimen.horizontal_height_l);
            }
            holder.cardView.setImageSize(itemWidth, itemHeight);

            // effectiveDate feeds the dated tag for property type 0, and newestEpisode the one for
            // type 3.
            ArrayList<String> payList = poster.paymentTagList;
            ArrayList<String> showList = poster.propertyTagList;
            String startTime = poster.effectiveDate;
            String endTime = poster.newestEpisode;

            // Tags from a previous bind are removed first, so a card that now gets fewer or no
            // tags shows none left over.
            holder.cardView.clearTags();

            if (showTags) {
                // The bounds i < 2 and i <= 1 agree, so at most the first two payment entries are
                // read, each parsed with Integer.valueOf, which throws NumberFormatException on
                // non-numeric text. Type 0 is drawn in slot 0 or 1, types 2 to 4 only in slot 0,
                // and 1 or any other value draws nothing; for example ["2","0"] draws a type-2 tag
                // in slot 0 and a type-0 tag in slot 1.
                for (int i = 0; i < payList.size() && i < 2 && i <= 1; i++) {
                    String type = payList.get(i);
                    int t = Integer.valueOf(type);
                    switch (t) {
                        case 0:
                            holder.cardView.setPayTagView(i, 0);
                            break;
                        case 1:
                            break;
                        case 2:
                            if (i == 0) {
                                holder.cardView.setPayTagView(i, 2);
                            }
                            break;
                        case 3:
                            if (i == 0) {
                                holder.cardView.setPayTagView(i, 3);
                            }
                            break;
                        case 4:
                            if (i == 0) {
                                holder.cardView.setPayTagView(i, 4);
                            }
                            break;
                    }
                }

                // 只有類型 5 會取消後面補上的開始時間標籤
                boolean showOld = true;
                // Only the first property entry picks the tag: 0 and 3 show a dated tag with
                // startTime or endTime, 1, 2, 4, 6 and 7 a status tag, 5 an expiry tag. A value
                // with no case, such as -1, draws nothing here and leaves showOld true.
                if (showList.size() > 0) {
                    String type = showList.get(0);
                    int t = Integer.valueOf(type);
                    switch (t) {
                        case 0:
                            showOld = true;
                            holder.cardView.setTagView(0, startTime);
                            break;
                        case 1:
                            showOld = true;
                            holder.cardView.setStatusTagView(1);
                            break;
                        case 2:
                            showOld = true;
                            holder.cardView.setStatusTagView(2);
                            break;
                        case 3:
                            showOld = true;
                            holder.cardView.setTagView(3, endTime);
                            break;
                        case 4:
                            showOld = true;
                            holder.cardView.setStatusTagView(4);
                            break;
                        case 5:
                            // An expireDate of "-1" gives the plain status tag, any other value is
                            // shown as a date; both branches clear showOld, so no start-time tag
                            // is added afterwards.
                            if (poster.expireDate.equals("-1")) {
                                showOld = false;
                                holder.cardView.setStatusTagView(5);
                            } else {
                                showOld = false;
                                holder.cardView.setTagView(5, poster.expireDate);
                            }
                            break;
                        case 6:
                            showOld = true;
                            holder.cardView.setStatusTagView(6);
                            break;
                        case 7:
                            showOld = true;
                            holder.cardView.setStatusTagView(7);
                            break;
                    }
                }

                // A property list of exactly ["-1"] on a non-empty poster whose contentType is not
                // 1 shows the episode count; for example totalEpisode 12 shows "12", while 0 shows
                // nothing.
                if (showList.size() == 1 && showList.get(0)
                                                    .equals("-1")) {
                    if ((poster.contentType != 1) && !poster.isEmpty) {
                        if ((poster.totalEpisode > 0) && !poster.isEmpty) {
                            holder.cardView.setAllDrama(poster.totalEpisode + "");
                        }
                    }
                }

                // Runs for empty posters unless type 5 cleared showOld, including posters with no
                // property entries at all.
                if (showOld && poster.isEmpty) {
                    holder.cardView.setTagView(0, startTime);
                }
            }

            // Applied even when showTags is false.
            if (poster.statusTag == 4) {
                holder.cardView.showRemovedTag();
            }
            // Shown only for group 1 with the isShowHavePlayDrama setting on; every other case
            // hides the second name row, which also clears it from a recycled card.
            if (poster.group == 1 && SettingsPrefs.isShowHavePlayDrama(context)) {
                Logger.debug(TAG, "20200406 playStatus:" + poster.group);
                int color = context.getResources()
                                   .getColor(android.R.color.white);
                int color2 = textGrayColor;

                TextView textView2 = (TextView) holder.cardView.findViewById(R.id.nameView2);

                textView2.setTextColor(color);
                textView2.setBackgroundColor(color2);
                holder.cardView.setNameText2Show(true);
            } else {
                holder.cardView.setNameText2Show(false);
            }

            // A more card (more == 1) turns on the more view and puts the placeholder in the image
            // view; any other value hides the more view.
            if (poster.more == 1) {
                holder.cardView.setMoreView(true);
                if (context != null) {
                    Drawable drawable = context.getResources().getDrawable(R.drawable.img_default_horizonal);

                    holder.cardView.imageView.setImageDrawable(drawable);
                }
            } else {
                holder.cardView.setMoreView(false);
            }
            // A negative percent hides the progress left by an earlier bind.
            if (poster.percent >= 0) {
                holder.cardView.setHistoryProgress(poster.percent);
            } else {
                holder.cardView.hideHistoryProgress();
            }
        }

        // Runs for every poster, including those with a null name, and returns the card to the
        // same background updateCardColors uses for unselected.
        View focusedView = holder.cardView.findViewById(R.id.layout);

        if (context != null) {
            focusedView.setBackgroundColor(context.getResources()
                                                  .getColor(R.color.default_background));
        }
        View focusedView2 = holder.cardView.findViewById(R.id.layoutPa);

        // A new listener on each bind carries this presenter and the poster just bound.
        holder.cardView.setOnLongClickListener(new HorizontalLongClickListener(this, poster));

    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        Logger.debug(TAG, "onUnbindViewHolder");
    }

    public interface OnItemClickListener {
        void onItemClick(View view, Poster poster);
    }

    public interface OnItemFocusListener {
        void onItemFocusChanged(View view, int i, boolean selected);
    }

    /**
     * Takes the MenuAdapter listener type rather than the nested OnItemFocusListener below.
     */
    public void setFocusListener(MenuAdapter.OnItemFocusListener listener) {
        this.focusListener = listener;
    }
}
