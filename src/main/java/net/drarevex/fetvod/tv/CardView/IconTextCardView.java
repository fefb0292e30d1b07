/*
 * Builds a leanback card that shows a text label and an icon on a light-blue button background.
 * Its constructors resolve a style and wrap the context in it before BaseCardView is built, in the
 * same way as the other cards, and the card itself does not take focus. setFocusable and
 * setSelected are overridden only to log each call before they defer to the base view.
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
import net.drarevex.fetvod.tv.Tool.Logger;

public class IconTextCardView extends BaseCardView {
    String tag = IconTextCardView.class.getSimpleName();
    TextView textView;
    /**
     * Protected so that subclasses can reach the icon directly.
     */
    protected ImageView iconView;
    Context context;


    public IconTextCardView(Context context) {
        this(context, null);
    }

    public IconTextCardView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.imageCardViewStyle);
    }

    public IconTextCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(wrapContext(context, attrs, defStyleAttr), attrs, defStyleAttr);
        initView(resolveStyle(context, attrs, defStyleAttr));
        // Assigned after initView, so the stored context is still null while the view is being
        // built.
        this.context = context;

    }

    private static Context wrapContext(Context context, AttributeSet attrs, int defStyleAttr) {
        int defStyleRes = resolveStyle(context, attrs, defStyleAttr);
        Context themedContext = new ContextThemeWrapper(context, defStyleRes);
        return themedContext;
    }

    /**
     * Uses the XML style attribute when present, otherwise the resource id at index 30 of the
     * leanback theme array, falling back to 0 when the theme has none.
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

    /**
     * CARD_TYPE_MAIN_ONLY means the card draws only its main region, with no info or extra area.
     */
    private void initView(int styleResId) {
        setFocusable(false);
        setFocusableInTouchMode(false);
        setCardType(CARD_TYPE_MAIN_ONLY);
        setBackgroundResource(R.drawable.btn_light_blue);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with this as the root adds the layout's children directly to the card.
        View rootView = inflater.inflate(R.layout.cardview_text_icon, this);

        textView = rootView.findViewById(R.id.textView);
        iconView = rootView.findViewById(R.id.icon);
    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    /**
     * initView's own setFocusable(false) call passes through this override, so every card logs at
     * least once while it is being created.
     */
    @Override
    public void setFocusable(boolean focusable) {
        super.setFocusable(focusable);
        Logger.debug(tag, "setFocusable:" + focusable);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        Logger.debug(tag, "setSelected:" + selected);
    }
}
