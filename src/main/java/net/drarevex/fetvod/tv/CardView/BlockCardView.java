/*
 * A card that shows one image and a name label on a fixed background color, and never takes focus
 * itself. Every constructor ends in initView, which inflates the card layout into this view and
 * caches the text and image children; the setters then write straight into those cached children.
 * When the card is built with an attribute set or with none, resolveStyle picks the style that
 * themes the context before the super constructor runs.
 */
package net.drarevex.fetvod.tv.CardView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.leanback.widget.BaseCardView;

import net.drarevex.fetvod.tv.AppAttrs;
import net.drarevex.fetvod.tv.R;

public class BlockCardView extends BaseCardView {
    TextView nameView;
    protected ImageView imageView;

    public BlockCardView(Context context) {
        this(context, null);
    }

    /**
     * The context is wrapped in the given style before the super constructor runs, so the layout
     * inflated in initView resolves its theme attributes against that style.
     */
    public BlockCardView(Context context, int styleResId) {
        super(new ContextThemeWrapper(context, styleResId), null, 0);
        initView(styleResId);
    }

    public BlockCardView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.imageCardViewStyle);

    }

    /**
     * wrapContext and resolveStyle are static because they must run before super returns; the same
     * style is resolved twice, once to theme the context and once for initView.
     */
    public BlockCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(wrapContext(context, attrs, defStyleAttr), attrs, defStyleAttr);
        initView(resolveStyle(context, attrs, defStyleAttr));
    }

    private void initView(int styleResId) {
        setFocusable(false);
        setFocusableInTouchMode(false);
        setCardType(0);
        setBackgroundResource(R.color.fastlane_background);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Passing this as root attaches the inflated layout as children and returns this card, so
        // the lookups below search the card's own children.
        View view = inflater.inflate(R.layout.cardview_blocck, this);

        nameView = (TextView) view.findViewById(R.id.textView);
        imageView = (ImageView) view.findViewById(R.id.imageView);
        TypedArray a = getContext().obtainStyledAttributes(styleResId, AppAttrs.LeanbackStyleable.lbImageCardView);
        a.recycle();
    }

    public void setImage(int resId) {
        imageView.setImageDrawable(ContextCompat.getDrawable(getContext(), resId));
    }

    /**
     * Colors the background of the name label, not its text.
     */
    public void setNameColoe(int color) {
        nameView.setBackgroundColor(color);

    }

    public void setNameText(String name) {
        nameView.setText(name);
    }

    public void setImage(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    private static Context wrapContext(Context context, AttributeSet attrs, int defStyleAttr) {
        int theme = resolveStyle(context, attrs, defStyleAttr);
        return new ContextThemeWrapper(context, theme);
    }

    private static int resolveStyle(Context context, AttributeSet attrs, int defStyleAttr) {
        // With no attribute set, or one that names no style, the style comes from a fixed entry of
        // the LeanbackTheme attributes in the current theme; it stays 0 if the theme does not
        // define that entry.
        int theme = attrs == null ? 0 : attrs.getStyleAttribute();
        if (theme == 0) {
            TypedArray a = context.obtainStyledAttributes(AppAttrs.LeanbackStyleable.LeanbackTheme);
            theme = a.getResourceId(30, 0);
            a.recycle();
        }
        return theme;
    }
}
