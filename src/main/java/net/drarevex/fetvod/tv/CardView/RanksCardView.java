/*
 * Non-focusable ranking card that shows a poster image, a name, a description, a shelf label, a
 * "more" layout and up to four tags: a status tag, two payment tags and a rank image with its
 * text. initView picks a 720 layout on TV devices and a standard one elsewhere, caches the child
 * views and hides the status and payment tags, so callers show each tag through its setter.
 * clearTags resets the status and payment tags between binds. setPaymentTagView refuses to fill
 * the second payment tag with the type already held by the first.
 */
package net.drarevex.fetvod.tv.CardView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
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
import net.drarevex.fetvod.tv.Tool.Logger;

public class RanksCardView extends BaseCardView {

    public RanksCardView(Context context) {
        this(context, null);
    }

    public RanksCardView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.imageCardViewStyle);
    }

    /**
     * Unlike the attribute-based constructors, this one uses styleId as given; context is stored
     * after initView, which does not read it.
     */
    public RanksCardView(Context context, int styleId) {
        super(new ContextThemeWrapper(context, styleId), null, 0);
        initView(styleId);
        this.context = context;
    }

    private void initView(int styleId) {
        // The card cannot take focus from either D-pad or touch.
        setFocusable(false);
        setFocusableInTouchMode(false);

        // Only the main region is drawn; there is no info region.
        setCardType(BaseCardView.CARD_TYPE_MAIN_ONLY);

        setBackgroundResource(R.color.Transparent);

        final LayoutInflater inflater = LayoutInflater.from(getContext());
        View v;
        // The layout choice depends on the app-wide TV-device check, made once for each card.
        if (AppController.getInstance().isTvDevice()){
            v = inflater.inflate(R.layout.cardview_ranks_720, this);
        }else {
            v = inflater.inflate(R.layout.cardview_ranks, this);
        }

        nameView = v.findViewById(R.id.nameView);
        descriptionView = v.findViewById(R.id.description);
        imageView = v.findViewById(R.id.imageView);
        moreLayout = v.findViewById(R.id.moreLayout);
        shelvesView = v.findViewById(R.id.shelvesView);
        statusTagView = v.findViewById(R.id.statusTagView);
        payTagView = v.findViewById(R.id.payTagView);
        secondPayTagView = v.findViewById(R.id.payTagView2);
        rankTagView = v.findViewById(R.id.rankTagView);
        rankTagTextView = v.findViewById(R.id.rankTagTxt);

        statusTagView.setVisibility(View.GONE);
        payTagView.setVisibility(View.GONE);
        secondPayTagView.setVisibility(View.GONE);
    }

    /**
     * Hides both payment tags and the status tag and empties their text; the rank tag and the more
     * layout are left as they are.
     */
    public void clearTags() {
        payTagView.setVisibility(View.GONE);
        secondPayTagView.setVisibility(View.GONE);
        payTagView.setText("");
        secondPayTagView.setText("");

        statusTagView.setVisibility(View.GONE);
        statusTagView.setText("");
    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    /**
     * Log tag used by setPaymentTagView.
     */
    String tag = RanksCardView.class.getSimpleName();
    private int defaultState = 0;
    Context context;

    //Design
    public ImageView imageView;
    ImageView rankTagView;
    TextView nameView;
    TextView descriptionView;
    TextView shelvesView;
    RelativeLayout moreLayout;
    TagTextView statusTagView;
    TagTextView payTagView;
    TagTextView secondPayTagView;
    TextView rankTagTextView;

    public RanksCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(wrapContext(context,attrs,defStyleAttr), attrs, defStyleAttr);
        // The super call must come first, so the style is resolved once for the wrapped context
        // and again here, with the same result.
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
    }

    public void setNameText(String str){
        nameView.setText(str);
    }

    /**
     * TextView.setWidth takes pixels and fixes the width exactly, so the rank text gets that width
     * whatever its length.
     */
    public void setRankTag(String str, int width){
        rankTagTextView.setText(str);
        rankTagTextView.setWidth(width);
    }

    public void setRankTagTxtVisible(int visible){rankTagTextView.setVisibility(visible);}

    public void setDescription(String str){
        descriptionView.setText(str);
    }

    /**
     * true shows the more layout and hides the status tag and both payment tags; false hides only
     * the more layout and leaves the tags as they were.
     */
    public void setMoreView(boolean bool){
        moreLayout.setVisibility(bool ? View.VISIBLE : View.GONE);
        if (bool){
            statusTagView.setVisibility(View.GONE);
            payTagView.setVisibility(View.GONE);
            secondPayTagView.setVisibility(View.GONE);
        }
    }

    /**
     * setStatusTagText and setAllDrama write to this same status tag; each of the three also makes
     * the tag visible.
     */
    public void setStatusTagView(int type){
        statusTagView.setStatusType(type);
        statusTagView.setVisibility(View.VISIBLE);
    }

    public void setStatusTagText(int type, String time){
        statusTagView.setStatusDate(type,time);
        statusTagView.setVisibility(View.VISIBLE);
    }

    /**
     * Position 0 always fills the first payment tag; any other position fills the second, unless
     * its type equals the first tag's current type, which is checked whatever the first tag's
     * visibility. Example: with the first tag set to type 1, position 1 with type 1 logs an error
     * and leaves the second tag untouched, while position 1 with type 2 shows it.
     */
    public void setPaymentTagView(int position, int type) {
        if (position==0){
            payTagView.setPayType(type);
            payTagView.setVisibility(View.VISIBLE);
        }else {
            if (payTagView.getType()== type){
                Logger.error(tag,"setPaymentTagView error: paymentTagView Type == paymentTagView2 Type !!");
            }else {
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
     * width and height are pixels written into the image's layout params; FIT_CENTER scales the
     * picture inside them while keeping its aspect ratio, and the name gets the same width so it
     * lines up with the image.
     */
    public void setImageSize(int width, int height) {
        ViewGroup.LayoutParams lay = imageView.getLayoutParams();
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);//保持不變型

        lay.width = width;
        lay.height = height;
        imageView.setLayoutParams(lay);

        ViewGroup.LayoutParams layout = nameView.getLayoutParams();
        layout.width = width;
        nameView.setLayoutParams(layout);
    }

}
