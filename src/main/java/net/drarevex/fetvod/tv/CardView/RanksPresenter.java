/*
 * Binds Poster items to vertical ranked cards. onCreateViewHolder loads card sizes and background
 * colors into fields that applySelectedState, onBindViewHolder and the holder's image loading all
 * read, so it must run first. Binding sets the text and image, and puts in placeholder art when a
 * recycled card last showed a different image URL. It then rebuilds the payment, status,
 * full-series and 'more' tags from the poster, and ends by resetting the card background.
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
import net.drarevex.fetvod.tv.LeanbackPage.adapter.MenuAdapter.OnItemFocusListener;
import net.drarevex.fetvod.tv.Object.Poster;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

public class RanksPresenter extends Presenter {

    private final String logTag = "RanksPresenter";
    private Context context;
    /**
     * Pixel sizes set in onCreateViewHolder from the TV ("_a") or plain dimension set, and zero
     * before that. The whole card is laid out at cardWidth by rankHeight, and its image at
     * cardWidth by cardHeight.
     */
    private int cardWidth;
    private int cardHeight;
    private int rankHeight;
    private int selectedColor;
    private int defaultColor;
    RanksCardView cardView;
    ArrayList<String> tagList;

    OnItemFocusListener pageListener = null;
    boolean loaded = false;

    public interface OnRanksFocusListener {
        void onFocus(View view, int position, boolean hasFocus);
    }

    public RanksPresenter(Context context) {
        this.context = context;
        this.tagList = null;
    }

    @Override
    public void onViewAttachedToWindow(Presenter.ViewHolder viewHolder) {
        Logger.debug(logTag,"onViewAttachedToWindow");
    }

    @Override
    public RanksViewHolder onCreateViewHolder(ViewGroup parent) {
        Logger.debug(logTag,"onCreateViewHolder");
        this.context = parent.getContext();

        if (AppController.getInstance().isTvDevice()) {
            cardWidth = context.getResources().getDimensionPixelSize(R.dimen.vertical_width_a);
            cardHeight = context.getResources().getDimensionPixelSize(R.dimen.vertical_height_a);
            rankHeight = context.getResources().getDimensionPixelSize(R.dimen.vertical_height_rank_a);

        } else {
            cardWidth = context.getResources().getDimensionPixelSize(R.dimen.vertical_width);
            cardHeight = context.getResources().getDimensionPixelSize(R.dimen.vertical_height);
            rankHeight = context.getResources().getDimensionPixelSize(R.dimen.vertical_height_rank);

        }

        defaultColor = parent.getResources().getColor(R.color.default_background);
        selectedColor = parent.getResources().getColor(R.color.selected_background_white);

        cardView = new RanksItemView(this,context);

        cardView.setLayoutParams(new BaseCardView.LayoutParams(cardWidth, rankHeight));
        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);

        return new RanksViewHolder(cardView);
    }

    /**
     * A selected card gets the selected background on the name, the rank tag and the layout, with
     * the title text color. An unselected card gets the default background, a transparent rank tag
     * and white text. The rank tag width is reset to cardWidth on each call, and cardWidth is zero
     * until onCreateViewHolder runs.
     */
    void applySelectedState(RanksCardView view, boolean selected) {
        int color = (selected) ? selectedColor : defaultColor;
        int tColor = (selected) ? selectedColor : context.getResources().getColor(R.color.Transparent);
        int txtColor = (selected) ? context.getResources().getColor(R.color.tite_txt_color_black) : context.getResources().getColor(android.R.color.white);
        int infoColor = (selected) ? context.getResources().getColor(android.R.color.black) : context.getResources().getColor(android.R.color.white);
        TextView view2TV = (TextView) view.findViewById(R.id.nameView);
        view2TV.setTextColor(txtColor);
        view2TV.setBackgroundColor(color);
        TextView tView = (TextView)view.findViewById(R.id.rankTagTxt);
        tView.setWidth(cardWidth);
        tView.setBackgroundColor(tColor);
        tView.setTextColor(txtColor);

        view.findViewById(R.id.layout).setBackgroundColor(color);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        final Poster poster = (Poster) item;
        RanksViewHolder vh = (RanksViewHolder) viewHolder;
        vh.setPoster(poster);
        Logger.debug(logTag,"onBindViewHolder");
        // A poster with no chineseName skips every content and tag update and only gets the
        // background reset at the end of the method.
        if (poster.chineseName != null) {
            vh.getCardView().setNameText(poster.chineseName);
            vh.getCardView().setDescription(poster.introduction);
            vh.updateCardImage(poster.imageUrl);
            // This is read before setTag(poster) below, so o is the poster this recycled card
            // showed last time, or null on the first bind.
            Object o = vh.getCardView().getTag();
            if (poster.rankTag != null)
                vh.getCardView().setRankTag(poster.rankTag,cardWidth);
            Drawable drawble;
            // When a reused card switches to a poster with a different imageUrl, the old picture
            // is replaced at once by the vertical placeholder and the new image is loaded over it.
            // The rank tag is then set again and made visible, which undoes the INVISIBLE state a
            // 'more' card leaves behind.
            if ((o != null) && (o instanceof Poster)) {
                Poster p2 = (Poster) o;
                String imageUrl2 = p2.imageUrl;
                if (!imageUrl2.equals(poster.imageUrl)) {
                    Logger.debug(logTag,"20190611 Kai Name2:[" + p2.position + "]" + poster.chineseName+"/"+ p2.chineseName + ", image:"+poster.imageUrl + "/" + imageUrl2);
                    drawble = context.getResources().getDrawable(R.drawable.img_default_vertical);
                    vh.cardView.imageView.setImageDrawable(drawble);
                    Logger.debug(logTag,"20190611 Kai imageUrl:"+ CommonUtils.getImageUrlWithResolution(poster.imageUrl));
                    CommonUtils.loadImageWithPlaceholder(poster.imageUrl, vh.cardView.imageView,R.drawable.img_default_vertical);
                    vh.cardView.setRankTag(poster.rankTag,cardWidth);
                    vh.cardView.setRankTagTxtVisible(View.VISIBLE);
                }
            }

            vh.getCardView().setTag(poster);
            vh.getCardView().setImageSize(cardWidth, cardHeight);



            ArrayList<String> paymentTagList = poster.paymentTagList;
            ArrayList<String> propertyTagList = poster.propertyTagList;
            String effectiveDate = poster.effectiveDate;
            String newestEpisode = poster.newestEpisode;
            boolean hasExpire = false;
            // Tags are cleared first because the card may come recycled from another poster, and
            // every tag below is added fresh.
            vh.getCardView().clearTags();
            Logger.debug(logTag, poster.chineseName+ " paymentTagList size:" + paymentTagList.size()+",paymentTagList:"+paymentTagList.toString());
            // Only the first two payment entries are read, and each must parse with
            // Integer.valueOf. Value 0 fills slot i, and values 2 to 4 fill only slot 0. Value 1
            // sets i to 2, so the loop's i++ makes it 3 and ends the loop. Example: [2, 0] shows
            // tag 2 in slot 0 and tag 0 in slot 1; [1, 0] shows none; [0, 3] shows only tag 0 in
            // slot 0.
            for (int i = 0; i < paymentTagList.size() && i <= 1; i++) {
                int tmp = Integer.valueOf(paymentTagList.get(i));
                switch (tmp) {
                    case 0:
                        vh.getCardView().setPaymentTagView(i, 0);
                        break;
                    case 1:
                        // ends the loop
                        i = 2;
                        break;
                    case 2:
                        Logger.debug(logTag, poster.chineseName+ " paymentTagList:" + paymentTagList.size()+",i:"+i);
                        if (i == 0) {
                            vh.getCardView().setPaymentTagView(i, 2);
                        }
                        break;
                    case 3:
                        if (i == 0) {
                            vh.getCardView().setPaymentTagView(i, 3);
                        }
                        break;
                    case 4:
                        if (i == 0) {
                            vh.getCardView().setPaymentTagView(i, 4);
                        }
                        break;
                }
            }
            // Only the first property entry picks the status tag. 0 shows effectiveDate as text
            // and 3 shows newestEpisode. 5 shows expireDate as text, or the plain tag view when it
            // is "-1". 1, 2, 4, 6 and 7 show plain tag views, and -1 or any other value adds no
            // status tag.
            if (propertyTagList.size() > 0) {
                int tmp2 = Integer.valueOf(propertyTagList.get(0));
                switch (tmp2) {
                    case 0:
                        vh.getCardView().setStatusTagText(0, effectiveDate);
                        break;
                    case 1:
                        vh.getCardView().setStatusTagView(1);
                        break;
                    case 2:
                        vh.getCardView().setStatusTagView(2);
                        break;
                    case 3:
                        vh.getCardView().setStatusTagText(3, newestEpisode);
                        break;
                    case 4:
                        vh.getCardView().setStatusTagView(4);
                        break;
                    case 5:
                        // This flag makes the isEmpty check below skip adding the effectiveDate
                        // tag.
                        hasExpire = true;
                        if(poster.expireDate.equals("-1"))
                            vh.getCardView().setStatusTagView(5);
                        else
                            vh.getCardView().setStatusTagText(5, poster.expireDate);
                        break;
                    case 6:
                        vh.getCardView().setStatusTagView(6);
                        break;
                    case 7:
                        vh.getCardView().setStatusTagView(7);
                        break;

                }
            }
            //檢查是否有全片貨,propertyTagList為單數字且內容為-1而且contentType不為1時,判定為全片貨
            if (propertyTagList.size() == 1 && propertyTagList.get(0).equals("-1") && poster.contentType != 1) {
                // A full-series card shows the episode count as text, e.g. totalEpisode 24 becomes
                // "24". A zero count or an empty poster shows nothing.
                if (poster.totalEpisode > 0 && !poster.isEmpty) {
                    vh.getCardView().setAllDrama(poster.totalEpisode + "");
                }
            }
            // An empty poster without the expire tag gets status 0 with effectiveDate, even when
            // the switch above already set a different status tag.
            if (!hasExpire) {
                if (poster.isEmpty) {
                    vh.getCardView().setStatusTagText(0, effectiveDate);
                }
            }

            // A 'more' card swaps the poster art for the placeholder and hides the rank tag text.
            // In this method, only the recycled-image branch above makes that text visible again.
            if(poster.more == 1) {
                vh.getCardView().setMoreView(true);
                drawble = context.getResources().getDrawable(R.drawable.img_default_vertical);
                vh.cardView.imageView.setImageDrawable(drawble);
                vh.cardView.setRankTagTxtVisible(View.INVISIBLE);
            } else
                vh.getCardView().setMoreView(false);

        }





        // This runs on every bind, even for a poster without chineseName, so a recycled card does
        // not keep a selected color.
        vh.getCardView().findViewById(R.id.layout).setBackgroundColor(context.getResources().getColor(R.color.default_background));
        vh.getCardView().findViewById(R.id.layoutPa);


    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        Logger.debug(logTag,"onUnbindViewHolder");
    }

    public void setPageListener(OnItemFocusListener listener) {
        this.pageListener = listener;
    }


    /**
     * Holds one card and the poster bound to it. As an inner class it reads the presenter's
     * context and card size fields directly.
     */
    class RanksViewHolder extends Presenter.ViewHolder {
        private Poster poster;
        private RanksCardView cardView;
        private Drawable defaultDrawable;

        public RanksViewHolder(View view) {
            super(view);
            cardView = (RanksCardView) view;
            defaultDrawable = context.getResources().getDrawable(R.drawable.img_default_vertical);
        }

        public Poster getPoster() {
            return poster;
        }

        public void setPoster(Poster poster) {
            this.poster = poster;
        }

        public RanksCardView getCardView() {
            return cardView;
        }

        /**
         * Called on every bind with a name, before the recycled-image check. It loads at cardWidth
         * by cardHeight with the holder's placeholder.
         */
        protected void updateCardImage(String imageUri) {
            Logger.debug(logTag,"20190611 updateCardViewImage:" + imageUri);

            CommonUtils.loadImage(context, imageUri, cardWidth, cardHeight, getCardView().imageView, defaultDrawable);
        }

    }
}
