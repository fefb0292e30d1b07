/*
 * Binds Poster items to DramaCardView cards in Leanback rows: title, description, image, payment
 * and status tags, watched marker, more view and history progress. onCreateViewHolder picks TV or
 * other card dimensions, caches colors in fields shared by every card, and builds a
 * SelectableDramaCardView that calls applySelectionStyle on each selection change.
 * onBindViewHolder recomputes the dimensions, loads the image, and uses the card's tag to know
 * which poster the card showed before. It also attaches a DramaLongClickListener that reads
 * longClickListener when pressed. context starts as the constructor's value and is replaced by
 * each onCreateViewHolder call.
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

public class DramaPresenter extends Presenter {

    private final String TAG = "DramaPresenter";
    /**
     * Read by SelectableDramaCardView, which reports each selection change to it with position 0.
     */
    MenuAdapter.OnItemFocusListener focusListener = null;
    private int defaultBackgroundColor;
    private int selectedBackgroundColor;
    private int textGrayColor;
    private Context context;
    /**
     * Holds only the card most recently built by onCreateViewHolder.
     */
    DramaCardView cardView;
    private int cardWidth;
    private int cardHeight;
    /**
     * Height used for the card's layout params; cardHeight is the one used for the image.
     */
    private int cardHeightLarge;
    ArrayList<String> items;
    /**
     * When false, onBindViewHolder skips the payment and property tags, the episode count and the
     * fallback date.
     */
    boolean showTags = true;
    /**
     * Called by DramaLongClickListener on a long press, and only while AppController.isDebugMode()
     * is true.
     */
    OnDramaPosterLongClickListener longClickListener;

    public void setLongClickListener(final OnDramaPosterLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public DramaPresenter(Context context) {
        this.context = context;
        this.items = null;
        this.showTags = true;
    }

    public DramaPresenter(Context context, boolean showTags) {
        this.context = context;
        this.items = null;
        this.showTags = showTags;
    }

    public interface OnDramaFocusListener {
        void onCardFocusChanged(View v, int position, boolean hasFocus);
    }

    public interface OnDramaPosterLongClickListener {
        void onPosterLongClick(View view, Poster poster);
    }

    public void setFocusListener(MenuAdapter.OnItemFocusListener listener) {
        this.focusListener = listener;
    }

    /**
     * Keeps the bound poster next to its card, plus a placeholder drawable loaded once per holder.
     */
    class DramaViewHolder extends Presenter.ViewHolder {
        private Poster poster;
        private DramaCardView cardView;
        private Drawable defaultCardImage;

        public DramaViewHolder(View view) {
            super(view);
            this.cardView = (DramaCardView) view;
            // Reads the presenter's context as it stands when the holder is built, which
            // onCreateViewHolder sets just before.
            this.defaultCardImage = context.getResources().getDrawable(R.drawable.img_default_horizonal);
        }

        public Poster getPoster() {
            return this.poster;
        }

        public void setPoster(Poster poster) {
            this.poster = poster;
        }

        public DramaCardView getCardView() {
            return this.cardView;
        }

        /**
         * Loads the URL into the card's image at the presenter's current cardWidth by cardHeight,
         * passing the holder's placeholder drawable; nothing is loaded while context is null.
         */
        protected void loadCardImage(String resource) {
            if (context != null) {
                Logger.debug("DramaPresenter", "20190611 updateCardViewImage:" + resource);
                CommonUtils.loadImage(context, resource, cardWidth, cardHeight, getCardView().imageView, defaultCardImage);
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(Presenter.ViewHolder vh) {
        Logger.debug(TAG, "onViewAttachedToWindow");
    }

    @Override
    public DramaPresenter.DramaViewHolder onCreateViewHolder(ViewGroup parent) {
        Logger.debug(TAG, "onCreateViewHolder");
        context = parent.getContext();
        // TV devices use the _a dimension set and any other device uses the plain one;
        // onBindViewHolder repeats the same choice on every bind.
        if (AppController.getInstance().isTvDevice()) {
            cardWidth = context.getResources().getDimensionPixelSize(R.dimen.drama_width_a);
            cardHeight = context.getResources().getDimensionPixelSize(R.dimen.drama_height_a);
            cardHeightLarge = context.getResources().getDimensionPixelSize(R.dimen.drama_height_l_a);
        } else {
            cardWidth = context.getResources().getDimensionPixelSize(R.dimen.drama_width);
            cardHeight = context.getResources().getDimensionPixelSize(R.dimen.drama_height);
            cardHeightLarge = context.getResources().getDimensionPixelSize(R.dimen.drama_height_l);
        }
        // Shared by all cards; applySelectionStyle and the watched marker in onBindViewHolder read
        // these colors.
        this.defaultBackgroundColor = parent.getResources().getColor(R.color.default_background);
        this.textGrayColor = parent.getResources().getColor(R.color.text_gray);
        this.selectedBackgroundColor =
                parent.getResources().getColor(R.color.selected_background_white);
        cardView = new SelectableDramaCardView(this, parent.getContext());
        // The card is laid out at cardWidth by cardHeightLarge; bind later sizes the image to
        // cardWidth by cardHeight.
        BaseCardView.LayoutParams baseCardViewLayoutParams = new BaseCardView.LayoutParams(cardWidth, cardHeightLarge);
        cardView.setLayoutParams(baseCardViewLayoutParams);
        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);
        return new DramaViewHolder(cardView);
    }

    void applySelectionStyle(DramaCardView cardView, boolean selected) {
        // Without a context no colors can be resolved, so the card keeps its current style.
        if (context == null) return;
        // Selected cards get the selected background on the name and the layout, with the
        // tite_txt_color_black text color; unselected cards get the default background with white
        // text.
        int color = selected ? this.selectedBackgroundColor : this.defaultBackgroundColor;
        int textColor = selected ? context.getResources().getColor(R.color.tite_txt_color_black) :
                context.getResources().getColor(android.R.color.white);
        int pa_textColor = selected ? context.getResources().getColor(android.R.color.darker_gray) :
                context.getResources().getColor(android.R.color.black);

        TextView nameView = (TextView) cardView.findViewById(R.id.nameView);
        nameView.setTextColor(textColor);
        nameView.setBackgroundColor(color);

        // The second name view keeps the gray background when unselected, the same gray
        // onBindViewHolder uses for the watched marker.
        int nameView2Color = selected ? this.selectedBackgroundColor : this.textGrayColor;
        TextView nameView2 = (TextView) cardView.findViewById(R.id.nameView2);
        nameView2.setTextColor(textColor);
        nameView2.setBackgroundColor(nameView2Color);

        View layout = cardView.findViewById(R.id.layout);
        layout.setBackgroundColor(color);
        // Selecting adds 2dp padding on the left, top and right of the image layout and none at
        // the bottom, and turns the history play button blue; unselecting removes the padding and
        // turns the button white.
        if (selected) {
            View playBtn = cardView.findViewById(R.id.imageLayout);
            int padding = 0;
            playBtn.setPadding(CommonUtils.dpToPx(context, 2), CommonUtils.dpToPx(context, 2),
                    CommonUtils.dpToPx(context, 2), padding);
            playBtn = cardView.findViewById(R.id.historyPlayBtn);
            Drawable circleBlue = context.getResources().getDrawable(R.drawable.image_circle_blue);
            playBtn.setBackground(circleBlue);
        } else {
            cardView.findViewById(R.id.imageLayout).setPadding(0, 0, 0, 0);
            cardView.findViewById(R.id.historyPlayBtn).setBackground(context.getResources().getDrawable(R.drawable.image_circle_white));
        }
    }


    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // The item must be a Poster and the holder one made by onCreateViewHolder, or these casts
        // throw ClassCastException.
        Poster poster = (Poster) item;
        DramaViewHolder dramaViewHolder = (DramaViewHolder) viewHolder;
        dramaViewHolder.setPoster(poster);
        Logger.debug(TAG, "onBindViewHolder");
        String name = poster.chineseName;
        String intro = poster.introduction;
        // A poster without chineseName gets none of the content below; only the layout color reset
        // and the long-click listener are applied.
        if (poster.chineseName != null) {
            dramaViewHolder.cardView.setNameText(name);
            dramaViewHolder.cardView.setDescription(intro);
            // The image load starts before the recycled-card check, so a card whose previous
            // poster had another URL gets the placeholder and a second load just below.
            dramaViewHolder.loadCardImage(poster.imageUrl);
            // The tag holds the poster this card was last bound to; it is stored further below.
            Object tag = dramaViewHolder.cardView.getTag();
            if (tag != null && tag instanceof Poster) {
                Poster recycledPoster = (Poster) tag;
                String recycledImageUrl = recycledPoster.imageUrl;
                // A recycled card showing another image gets the placeholder before reloading
                if (!recycledImageUrl.equals(poster.imageUrl)) {
                    Logger.debug(TAG, "20190611 Mira Name2:[" +  recycledPoster.position +"]" + name + "/" +
                        recycledPoster.chineseName + ", image:" + poster.imageUrl + "/" + recycledImageUrl);
                    Drawable defaultCardImage = context.getResources().getDrawable(R.drawable.img_default_horizonal);
                    dramaViewHolder.cardView.imageView.setImageDrawable(defaultCardImage);
                    Logger.debug(TAG, "20190611 Mira imageUrl:" + CommonUtils.getImageUrlWithResolution(poster.imageUrl));
                    CommonUtils.loadImageWithPlaceholder(poster.imageUrl, dramaViewHolder.cardView.imageView,
                          R.drawable.img_default_horizonal);
                }
            }
            // Stored after the comparison, so the next bind of this card compares against this
            // poster.
            dramaViewHolder.cardView.setTag(poster);
            // Dimensions are read again from the current context before the image is sized, so the
            // image gets the cardWidth by cardHeight of this device type.
            if (AppController.getInstance().isTvDevice()) {
                cardWidth = context.getResources().getDimensionPixelSize(R.dimen.drama_width_a);
                cardHeight = context.getResources().getDimensionPixelSize(R.dimen.drama_height_a);
                cardHeightLarge = context.getResources().getDimensionPixelSize(R.dimen.drama_height_l_a);
            } else {
                cardWidth = context.getResources().getDimensionPixelSize(R.dimen.drama_width);
                cardHeight = context.getResources().getDimensionPixelSize(R.dimen.drama_height);
                cardHeightLarge = context.getResources().getDimensionPixelSize(R.dimen.drama_height_l);
            }
            dramaViewHolder.cardView.setImageSize(this.cardWidth, this.cardHeight);
            ArrayList<String> paymentTagList = poster.paymentTagList;
            ArrayList<String> propertyTagList = poster.propertyTagList;
            String date = poster.effectiveDate;
            String latestPlaylistName = poster.newestEpisode;
            // Tags from an earlier bind are cleared first, even when showTags is false.
            dramaViewHolder.cardView.clearTags();
            if (this.showTags) {
                int u;
                // Only the first two payment tags count; the list must not be null and each entry
                // must parse as an integer. Code 0 shows at either slot, 1 shows nothing, and 2 to
                // 4 show only at slot 0. For example ["3", "0"] shows tag 3 then tag 0, while
                // ["0", "3"] shows only tag 0.
                for (u = 0; u < paymentTagList.size() && u < 2; ++u) {
                    if (u > 1) {
                        break;
                    }
                    int paymentTag;
                    paymentTag = Integer.valueOf(paymentTagList.get(u));
                    switch (paymentTag) {
                        case 0:
                            dramaViewHolder.cardView.setPaymentTagView(u, 0);
                            break;
                        case 1:
                            break;
                        case 2:
                            if (u == 0) {
                                dramaViewHolder.cardView.setPaymentTagView(u, 2);
                            }
                            break;
                        case 3:
                            if (u == 0) {
                                dramaViewHolder.cardView.setPaymentTagView(u, 3);
                            }
                            break;
                        case 4:
                            if (u == 0) {
                                dramaViewHolder.cardView.setPaymentTagView(u, 4);
                            }
                            break;
                    }
                }
                boolean showEmptyView = false;
                int propertyTag;
                // Only the first property tag picks the status. Code 0 shows the effective date
                // and code 3 the newest episode name. Code 5 shows the expire date, or tag 5 alone
                // when the expire date is "-1". Codes 1, 2, 4, 6 and 7 show their own tag, and any
                // other code shows nothing.
                if (propertyTagList.size() > 0) {
                    propertyTag = Integer.valueOf(propertyTagList.get(0));
                    switch (propertyTag) {
                        case 0:
                            dramaViewHolder.cardView.setStatusDate(0, date);
                            break;
                        case 1:
                            dramaViewHolder.cardView.setStatusTagView(1);
                            break;
                        case 2:
                            dramaViewHolder.cardView.setStatusTagView(2);
                            break;
                        case 3:
                            dramaViewHolder.cardView.setStatusDate(3, latestPlaylistName);
                            break;
                        case 4:
                            dramaViewHolder.cardView.setStatusTagView(4);
                            break;
                        case 5:
                            // Records that code 5 set a status, which keeps the fallback date
                            // below from overwriting it.
                            showEmptyView = true;
                            if (poster.expireDate.equals("-1")) {
                                dramaViewHolder.cardView.setStatusTagView(5);
                            } else {
                                dramaViewHolder.cardView.setStatusDate(5, poster.expireDate);
                            }
                            break;
                        case 6:
                            dramaViewHolder.cardView.setStatusTagView(6);
                            break;
                        case 7:
                            dramaViewHolder.cardView.setStatusTagView(7);
                            break;
                        default:
                            break;
                    }
                }

                // A single "-1" entry shows no status above. Instead, a poster whose contentType
                // is not 1, that is not empty and has a positive totalEpisode shows that count;
                // for example 40 is shown as "40".
                if (propertyTagList.size() == 1 && propertyTagList.get(0).equals("-1")) {
                    if (poster.contentType != 1) {
                        if (!poster.isEmpty) {
                            int total = poster.totalEpisode;
                            if (total > 0) {
                                if (!poster.isEmpty) {
                                    dramaViewHolder.cardView.setAllDrama(total + "");
                                }
                            }
                        }
                    }
                }
                // Empty posters fall back to the effective date with status code 0 unless code 5
                // already set a status.
                if (!showEmptyView && poster.isEmpty) {
                    dramaViewHolder.cardView.setStatusDate(0, date);
                }
            }
            // A statusTag of 4 adds the removed overlay, whether or not tags are shown.
            if (poster.statusTag == 4) {
                dramaViewHolder.cardView.showRemovedOverlay();
            }
            // The second name line appears only for posters with group 1 while
            // SettingsPrefs.isShowHavePlayDrama is true, drawn as white text on the cached gray;
            // every other bind hides it.
            if (poster.group == 1 &&
                    SettingsPrefs.isShowHavePlayDrama(context)) {
                Logger.debug(TAG, "20200406 playStatus:" + poster.group);
                int bgcolor = context.getResources().getColor(android.R.color.white);
                int textcolor = this.textGrayColor;
                TextView nameView2 = dramaViewHolder.cardView.findViewById(R.id.nameView2);
                nameView2.setTextColor(bgcolor);
                nameView2.setBackgroundColor(textcolor);
                dramaViewHolder.cardView.setNameText2Show(true);
            } else {
                dramaViewHolder.cardView.setNameText2Show(false);
            }
            // A more card shows the more view and sets the placeholder drawable over the image set
            // above.
            if (poster.more == 1) {
                dramaViewHolder.cardView.setMoreView(true);
                if (context != null) {
                    Drawable moreDrawable = context.getResources().getDrawable(R.drawable.img_default_horizonal);
                    dramaViewHolder.cardView.imageView.setImageDrawable(moreDrawable);
                }
            } else {
                dramaViewHolder.cardView.setMoreView(false);
            }
            // A negative percent hides the progress left by an earlier bind.
            if (poster.percent >= 0) {
                dramaViewHolder.cardView.setHistoryProgress(poster.percent);
            } else {
                dramaViewHolder.cardView.hideHistoryProgress();
            }
        }
        // Runs for every poster, including ones without a name, so a recycled card always starts
        // with the default layout color; applySelectionStyle changes it when the card is selected.
        View layout = dramaViewHolder.cardView.findViewById(R.id.layout);
        if (context != null) {
            layout.setBackgroundColor(context.getResources().getColor(
                R.color.default_background));
        }
        View playBtn = dramaViewHolder.cardView.findViewById(R.id.layoutPa);
        // Each bind creates a new listener that captures this poster, replacing the one holding
        // the card's previous poster.
        dramaViewHolder.cardView.setOnLongClickListener(new DramaLongClickListener(this, poster));
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        Logger.debug(TAG, "onUnbindViewHolder");
    }

}
