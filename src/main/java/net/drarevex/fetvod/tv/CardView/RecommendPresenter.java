/*
 * Binds Poster items to horizontal recommendation cards, much as the ranked-card presenter does
 * but with theme images, a highlight selection color and no rank tag. onCreateViewHolder sets the
 * sizes and colors that every other method reads, and RecommendCardView calls applySelectedState
 * on each selection change. Binding fills the text and image, and puts in placeholder art when a
 * recycled card's theme image URL changes. It then rebuilds the payment, status, full-series and
 * 'more' tags, and resets the background.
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

public class RecommendPresenter extends Presenter {
    private final String logTag = "RecommendPresenter";
    private Context context;
    /**
     * Pixel sizes set in onCreateViewHolder, and zero until the first holder is created. The
     * card's layout uses cardWidth by rankHeight and its image uses cardWidth by cardHeight.
     */
    private int cardWidth;
    private int cardHeight;
    private int rankHeight;
    private int selectedColor;
    private int defaultColor;
    HorizontalCardView cardView;
    ArrayList<String> tagList;

    private OnItemFocusListener pageListener = null;

    public interface OnRecommendFocusListener {
        void onFocus(View view, int position, boolean hasFocus);
    }


    public RecommendPresenter(Context context) {
        this.context = context;
        this.tagList = null;
    }

    @Override
    public void onViewAttachedToWindow(Presenter.ViewHolder viewHolder) {
        Logger.debug(logTag,"onViewAttachedToWindow");
    }

    @Override
    public RecommendViewHolder onCreateViewHolder(ViewGroup parent) {
        Logger.debug(logTag,"onCreateViewHolder");
        this.context = parent.getContext();

        if (AppController.getInstance().isTvDevice()) {
            cardWidth = context.getResources().getDimensionPixelSize(R.dimen.horizontal_width_a);
            cardHeight = context.getResources().getDimensionPixelSize(R.dimen.horizontal_height_a);
            rankHeight = context.getResources().getDimensionPixelSize(R.dimen.horizontal_height_l_a);

        } else {
            cardWidth = context.getResources().getDimensionPixelSize(R.dimen.horizontal_width);
            cardHeight = context.getResources().getDimensionPixelSize(R.dimen.horizontal_height);
            rankHeight = context.getResources().getDimensionPixelSize(R.dimen.horizontal_height_l);

        }

        defaultColor = parent.getResources().getColor(R.color.default_background);
        selectedColor = parent.getResources().getColor(R.color.fet_higlight_blue);

        // Passing this lets the card call applySelectedState from its setSelected override.
        cardView = new RecommendCardView(this,context);

        cardView.setLayoutParams(new BaseCardView.LayoutParams(cardWidth, rankHeight));
        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);

        return new RecommendViewHolder(cardView);
    }

    /**
     * Called by RecommendCardView before the base setSelected. When selected, the name and layout
     * are painted in the highlight color and the image layout is inset by 1dp on the left, top and
     * right but not the bottom. When unselected, the default color and zero padding come back, so
     * a recycled card never keeps the inset.
     */
    void applySelectedState(HorizontalCardView view, boolean selected) {
        int color = (selected) ? selectedColor : defaultColor;
        int infoColor = (selected) ?
                context.getResources().getColor(android.R.color.black) :
                context.getResources().getColor(android.R.color.darker_gray);
        TextView view2TV = (TextView) view.findViewById(R.id.nameView);
        view2TV.setBackgroundColor(color);
        view.findViewById(R.id.layout).setBackgroundColor(color);
        if(selected)
            view.findViewById(R.id.imageLayout).setPadding(CommonUtils.dpToPx(context,1),CommonUtils.dpToPx(context,1),CommonUtils.dpToPx(context,1),0);
        else
            view.findViewById(R.id.imageLayout).setPadding(0,0,0,0);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        final Poster poster = (Poster) item;
        RecommendViewHolder vh = (RecommendViewHolder) viewHolder;
        // setPoster must come before updateCardImage, which reads poster.eventChannel to choose
        // its loader.
        vh.setPoster(poster);
        Logger.debug(logTag,"onBindViewHolder");
        if (poster.chineseName != null) {
            vh.getCardView().setNameText(poster.chineseName);
            vh.getCardView().setDescription(poster.introduction);
            vh.updateCardImage(poster.themeImageUrl);
            // This is read before setTag(poster) below, so it is the poster this card showed
            // before being recycled, or null on the first bind.
            Object o = vh.getCardView().getTag();
            Drawable drawble;
            if ((o != null) && (o instanceof Poster)) {
                Poster p2 = (Poster) o;
                String imageUrl2 = p2.themeImageUrl;
                // Only a changed themeImageUrl triggers the swap: the horizontal placeholder goes
                // in at once and the new image loads over it. Event-channel posters load imageUrl
                // through the third loader instead of themeImageUrl. So two posters with equal
                // theme URLs but different imageUrl values do not trigger a reload.
                if (!imageUrl2.equals(poster.themeImageUrl)) {
                    Logger.debug(logTag,"20190611 Kai Name2:[" + p2.position + "]" + poster.chineseName+"/"+ p2.chineseName + ", image:"+poster.imageUrl + "/" + imageUrl2);
                    drawble = context.getResources().getDrawable(R.drawable.img_default_horizonal);
                    vh.cardView.imageView.setImageDrawable(drawble);
                    Logger.debug(logTag,"20190611 Kai imageUrl:"+ CommonUtils.getImageUrlWithResolution(poster.themeImageUrl));

                    if(poster.eventChannel)
                        CommonUtils.loadImageWithPlaceholder3(poster.imageUrl, vh.cardView.imageView,R.drawable.img_default_horizonal);
                    else
                        CommonUtils.loadImageWithPlaceholder(poster.themeImageUrl, vh.cardView.imageView,R.drawable.img_default_horizonal);
                }
            }

            vh.getCardView().setTag(poster);
            vh.getCardView().setImageSize(cardWidth, cardHeight);


            ArrayList<String> paymentTagList = poster.paymentTagList;
            ArrayList<String> propertyTagList = poster.propertyTagList;
            String effectiveDate = poster.effectiveDate;
            String newestEpisode = poster.newestEpisode;
            boolean hasExpire = false;
            // Cleared first because the card may still carry tags from the poster it showed
            // before.
            vh.getCardView().clearTags();
            // Both bounds cap the loop at the first two payment entries, and each entry must parse
            // as an integer. Value 0 fills slot i and values 2 to 4 fill only slot 0. Any other
            // value, 1 included, shows nothing and the loop goes on. Example: [1, 0] shows tag 0
            // in slot 1 only, whereas on the ranked cards a 1 stops the loop.
            for (int i = 0; i < paymentTagList.size() && i < 2 && i <= 1; i ++) {
                int tmp = Integer.valueOf(paymentTagList.get(i));
                switch (tmp) {
                    case 0:
                        vh.getCardView().setPayTagView(i, 0);
                        break;
                    case 2:
                        if (i  == 0) {
                            vh.getCardView().setPayTagView(i, 2);
                        }
                        break;
                    case 3:
                        if (i  == 0) {
                            vh.getCardView().setPayTagView(i, 3);
                        }
                        break;
                    case 4:
                        if (i  == 0) {
                            vh.getCardView().setPayTagView(i, 4);
                        }
                        break;
                }
            }
            // The first property entry alone selects the status tag. 0, 3, and 5 with a date show
            // text through setTagView, using effectiveDate, newestEpisode or expireDate. 1, 2, 4,
            // 6, 7, and 5 with "-1" use plain status views, and -1 or any other value adds none.
            if (propertyTagList.size() > 0) {
                int tmp2 = Integer.valueOf(propertyTagList.get(0));
                switch (tmp2) {
                    case 0:
                        vh.getCardView().setTagView(0, effectiveDate);
                        break;
                    case 1:
                        vh.getCardView().setStatusTagView(1);
                         break;
                    case 2:
                        vh.getCardView().setStatusTagView(2);
                        break;
                    case 3:
                        vh.getCardView().setTagView(3,newestEpisode);
                        break;
                    case 4:
                        vh.getCardView().setStatusTagView(4);
                        break;
                    case 5:
                        // This flag lets the isEmpty check below skip its effectiveDate tag when
                        // the expire tag is shown.
                        hasExpire = true;
                        if(poster.expireDate.equals("-1"))
                            vh.getCardView().setStatusTagView(5);
                        else
                            vh.getCardView().setTagView(5,poster.expireDate);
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
                // A full-series card shows totalEpisode as text, e.g. 12 becomes "12". An empty
                // poster or a count of zero shows nothing.
                if(!poster.isEmpty) {
                    if (poster.totalEpisode > 0 && !poster.isEmpty) {
                        vh.getCardView().setAllDrama(poster.totalEpisode + "");
                    }
                }
            }
            // An empty poster without an expire tag gets tag 0 with effectiveDate, even after
            // another status tag was set above.
            if(!hasExpire) {
                if (poster.isEmpty)
                    vh.getCardView().setTagView(0,effectiveDate);
            }

            // A 'more' card puts the horizontal placeholder in as its image after updateCardImage
            // has already been called for the poster art.
            if(poster.more == 1) {
                vh.getCardView().setMoreView(true);
                drawble = context.getResources().getDrawable(R.drawable.img_default_horizonal);
                vh.cardView.imageView.setImageDrawable(drawble);
            } else
                vh.getCardView().setMoreView(false);






        }

        // Runs on every bind, with or without chineseName, so recycled cards start with the
        // default background rather than the highlight color.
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
     * Pairs one card with its poster and reads the presenter's context and size fields directly.
     */
    class RecommendViewHolder extends Presenter.ViewHolder {
        private Poster poster;
        private HorizontalCardView cardView;
        private Drawable defaultDrawable;

        public RecommendViewHolder(View view) {
            super(view);
            cardView = (HorizontalCardView) view;
            defaultDrawable = context.getResources().getDrawable(R.drawable.img_default_horizonal);
        }

        public Poster getPoster() {
            return poster;
        }

        public void setPoster(Poster poster) {
            this.poster = poster;
        }

        public HorizontalCardView getCardView() {
            return cardView;
        }

        /**
         * Uses loadImage3 for event-channel posters and loadImage otherwise, both at cardWidth by
         * cardHeight with the holder's placeholder. It needs setPoster to have run first, because
         * it reads poster.eventChannel.
         */
        protected void updateCardImage(String imageUri) {
            Logger.debug(logTag,"20190611 updateCardViewImage:" + imageUri);
            if(poster.eventChannel)
                CommonUtils.loadImage3(context, imageUri, cardWidth, cardHeight, getCardView().imageView, defaultDrawable);
            else
                CommonUtils.loadImage(context, imageUri, cardWidth, cardHeight, getCardView().imageView, defaultDrawable);
        }
    }
}
