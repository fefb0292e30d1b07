/*
 * Builds a leanback card that shows one filter category name over a background layout that callers
 * can recolour. Every constructor resolves a style resource first and wraps the context in it
 * before BaseCardView is built, then calls initView. initView inflates the card's layout into the
 * card and keeps the name text view and the selection layout. The setters only change those two
 * views.
 */
package net.drarevex.fetvod.tv.CardView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.leanback.widget.BaseCardView;

import net.drarevex.fetvod.tv.AppAttrs;
import net.drarevex.fetvod.tv.R;

public class FilterCategoryCardView extends BaseCardView {

    TextView nameView;
    RelativeLayout selectLayout;

    /**
     * The caller's theme wraps the context directly and skips resolveStyle, because there are no
     * attributes to read a style from.
     */
    public FilterCategoryCardView(Context context, int themeResId) {
        super(new ContextThemeWrapper(context, themeResId), null, 0);
        initView(themeResId);
    }

    public FilterCategoryCardView(Context context) {
        this(context, null);
    }

    public FilterCategoryCardView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.imageCardViewStyle);
    }

    /**
     * resolveStyle runs twice here, once inside the super(...) argument and once for initView,
     * because nothing can be stored on the instance before super returns.
     */
    public FilterCategoryCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(wrapContext(context, attrs, defStyleAttr), attrs, defStyleAttr);
        initView(resolveStyle(context, attrs, defStyleAttr));
    }

    /**
     * Static because it is evaluated as an argument to super(...), before the instance exists.
     */
    private static Context wrapContext(Context context, AttributeSet attrs, int defStyleAttr) {
        int defStyleRes = resolveStyle(context, attrs, defStyleAttr);
        Context themedContext = new ContextThemeWrapper(context, defStyleRes);
        return themedContext;
    }

    /**
     * An explicit style from the XML attributes wins; with null attrs or no style attribute, the
     * id is read from index 30 of the leanback theme array, falling back to 0. The array is
     * recycled right after the read and must not be used afterwards.
     */
    private static int resolveStyle(Context context, AttributeSet attrs, int defStyleAttr) {
        int resourceId = attrs == null ? 0 : attrs.getStyleAttribute();
        if (resourceId == 0) {
            TypedArray theme_attrs =
                    context.obtainStyledAttributes(AppAttrs.LeanbackStyleable.LeanbackTheme);
            resourceId =
                    theme_attrs.getResourceId(30, 0);
            theme_attrs.recycle();
        }
        return resourceId;
    }

    private void initView(int styleResId) {
        setFocusable(true);
        setFocusableInTouchMode(true);
        setCardType(CARD_TYPE_INFO_OVER);
        setBackgroundResource(R.color.fastlane_background);
        setInfoVisibility(CARD_REGION_VISIBLE_SELECTED);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Passing this as the root attaches the layout's children straight to the card, so
        // rootView is the card itself.
        View rootView = inflater.inflate(R.layout.cardview_filter_category, this);

        nameView = rootView.findViewById(R.id.textView);
        selectLayout = rootView.findViewById(R.id.layoutView);

        TypedArray a =
                getContext()
                        .obtainStyledAttributes(styleResId, AppAttrs.LeanbackStyleable.lbImageCardView);
        a.recycle();
    }

    public void setNameText(String text) {
        nameView.setText(text);
    }

    /**
     * The value goes straight to setBackgroundColor, so callers must pass a resolved ARGB colour,
     * not a resource id.
     */
    public void setNameColoe(int resId) {
        nameView.setBackgroundColor(resId);
    }

    public void setSelectColor(int resId) {
        selectLayout.setBackgroundColor(resId);
    }


    /**
     * Returning false lets the framework apply alpha to this card without drawing it into an
     * offscreen buffer first.
     */
    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }
}
