/*
 * Non-focusable vertical card for a poster with a name, a description, a shelf label, a "more"
 * layout, a status tag and two payment tags, with optional highlighting of a search term in the
 * name. initView chooses a 720 layout on TV devices, caches the views and hides every tag, and
 * clearTags resets the tags between binds. setHighlightedName stores the term and writes the
 * highlighted name; every later setSelected call reapplies the highlight to the name's current
 * text and passes the selection on to the name view. The payment tags follow a two-slot rule that
 * skips a second tag matching the type of a visible first one.
 */
package net.drarevex.fetvod.tv.CardView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.leanback.widget.BaseCardView;

import net.drarevex.fetvod.tv.AppAttrs;
import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.Object.TagTextView;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

public class VerticalCardView extends BaseCardView {

    /**
     * Chains with null attributes, so the style comes from the theme.
     */
    public VerticalCardView(Context context) {
        this(context, null);
    }

    public VerticalCardView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.imageCardViewStyle);
    }

    private void initView(int styleId) {
        // The card cannot take focus from either D-pad or touch.
        setFocusable(false);
        setFocusableInTouchMode(false);

        setCardType(BaseCardView.CARD_TYPE_MAIN_ONLY);

        setBackgroundResource(R.color.Transparent);

        final LayoutInflater inflater = LayoutInflater.from(getContext());
        View v;
        // The layout choice depends on the app-wide TV-device check, made once for each card.
        if (AppController.getInstance().isTvDevice()){
            v = inflater.inflate(R.layout.cardview_vertical_720, this);
        }else {
            v = inflater.inflate(R.layout.cardview_vertical, this);
        }

        nameView = v.findViewById(R.id.nameView);
        descriptionView = v.findViewById(R.id.description);
        imageView = v.findViewById(R.id.imageView);
        moreLayout = v.findViewById(R.id.moreLayout);
        shelvesView = v.findViewById(R.id.shelvesView);
        statusTagView = v.findViewById(R.id.statusTagView);
        payTagView = v.findViewById(R.id.payTagView);
        secondPayTagView = v.findViewById(R.id.payTagView2);

        statusTagView.setVisibility(View.GONE);
        payTagView.setVisibility(View.GONE);
        secondPayTagView.setVisibility(View.GONE);
    }

    /**
     * Empties the payment and status tag texts and hides those tags; the highlight term, the more
     * layout and the image are left as they are.
     */
    public void clearTags() {
        payTagView.setText("");
        secondPayTagView.setText("");
        payTagView.setVisibility(View.GONE);
        secondPayTagView.setVisibility(View.GONE);

        statusTagView.setVisibility(View.GONE);
        statusTagView.setText("");
    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    String tag = VerticalCardView.class.getSimpleName();
    private int defaultState = 0;
    Context context;
    /**
     * Search term set by setHighlightedName; while it is null, selection changes leave the name's
     * styling alone.
     */
    String highlightText;

    //Design
    public ImageView imageView;
    TextView nameView;
    TextView descriptionView;
    TextView shelvesView;
    RelativeLayout moreLayout;
    TagTextView statusTagView;
    TagTextView payTagView;
    TagTextView secondPayTagView;


    public VerticalCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Every constructor ends up here, so context is always set; it is assigned after initView,
        // which does not read it.
        super(wrapContext(context,attrs,defStyleAttr), attrs, defStyleAttr);
        initView(resolveStyle(context, attrs, defStyleAttr));
        this.context = context;
    }

    private static Context wrapContext(Context context, AttributeSet attrs, int defStyleAttr) {
        int styleId = resolveStyle(context, attrs, defStyleAttr);
        ContextThemeWrapper wrapper = new ContextThemeWrapper(context, styleId);
        return wrapper;
    }

    private static int resolveStyle(Context context, AttributeSet attrs, int defStyleAttr) {
        int styleId = attrs == null ? 0 : attrs.getStyleAttribute();
        if (styleId == 0) {
            TypedArray ta = context.obtainStyledAttributes(AppAttrs.LeanbackStyleable.LeanbackTheme);
            styleId = ta.getResourceId(30, 0);
            ta.recycle();
        }
        return styleId;
    }


    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        // TextView uses its selected state to run marquee scrolling when the name is ellipsized as
        // marquee.
        nameView.setSelected(selected);


        // Runs only when a term is stored; the name's current text is read as a plain string,
        // which drops any earlier spans, and is highlighted again in the yellow_highligh color.
        if(highlightText!=null){
            int defaultYellowColor = context.getResources().getColor(R.color.yellow_highligh);
            int color = defaultYellowColor;
            if(selected) {
                color = context.getResources().getColor(R.color.yellow_highligh);
            }
            SpannableString highlightedText = CommonUtils.highlightMatches(color,nameView.getText().toString(), highlightText);
            Logger.debug(tag ,"//20210126 搜尋字樣highligh setNameText :"+highlightedText);
            nameView.setText(highlightedText);
        }

    }

    public void setNameText(String str){
        nameView.setText(str);
    }

    public void setDescription(String str){
        descriptionView.setText(str);
    }

    /**
     * Toggles only the more layout; unlike RanksCardView, it leaves the tags as they are.
     */
    public void setMoreView(boolean bool){

        moreLayout.setVisibility(bool ? View.VISIBLE : View.GONE);
    }

    public void setStatusTagView(int type){
        statusTagView.setStatusType(type);
        statusTagView.setVisibility(View.VISIBLE);
    }

    public void setStatusTagText(int type,String time){
        statusTagView.setStatusDate(type,time);
        statusTagView.setVisibility(View.VISIBLE);
    }

    /**
     * Position 0 fills the first payment tag; other positions fill the second unless the first is
     * visible with the same type. Example: with the first tag visible as type 2, position 1 with
     * type 2 logs an error and leaves the second tag untouched; once clearTags has hidden the
     * first tag, the same call shows type 2 in the second.
     */
    public void setPaymentTagView(int position,int type) {
        if (position==0){
            payTagView.setPayType(type);
            payTagView.setVisibility(View.VISIBLE);
        }else {

            if (payTagView.getType()== type && payTagView.getVisibility()== View.VISIBLE){
                Logger.error(tag,"20190605  setPaymentTagView error: paymentTagView Type:"+payTagView.getType()+" == paymentTagView2 Type:"+type+" !!");
            }else {
                secondPayTagView.setPayType(type);
                secondPayTagView.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Follows the same rule as setPaymentTagView but logs every branch at error level, with str as
     * a caller label.
     */
    public void setPaymentTagViewWithLog(int position,int type,String str) {
        if (position==0){
            Logger.error(tag,"20190605 "+str+" positoion:"+position+" setPaymentTagView 1:"+type);
            payTagView.setPayType(type);
            payTagView.setVisibility(View.VISIBLE);
        }else {
            if (payTagView.getType()== type && payTagView.getVisibility()== View.VISIBLE){
                Logger.error(tag,"20190605 "+str+" setPaymentTagView error: paymentTagView Type:"+payTagView.getType()+" == paymentTagView2 Type:"+type+" !!");
            }else {
                Logger.error(tag,"20190605 "+str+" positoion:"+position+" setPaymentTagView 2:"+type);
                secondPayTagView.setPayType(type);
                secondPayTagView.setVisibility(View.VISIBLE);
            }
        }

    }

    public void setAllDrama(String str){
        statusTagView.setAllDrama(str);
        statusTagView.setVisibility(View.VISIBLE);
    }

    /**
     * Loads the drawable through the themed context returned by getContext().
     */
    public void setImage(int resId){
        imageView.setImageDrawable(ContextCompat.getDrawable(getContext(),resId));
    }

    public void setImage(Drawable drawable){
        imageView.setImageDrawable(drawable);
    }

    /**
     * FIT_XY stretches the image to exactly width by height pixels, so its aspect ratio may
     * change; the name gets the same width.
     */
    public void setImageSize(int width, int height) {
        ViewGroup.LayoutParams lay = imageView.getLayoutParams();
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);//強制轉型

        lay.width = width;
        lay.height = height;
        imageView.setLayoutParams(lay);

        ViewGroup.LayoutParams layout = nameView.getLayoutParams();
        layout.width = width;
        nameView.setLayoutParams(layout);
    }

    /**
     * Keeps HighlightedName for later setSelected calls, then shows name with the spans
     * CommonUtils.highlightMatches builds for that term in the yellow_highligh color; it reads the
     * context field, which is set at the end of construction.
     */
    public void setHighlightedName(String name, String HighlightedName){
        highlightText = HighlightedName;

        int defaultYellowColor = context.getResources().getColor( R.color.yellow_highligh);
        SpannableString highlightedText = CommonUtils.highlightMatches(defaultYellowColor, name, HighlightedName);
        Logger.debug(tag ,"//20210126 搜尋字樣highligh setNameText :"+highlightedText);
        nameView.setText(highlightedText);
    }

}
