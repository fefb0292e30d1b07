/*
 * Leanback info-over card that inflates a text layout into itself and keeps only its text view.
 * Its info region is shown only while the card is selected, and the card can take focus from both
 * D-pad and touch. Every constructor stores the caller's unwrapped context. Style resolution
 * matches the other cards here: first the style attribute from the XML attributes, otherwise the
 * Leanback theme entry.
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

public class PlayCardView extends BaseCardView{

    public PlayCardView(Context context) {
        this(context, null);
    }

    public PlayCardView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.imageCardViewStyle);
    }

    /**
     * Wraps the context with styleId directly, without going through resolveStyle.
     */
    public PlayCardView(Context context, int styleId) {
        super(new ContextThemeWrapper(context, styleId), null, 0);
        this.context = context;
        initView(styleId);
    }

    private void initView(int styleId) {
        setFocusable(true);
        setFocusableInTouchMode(true);

        // The info region is drawn over the main region; with CARD_REGION_VISIBLE_SELECTED it
        // appears only while the card is selected.
        setCardType(BaseCardView.CARD_TYPE_INFO_OVER);
        setInfoVisibility(BaseCardView.CARD_REGION_VISIBLE_SELECTED);

        final LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated with this as root, so the text layout's children become the card's own
        // children.
        View v = inflater.inflate(R.layout.cardview_text, this);


        textView = v.findViewById(R.id.textView);

        getContext().obtainStyledAttributes(styleId, AppAttrs.LeanbackStyleable.lbImageCardView).recycle();
    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    Context context;

    //Design
    protected ImageView imageView;
    TextView textView;
    RelativeLayout bgLayout;

    public PlayCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The style is resolved twice because the super call must come first; both resolutions
        // return the same id.
        super(wrapContext(context, attrs, defStyleAttr), attrs, defStyleAttr);
        this.context = context;
        initView(resolveStyle(context, attrs, defStyleAttr));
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
}
