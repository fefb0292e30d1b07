/*
 * Leanback info-over card for text labels: it inflates a text layout into itself, keeps its text
 * view and background layout, and shows the info region only while selected. SelectableTextCard
 * extends it to pass selection changes on to its presenter. The constructors resolve a style the
 * same way the other cards here do and wrap the context in it before the superclass sees that
 * context.
 */
package net.drarevex.fetvod.tv.CardView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.leanback.widget.BaseCardView;

import net.drarevex.fetvod.tv.AppAttrs;
import net.drarevex.fetvod.tv.R;

public class TextCardView extends BaseCardView{

    public TextCardView(Context context) {
        this(context, null);
    }

    public TextCardView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.imageCardViewStyle);
    }

    /**
     * Uses styleId directly as the theme overlay, with no resolution step.
     */
    public TextCardView(Context context, int styleId) {
        super(new ContextThemeWrapper(context, styleId), null, 0);
        initView(styleId);
    }

    /**
     * Takes the style attribute from the attributes first; otherwise it reads index 30 of the
     * Leanback theme array, or 0 when the theme lacks it.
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

    private void initView(int styleId) {
        setFocusable(true);
        setFocusableInTouchMode(true);

        // The info region is drawn over the main one and is visible only while the card is
        // selected.
        setCardType(BaseCardView.CARD_TYPE_INFO_OVER);
        setInfoVisibility(BaseCardView.CARD_REGION_VISIBLE_SELECTED);

        final LayoutInflater inflater = LayoutInflater.from(getContext());
        View v = inflater.inflate(R.layout.cardview_text, this);

        textView = v.findViewById(R.id.textView);
        // Package-private like textView, so classes in this package such as SelectableTextCard can
        // reach it.
        bgLayout = v.findViewById(R.id.bg);

        getContext().obtainStyledAttributes(styleId, AppAttrs.LeanbackStyleable.lbImageCardView).recycle();
    }


    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    //Design
    protected ImageView imageView;
    TextView textView;
    RelativeLayout bgLayout;

    public TextCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The super call must come first, so the style is resolved once for the wrapped context
        // and again for initView, giving the same id.
        super(wrapContext(context, attrs, defStyleAttr), attrs, defStyleAttr);
        initView(resolveStyle(context, attrs, defStyleAttr));
    }

    private static Context wrapContext(Context context, AttributeSet attrs, int defStyleAttr) {
        int styleId = resolveStyle(context, attrs, defStyleAttr);
        ContextThemeWrapper wrapper = new ContextThemeWrapper(context, styleId);
        return wrapper;
    }
}
