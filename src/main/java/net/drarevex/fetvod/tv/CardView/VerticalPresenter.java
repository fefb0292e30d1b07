/*
 * Presents Poster items as vertical leanback cards. onCreateViewHolder reads the card size for TV
 * or other devices and the default and selected colours from the parent's context, builds the card
 * and wraps it in a PosterViewHolder. onBindViewHolder fills the card from the Poster: the name
 * (highlighted with hotKey in search mode), description, image, up to two payment tags, one status
 * tag and a "more" marker. The size, colour and context fields are shared presenter-wide and are
 * overwritten on every onCreateViewHolder, and the holder's image loads read them too.
 * updateCardBackgroundColor restyles a card for focus gained or lost.
 */
package net.drarevex.fetvod.tv.CardView;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.BaseCardView;
import androidx.leanback.widget.Presenter;

import java.util.ArrayList;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuAdapter.OnItemFocusListener;
import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

public class VerticalPresenter extends Presenter {
    private final String logTag = "VerticalPresenter";
    /**
     * cardWidth and cardHeight size the image area, while cardHeightLarge is the height of the
     * whole card; all three stay 0 until the first onCreateViewHolder.
     */
    private int cardWidth;
    private int cardHeight;
    private int cardHeightLarge;
    private int selectedColor;
    private int defaultColor;
    /**
     * Replaced with the parent's context in onCreateViewHolder; until then it holds the
     * constructor's context.
     */
    private Context context;
    OnItemFocusListener listener = null;
    ArrayList<String> pendingItems;
    boolean attached = false;
    /**
     * Set only by the search constructor; when true, names are bound through setHighlightedName
     * with hotKey.
     */
    boolean searchMode = false;
    String hotKey = "";
    /**
     * Holds only the most recently created card; per-item work always goes through the holder's
     * own card.
     */
    VerticalCardView cardView;

    Drawable defaultImage;

    public VerticalPresenter(Context context) {
        this.context = context;
        this.pendingItems = null;
    }

    public VerticalPresenter(Context context, boolean searchHotKey, String hotKey) {
        this.context = context;
        this.pendingItems = null;
        this.searchMode = searchHotKey;
        this.hotKey = hotKey;
        Logger.debug(logTag, " searchHotKey:" + searchHotKey + " hotKey:" + hotKey);
    }


    /**
     * Focused cards get the selected colour behind the name and the layout, the black title text
     * colour, and 1 dp of padding on the image layout's top, left and right. Unfocused cards get
     * the default colour, white text and zero padding. Both colours are 0 until onCreateViewHolder
     * has run.
     */
    void updateCardBackgroundColor(VerticalCardView cardView, boolean focus) {
        if (context != null) {
            int bg = selectedColor;
            if (!focus)
                bg = defaultColor;

            int txt = (focus) ? context.getResources().getColor(R.color.tite_txt_color_black) : context.getResources().getColor(android.R.color.white);
            int resId = (focus) ? context.getResources().getColor(android.R.color.darker_gray) : context.getResources().getColor(android.R.color.black);
            TextView name = cardView.findViewById(R.id.nameView);
            name.setTextColor(txt);
            name.setBackgroundColor(bg);
            cardView.findViewById(R.id.layout).setBackgroundColor(bg);
            if (focus) {
                cardView.findViewById(R.id.imageLayout).setPadding(CommonUtils.dpToPx(context, 1), CommonUtils.dpToPx(context, 1), CommonUtils.dpToPx(context, 1), 0);
            } else {
                cardView.findViewById(R.id.imageLayout).setPadding(0, 0, 0, 0);
            }
        }
    }


    @Override
    public void onViewAttachedToWindow(Presenter.ViewHolder viewHolder) {
        Logger.debug(logTag, "onViewAttachedToWindow");
    }

    @Override
    public PosterViewHolder onCreateViewHolder(ViewGroup parent) {
        Logger.debug(logTag, "onCreateViewHolder");
        // Every later resource lookup, including the holder's placeholder, uses this parent
        // context.
        context = parent.getContext();
        if (AppController.getInstance().isTvDevice()) {
            cardWidth = context.getResources().getDimensionPixelSize(R.dimen.vertical_width_a);
            cardHeight = context.getResources().getDimensionPixelSize(R.dimen.vertical_height_a);
            cardHeightLarge = context.getResources().getDimensionPixelSize(R.dimen.vertical_height_l_a);
        } else {
            cardWidth = context.getResources().getDimensionPixelSize(R.dimen.vertical_width);
            cardHeight = context.getResources().getDimensionPixelSize(R.dimen.vertical_height);
            cardHeightLarge = context.getResources().getDimensionPixelSize(R.dimen.vertical_height_l);
        }
        defaultColor = parent.getResources().getColor(R.color.default_background);
        selectedColor = parent.getResources().getColor(R.color.selected_background_white);

        cardView = new VerticalCardItem(this, context);
        // The card is cardHeightLarge tall while its image is later sized to cardHeight, which
        // leaves room below the image for the text.
        cardView.setLayoutParams(new BaseCardView.LayoutParams(cardWidth, cardHeightLarge));
        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);
        return new PosterViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // The item must be a Poster; any other type throws ClassCastException here.
        Poster poster = (Poster) item;
        PosterViewHolder holder = (PosterViewHolder) viewHolder;
        holder.setPoster(poster);
        Logger.debug(logTag, "onBindViewHolder");
        // A null name skips all content binding; only the background reset below runs, so the card
        // keeps whatever it showed before.
        if (poster.chineseName != null) {
            if (searchMode) {
                holder.getCardView().setHighlightedName(poster.chineseName, hotKey);
            } else {
                holder.getCardView().setNameText(poster.chineseName);
            }
            holder.getCardView().setDescription(poster.introduction);

            defaultImage = context.getResources().getDrawable(R.drawable.img_default_vertical);
            // The image load always starts here; the tag check below adds a placeholder reset and
            // a second load when the card last showed a different image.
            holder.updateCardImage(poster.imageUrl);
            Object cardTag = holder.getCardView().getTag();

            // The card's tag holds the Poster from its previous binding, set below. On first use
            // the tag is null and only updateCardImage loads the image.
            if (cardTag != null && cardTag instanceof Poster) {
                Poster oldPoster = (Poster) cardTag;
                String oldImageUrl = oldPoster.imageUrl;
                if (!oldImageUrl.equals(poster.imageUrl)) {
                    Logger.debug(logTag, "20190611 Kai Name2:[" + oldPoster.position + "]" + poster.chineseName + "/" + oldPoster.chineseName + ", image:" + poster.imageUrl + "/" + oldImageUrl);
                    holder.getCardView().imageView.setImageDrawable(defaultImage);
                    Logger.debug(logTag, "20190611 Kai imageUrl:" + CommonUtils.getImageUrlWithResolution(poster.imageUrl));
                    CommonUtils.loadImageWithPlaceholder(poster.imageUrl, holder.getCardView().imageView, R.drawable.img_default_vertical);
                }
            }

            // Saved so that the next bind of this recycled card can compare image URLs.
            holder.getCardView().setTag(poster);
            holder.getCardView().setImageSize(this.cardWidth, this.cardHeight);

            ArrayList<String> paymentTagList = poster.paymentTagList;
            ArrayList<String> propertyTagList = poster.propertyTagList;
            String effectiveDate = poster.effectiveDate;
            String newestEpisode = poster.newestEpisode;
            // paymentTagList must be non-null because size() is read here, and clearTags must run
            // before any tag is set so a recycled card starts without old tags.
            Logger.debug(logTag, poster.chineseName + " paymentTagList size:" + paymentTagList.size() + ",paymentTagList:" + paymentTagList.toString());
            holder.getCardView().clearTags();

            // Reads at most the first two entries, each parsed with Integer.valueOf, which throws
            // on non-numeric text. Code 0 may fill either slot, codes 2, 3 and 4 only the first
            // slot, and other codes are ignored. Example: ["3","0"] gives slot 0 type 3 and slot 1
            // type 0, while ["0","2"] gives only slot 0 type 0.
            for (int idx = 0; idx < paymentTagList.size() && idx < 2; idx++) {
                if (idx > 1) {
                    break;
                }
                switch (Integer.valueOf(paymentTagList.get(idx))) {
                    case 0:
                        holder.getCardView().setPaymentTagView(idx, 0);
                        break;
                    case 2:
                        if (idx == 0) {
                            holder.getCardView().setPaymentTagViewWithLog(idx, 2, poster.chineseName);
                        }
                        break;
                    case 3:
                        if (idx == 0) {
                            holder.getCardView().setPaymentTagView(idx, 3);
                        }
                        break;
                    case 4:
                        if (idx == 0) {
                            holder.getCardView().setPaymentTagView(idx, 4);
                        }
                        break;
                }
            }

            // Only the first property code counts. Codes 0 and 3 show text (effectiveDate or
            // newestEpisode), and code 5 shows a plain tag when expireDate is "-1" and the date
            // text otherwise. With an empty list, a non-empty effectiveDate is shown as code 0
            // text.
            boolean showEos = false;
            if (propertyTagList.size() > 0) {
                switch (Integer.valueOf(propertyTagList.get(0))) {
                    case 0:
                        holder.getCardView().setStatusTagText(0, effectiveDate);
                        break;
                    case 1:
                        holder.getCardView().setStatusTagView(1);
                        break;
                    case 2:
                        holder.getCardView().setStatusTagView(2);
                        break;
                    case 3:
                        holder.getCardView().setStatusTagText(3, newestEpisode);
                        break;
                    case 4:
                        holder.getCardView().setStatusTagView(4);
                        break;
                    case 5:
                        // Marks that code 5 has already set the tag, so the isEmpty rule below
                        // does not overwrite it.
                        showEos = true;
                        if (poster.expireDate.equals("-1")) {
                            holder.getCardView().setStatusTagView(5);
                        } else {
                            holder.getCardView().setStatusTagText(5, poster.expireDate);
                        }
                        break;
                    case 6:
                        holder.getCardView().setStatusTagView(6);
                        break;
                    case 7:
                        holder.getCardView().setStatusTagView(7);
                        break;
                }
            } else {
                if (!TextUtils.isEmpty(effectiveDate)) {
                    holder.getCardView().setStatusTagText(0, effectiveDate);
                }
            }

            // Applies only when the sole property code is "-1", which no switch case handles, and
            // contentType is not 1, totalEpisode is positive and the poster is not empty. Example:
            // totalEpisode 24 calls setAllDrama("24").
            if (propertyTagList.size() == 1 && propertyTagList.get(0).equals("-1") &&
                    poster.contentType != 1 && poster.totalEpisode > 0 && !poster.isEmpty) {
                holder.getCardView().setAllDrama("" + poster.totalEpisode);
            }
            // An empty poster shows effectiveDate as a code 0 tag, replacing whatever tag the
            // switch set, except after code 5.
            if (!showEos && poster.isEmpty) {
                holder.getCardView().setStatusTagText(0, effectiveDate);
            }

            // A more value of 1 shows the more view and swaps the image for the horizontal default
            // drawable; any other value hides the more view.
            if (poster.more == 1) {
                holder.getCardView().setMoreView(true);
                defaultImage = context.getResources().getDrawable(R.drawable.img_default_horizonal);
                holder.getCardView().imageView.setImageDrawable(defaultImage);
            } else {
                holder.getCardView().setMoreView(false);
            }

        }

        // Runs for every binding, including a null name, so a colour left by updateCardBackgroundColor on a
        // recycled card does not carry over.
        holder.getCardView().findViewById(R.id.layout).setBackgroundColor(context.getResources().getColor(R.color.default_background));
        holder.getCardView().findViewById(R.id.layoutPa);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        // Only logs; the card keeps its image, tag and text until it is bound again.
        Logger.debug(logTag, "onUnbindViewHolder");

    }

    public void setListener(OnItemFocusListener listener) {
        this.listener = listener;
    }

    public interface ItemEventListener {
        void onItemEvent(View v, int position, boolean hasFocus);
    }

    /**
     * An inner class, so it reads the presenter's current context, cardWidth and cardHeight
     * instead of copies of its own.
     */
    class PosterViewHolder extends Presenter.ViewHolder {
        private Poster poster;
        private VerticalCardView cardView;
        private Drawable placeholder;

        public PosterViewHolder(View view) {
            super(view);
            cardView = (VerticalCardView) view;
            // Loaded once for each holder from the presenter's context at creation and reused as
            // the placeholder on every image load.
            placeholder = context.getResources().getDrawable(R.drawable.img_default_vertical);
        }

        public Poster getPoster() {
            return poster;
        }

        public void setPoster(Poster poster) {
            this.poster = poster;
        }

        public VerticalCardView getCardView() {
            return cardView;
        }

        protected void updateCardImage(String imageUrl) {
            Logger.debug(logTag, "20190611 updateCardViewImage:" + imageUrl);
            // Uses the presenter-wide cardWidth and cardHeight as they stand at call time, the
            // values from the latest onCreateViewHolder.
            CommonUtils.loadImage(context, imageUrl, cardWidth, cardHeight, getCardView().imageView, placeholder);
        }
    }
}
