/*
 * Leanback card that inflates a pay-type layout into itself and keeps references to its title,
 * pay-type, start-time, user-time, action and exchange-count texts, plus the type line, background
 * and mask images. The one- and two-argument constructors chain to the three-argument one, which
 * resolves a style from the attributes or the current theme and wraps the context in it. The
 * int-style constructor wraps the context with the given style unchanged. After construction,
 * setColor paints the type line.
 */
package net.drarevex.fetvod.tv.CardView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.BaseCardView;

import net.drarevex.fetvod.tv.AppAttrs;
import net.drarevex.fetvod.tv.R;

public class PayTypeCardView extends BaseCardView{

    public PayTypeCardView(Context context) {
        // Null attributes make resolveStyle fall back to the theme lookup.
        this(context, null);
    }

    public PayTypeCardView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.imageCardViewStyle);
    }

    /**
     * Uses styleId directly as the theme overlay, skipping resolveStyle, and passes no default
     * style attribute.
     */
    public PayTypeCardView(Context context, int styleId) {
        super(new ContextThemeWrapper(context, styleId), null, 0);
        initView(context,styleId);
    }

    /**
     * context is the caller's unwrapped context and only supplies the default color; inflation
     * goes through getContext(), the themed wrapper given to the superclass.
     */
    private void initView(Context context, int styleId) {
        setFocusable(true);
        setFocusableInTouchMode(true);

        final LayoutInflater inflater = LayoutInflater.from(getContext());
        // Passing this as root attaches the layout's children directly to the card.
        View v = inflater.inflate(R.layout.cardview_paytype, this);

        // The color is only stored here; the type line gets a color only when setColor is called.
        color = context.getResources().getColor(R.color.videoType);
        titleView = v.findViewById(R.id.contentTitle);
        payTypeView = v.findViewById(R.id.payTypeTxt);
        payTypeView = v.findViewById(R.id.payTypeTxt);
        startTimeView = v.findViewById(R.id.startTime);
        typeLineView = v.findViewById(R.id.typeLine);
        userTimeView = v.findViewById(R.id.userTime);
        actionView = v.findViewById(R.id.action);
        exchangeNumView = v.findViewById(R.id.exchangeNum);
        // INVISIBLE rather than GONE, so the exchange count still takes up its space in the
        // layout.
        exchangeNumView.setVisibility(View.INVISIBLE);

        backgroundView=v.findViewById(R.id.background);
        maskView = v.findViewById(R.id.mask);

        getContext().obtainStyledAttributes(styleId, AppAttrs.LeanbackStyleable.lbImageCardView).recycle();
    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    //Design
    TextView titleView;
    TextView payTypeView;
    TextView startTimeView;
    TextView userTimeView;
    protected ImageView typeLineView;
    TextView actionView;
    TextView exchangeNumView;


    protected ImageView backgroundView;
    protected ImageView maskView;

    Context context;
    int color;       //片子颜色

    public PayTypeCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Java requires the super call to come first, so the style is resolved once for the
        // wrapped context and again for initView; both calls get the same inputs and return the
        // same id.
        super(wrapContext(context, attrs, defStyleAttr), attrs, defStyleAttr);
        initView(context,resolveStyle(context, attrs, defStyleAttr));
    }

    private static Context wrapContext(Context context, AttributeSet attrs, int defStyleAttr) {
        int styleId = resolveStyle(context, attrs, defStyleAttr);
        ContextThemeWrapper wrapper = new ContextThemeWrapper(context, styleId);
        return wrapper;
    }

    /**
     * Uses the style named in the attributes if there is one; with null attributes or no style
     * attribute it reads index 30 of the Leanback theme array, which gives 0 when the theme has no
     * such resource. defStyleAttr takes no part in the result.
     */
    private static int resolveStyle(Context context, AttributeSet attrs, int defStyleAttr) {
        int styleId = attrs == null ? 0 : attrs.getStyleAttribute();
        if (styleId == 0) {
            TypedArray ta = context.obtainStyledAttributes(AppAttrs.LeanbackStyleable.LeanbackTheme);
            styleId = ta.getResourceId(30, 0);
            ta.recycle();
        }
        return styleId;
    }

    /**
     * Stores the color and immediately applies it as the type line's background.
     */
    public void setColor(int color){
        this.color = color;
        typeLineView.setBackgroundColor(color);
    }
}
