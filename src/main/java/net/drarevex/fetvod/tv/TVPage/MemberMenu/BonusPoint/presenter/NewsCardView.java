/*
 * A leanback BaseCardView that inflates a layout holding three text views, an icon, a tag image
 * and two tag labels, and exposes setters for their text, drawable, color and visibility. The one-
 * and two-argument constructors chain into the three-argument one. That constructor resolves a
 * card style, builds the view on a themed context and calls initViews. The (Context, int)
 * constructor applies the given style id directly. The setters assume initViews has run, and every
 * constructor reaches it.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint.presenter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.BaseCardView;

import net.drarevex.fetvod.tv.AppAttrs;
import net.drarevex.fetvod.tv.R;

public class NewsCardView extends BaseCardView {
    private Context appContext;
    /**
     * These two fields are static, so every card shares them and each constructor call
     * overwrites them for all instances.
     */
    private static int cardWidth = 0;
    private static int cardHeight = 0;
    /**
     * Root returned by inflate, which is this card itself because the layout is attached to it.
     */
    View rootView;
    TextView title;
    TextView subtitle;
    TextView description;
    ImageView icon;
    ImageView tagImage;
    TextView tagText;
    TextView tagText2;

    /**
     * Chains to the two-argument constructor with null attributes. After the chain returns,
     * appContext and the static sizes are set once more with the same values.
     */
    public NewsCardView(Context context) {
        this(context, (AttributeSet)null);
        this.appContext = context;
        this.cardWidth = (int) this.appContext.getResources().getDimension(R.dimen.vertical_width);
        this.cardHeight = (int) this.appContext.getResources().getDimension(R.dimen.vertical_height);
    }

    /**
     * Chains with R.attr.imageCardViewStyle as the default style argument; the card style itself
     * comes from resolveCardStyle.
     */
    public NewsCardView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.imageCardViewStyle);
        this.appContext = context;
        this.cardWidth = (int) this.appContext.getResources().getDimension(R.dimen.vertical_width);
        this.cardHeight = (int) this.appContext.getResources().getDimension(R.dimen.vertical_height);
    }

    // Uses the style attribute of the attributes, else the card style of the Leanback theme.
    private static int resolveCardStyle(Context context, AttributeSet attrs, int cardStyleId) {
        // With null attributes or no style attribute, resId is 0 and the theme lookup runs. If the
        // theme has no such entry, the default of 0 is kept.
        int resId = attrs == null?0:attrs.getStyleAttribute();
        if(resId == 0) {
            TypedArray a = context.obtainStyledAttributes(AppAttrs.LeanbackStyleable.LeanbackTheme);
            resId = a.getResourceId(30, 0);
            a.recycle();
        }

        return resId;
    }

    /**
     * Wraps the context in the resolved card style, so the base constructor builds the card with
     * that theme.
     */
    private static Context createStyledContext(Context context, AttributeSet attrs, int cardStyleId) {
        int resId = resolveCardStyle(context, attrs, cardStyleId);
        return new ContextThemeWrapper(context, resId);
    }

    /**
     * Applies cardStyleId to the context directly, without resolveCardStyle, and hands the same id
     * to initViews.
     */
    public NewsCardView(Context context, int cardStyleId) {
        super(new ContextThemeWrapper(context, cardStyleId), (AttributeSet)null, 0);
        this.initViews(cardStyleId);
        this.appContext = context;
        this.cardWidth = (int) this.appContext.getResources().getDimension(R.dimen.vertical_width);
        this.cardHeight = (int) this.appContext.getResources().getDimension(R.dimen.vertical_height);
    }

    public NewsCardView(Context context, AttributeSet attrs, int defStyle) {
        // resolveCardStyle runs twice with the same inputs, once inside createStyledContext for
        // the super call and again here, because no statement may come before super.
        super(createStyledContext(context, attrs, defStyle), attrs, defStyle);
        int cardStyleId = resolveCardStyle(context, attrs, defStyle);
        this.initViews(cardStyleId);
        this.appContext = context;
        // The getDimension value is cast to int, which truncates: a 150.6 px dimension gives 150
        // here, while the presenters' getDimensionPixelSize gives 151.
        this.cardWidth = (int) this.appContext.getResources().getDimension(R.dimen.vertical_width);
        this.cardHeight = (int) this.appContext.getResources().getDimension(R.dimen.vertical_height);
    }

    private void initViews(int cardStyleId) {
        // Passing this as root attaches the layout to the card, so the findViewById calls below
        // search the inflated children.
        this.rootView = LayoutInflater.from(this.getContext()).inflate(R.layout.news_card_view_layout, this);
        // Focus is off by default; the presenters turn it back on after construction.
        this.setFocusable(false);
        this.setFocusableInTouchMode(false);
        this.setCardType(0);
        this.title = (TextView) this.rootView.findViewById(R.id.textView1);
        this.subtitle = (TextView) this.rootView.findViewById(R.id.textView2);
        this.description = (TextView) this.rootView.findViewById(R.id.textView3);

        this.icon = (ImageView)this.rootView.findViewById(R.id.iconView);
        tagImage = (ImageView)this.rootView.findViewById(R.id.tag_image);
        tagText = (TextView)this.rootView.findViewById(R.id.tag_txt);
        tagText2 = (TextView)this.rootView.findViewById(R.id.tag_txt2);
        TypedArray a = this.getContext().obtainStyledAttributes(cardStyleId, AppAttrs.LeanbackStyleable.lbImageCardView);
        a.recycle();
    }

    /**
     * Returning false tells the framework it need not draw into an offscreen buffer when alpha is
     * applied to this card.
     */
    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }


    /**
     * Finds the icon in rootView again if the field is null; the other setters read their fields
     * directly.
     */
    public ImageView getIcon(){
        if(this.icon==null){
            this.icon = (ImageView)this.rootView.findViewById(R.id.iconView);
        }
        return  this.icon;
    }

    public void setIcon(Drawable bkgColor){
        this.icon.setImageDrawable(bkgColor);
    }

    public void setIconVisible(int state){
        this.icon.setVisibility(state);
    }
    public void setTagTxt(String text){
        this.tagText.setText(text);
    }
    public void setTagTxt2(String text){
        this.tagText2.setText(text);
    }
    public void setTagTxt2Visible(int state){
        this.tagText2.setVisibility(state);

    }
    public void setTagTxt2_baground(int bkgColor){
        this.tagText2.setBackgroundColor(bkgColor);
    }


    /**
     * INVISIBLE keeps the tag's space in the layout while GONE removes it, and the presenters use
     * both.
     */
    public void setTagTxtVisible(int state){
        this.tagText.setVisibility(state);
    }
    public void setTagTxt_baground(int bkgColor){
        this.tagText.setBackgroundColor(bkgColor);
    }

    public void setTextView1(String text){
        this.title.setText(text);
    }

    public void setTextView1Visible(int state){
        this.title.setVisibility(state);
    }

    public void setTextView2(String text){
        this.subtitle.setText(text);
    }

    public void setTextView2Visible(int state){
        this.subtitle.setVisibility(state);
    }

    public void setTextView3(String text){
        this.description.setText(text);

    }

    public void setTextView3Gravity(int align){
        this.description.setGravity(align);
    }


    public void setTextView3Visible(int state){
        this.description.setVisibility(state);
    }

}
