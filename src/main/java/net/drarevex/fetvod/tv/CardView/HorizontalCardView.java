/*
 * Draws a landscape poster card with an image, two name text views that always get the same text,
 * a description, status and payment tags, a watch-history progress bar and a darkened "removed"
 * overlay. The layout depends on whether the app runs on a TV device. onDraw records which child
 * holds focus, and getChildDrawingOrder moves that child to the end of the drawing order so it is
 * drawn on top. setHighlightText stores a search keyword, and setSelected reapplies the highlight
 * whenever the selected state changes. clearTags resets the tag state so a reused card starts
 * blank before new tags are set.
 */
package net.drarevex.fetvod.tv.CardView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.leanback.widget.BaseCardView;
import androidx.leanback.widget.HorizontalGridView;

import net.drarevex.fetvod.tv.AppAttrs;
import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.Object.TagTextView;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

public class HorizontalCardView extends BaseCardView {

    String tag = HorizontalGridView.class.getSimpleName();
    public ImageView imageView;
    TextView nameView;
    TextView nameView2;
    TextView descriptionView;
    RelativeLayout moreLayout;
    TextView shelvesView;
    TagTextView statusTagView;
    TagTextView payTagView;
    TagTextView payTagView2;
    ProgressBar historyProgress;
    RelativeLayout historyPlayBtn;
    RelativeLayout imageLayout;
    TextView removedTagView;
    /**
     * Index of the focused child, refreshed on every onDraw; indexOfChild gives -1 when no child
     * holds focus, which leaves the drawing order unchanged.
     */
    private int focusedIndex = 0;
    /**
     * The unwrapped context from the constructor. It is assigned after initView runs, so initView
     * must not use it; setSelected and setHighlightText read colours through it.
     */
    Context context;
    /**
     * Null until setHighlightText is called; once it is set, setSelected re-highlights the name on
     * every selection change.
     */
    String keyword;

    public HorizontalCardView(Context context, int themeResId) {
        super(new ContextThemeWrapper(context, themeResId), null, 0);
        initView(themeResId);
        this.context = context;
        // Without this flag the framework never asks getChildDrawingOrder, and the focused child
        // would not be raised.
        setChildrenDrawingOrderEnabled(true);
    }

    public HorizontalCardView(Context context) {
        this(context, null);
    }

    public HorizontalCardView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.imageCardViewStyle);
    }

    public HorizontalCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(wrapContext(context, attrs, defStyleAttr), attrs, defStyleAttr);
        initView(resolveStyle(context, attrs, defStyleAttr));
        this.context = context;
        setChildrenDrawingOrderEnabled(true);
    }

    private static Context wrapContext(Context context, AttributeSet attrs, int defStyleAttr) {
        int defStyleRes = resolveStyle(context, attrs, defStyleAttr);
        Context themedContext = new ContextThemeWrapper(context, defStyleRes);
        return themedContext;
    }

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
     * The card itself takes no focus; focus rests on its children, which is what the drawing order
     * relies on. TV devices get the 720 layout, other devices get the default layout. nameView2,
     * both payment tags, the progress bar and the play button start hidden, while the status tag
     * and the removed tag keep the visibility set in the layout.
     */
    private void initView(int styleResId) {
        setFocusable(false);
        setFocusableInTouchMode(false);
        setCardType(CARD_TYPE_MAIN_ONLY);
        setBackgroundResource(net.drarevex.fetvod.tv.R.color.Transparent);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View rootView;
        if (AppController.getInstance().isTvDevice()) {
            rootView = inflater.inflate(R.layout.cardview_horizontal_720, this);
        } else {
            rootView = inflater.inflate(R.layout.cardview_horizontal, this);
        }

        nameView = rootView.findViewById(R.id.nameView);
        nameView2 = rootView.findViewById(R.id.nameView2);
        nameView2.setVisibility(View.GONE);

        descriptionView = rootView.findViewById(R.id.description);
        imageView = rootView.findViewById(R.id.imageView);
        moreLayout = rootView.findViewById(R.id.moreLayout);
        shelvesView = rootView.findViewById(R.id.shelvesView);
        statusTagView = rootView.findViewById(R.id.statusTagView);
        payTagView = rootView.findViewById(R.id.payTagView);
        payTagView.setVisibility(View.GONE);
        payTagView2 = rootView.findViewById(R.id.payTagView2);
        payTagView2.setVisibility(View.GONE);
        historyProgress = rootView.findViewById(R.id.historyProgress);
        historyProgress.setVisibility(View.GONE);
        historyPlayBtn = rootView.findViewById(R.id.historyPlayBtn);
        historyPlayBtn.setVisibility(View.GONE);
        removedTagView = rootView.findViewById(R.id.statustag_removed);
        imageLayout = rootView.findViewById(R.id.imageLayout);
    }

    /**
     * Only toggles visibility; nameView2 always carries the same text as nameView through
     * setNameText and setHighlightText.
     */
    public void setNameText2Show(boolean show) {
        nameView2.setVisibility((show) ? View.VISIBLE : View.GONE);
    }

    /**
     * setStatusTagView, setTagView and setAllDrama all write the same statusTagView, so the last
     * call decides what it shows.
     */
    public void setStatusTagView(int statusType) {
        statusTagView.setStatusType(statusType);
        statusTagView.setVisibility(View.VISIBLE);
    }


    public void setTagView(int statusType, String sValue) {
        statusTagView.setStatusDate(statusType, sValue);
        statusTagView.setVisibility(View.VISIBLE);
    }



    public void setAllDrama(String value) {
        statusTagView.setAllDrama(value);
        statusTagView.setVisibility(View.VISIBLE);
    }

    /**
     * idx 0 fills the first payment tag, and any other idx fills the second. The second is refused
     * when its type equals the first tag's current type: setPayTagView(0, 3) followed by
     * setPayTagView(1, 3) logs an error and leaves the second tag hidden.
     */
    public void setPayTagView(int idx, int payType) {
        if (idx == 0) {
            payTagView.setPayType(payType);
            payTagView.setVisibility(View.VISIBLE);
        } else {
            if (payTagView.getType() == payType) {
                Logger.error(tag, "setPaymentTagView error: paymentTagView Type == paymentTagView2 Type !!");
                return;
            }
            payTagView2.setPayType(payType);
            payTagView2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The progress bar clamps the value to its own range; the play button is shown together with
     * the bar, and hideHistoryProgress hides both.
     */
    public void setHistoryProgress(int value) {
        historyProgress.setVisibility(View.VISIBLE);
        historyProgress.setProgress(value);
        historyPlayBtn.setVisibility(View.VISIBLE);
    }

    public void hideHistoryProgress() {
        historyProgress.setVisibility(View.GONE);
        historyPlayBtn.setVisibility(View.GONE);
    }

    /**
     * Alpha 100 of 255 lays black at roughly 39% over the image area; clearTags restores a
     * transparent background and hides the tag.
     */
    public void showRemovedTag() {
        removedTagView.setVisibility(View.VISIBLE);
        imageLayout.setBackgroundColor(Color.argb(100, 0, 0, 0));
    }

    /**
     * Plain text replaces any highlight spans left by setHighlightText on both name views.
     */
    public void setNameText(String text) {
        nameView.setText(text);
        nameView2.setText(text);
    }

    /**
     * Takes a View visibility constant (VISIBLE, INVISIBLE or GONE) rather than a boolean.
     */
    public void setShelvesViewViesible(int visibility) {
        shelvesView.setVisibility(visibility);
    }

    public void setDescription(String text) {
        descriptionView.setText(text);
    }

    public void setImage(int resId) {
        imageView.setImageDrawable(ContextCompat.getDrawable(getContext(), resId));
    }

    public void setImage(Drawable image) {
        imageView.setImageDrawable(image);
    }

    public void setMoreView(boolean enable) {
        moreLayout.setVisibility((enable) ? View.VISIBLE : View.GONE);
    }


    /**
     * FIT_XY stretches the image to exactly width by height, ignoring its aspect ratio. The name
     * views take the same width so the text lines up under the image. nameView2 is given
     * nameView's own LayoutParams object, so the two views share every layout value, not just the
     * width.
     */
    public void setImageSize(int width, int height) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        params.width = width;
        params.height = height;
        imageView.setLayoutParams(params);
        ViewGroup.LayoutParams paramsTextView = nameView.getLayoutParams();
        paramsTextView.width = width;
        nameView.setLayoutParams(paramsTextView);
        nameView2.setLayoutParams(paramsTextView);

    }

    /**
     * Swaps the focused child with the last drawing slot. Example: with 4 children and
     * focusedIndex 1, slot 1 returns 3 and slot 3 returns 1, giving the order 0, 3, 2, 1, so the
     * focused child is drawn last. When focusedIndex is -1, every slot maps to itself.
     */
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // Detecting focused item, then move it to the right most child position.
        if (focusedIndex < 0) {
            return i;
        } else if (i == childCount - 1) {
            return (focusedIndex <= i) ? focusedIndex : i;
        } else if (i == focusedIndex) {
            return childCount - 1;
        }
        return i;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // onDraw runs before the children are dispatched in the same draw pass, so the index is
        // current when getChildDrawingOrder is queried.
        focusedIndex = indexOfChild(getFocusedChild());
        super.onDraw(canvas);
    }

    /**
     * Only nameView follows the selected state. With a keyword set, the current name text is
     * flattened to a plain string and highlighted again, so the spans survive the selection
     * change.
     */
    @Override
    public void setSelected(boolean enable) {
        super.setSelected(enable);

        nameView.setSelected(enable);
        if (keyword != null) {

            int hightlighColor =  context.getResources().getColor(R.color.yellow_highligh);
            if (enable) {
                hightlighColor = context.getResources().getColor(R.color.yellow_highligh);
            }

            SpannableString s = CommonUtils.highlightMatches(hightlighColor, nameView.getText().toString(), keyword);
            Logger.debug(tag,"//20210126 搜尋字樣highligh setNameText :"+s);
            nameView.setText(s);
        }
    }

    /**
     * Resets the payment tags, the status tag and the removed overlay, but leaves the history
     * progress, the more view and the name untouched. Callers reset those separately.
     */
    public void clearTags() {
        payTagView.setVisibility(GONE);
        payTagView2.setVisibility(GONE);

        payTagView.setText("");
        payTagView2.setText("");

        statusTagView.setVisibility(GONE);
        statusTagView.setText("");
        imageLayout.setBackgroundColor(Color.TRANSPARENT);
        removedTagView.setVisibility(GONE);
    }

    @Override
    public boolean hasOverlappingRendering() {
        return false;
    }

    /**
     * Storing the keyword first lets later setSelected calls rebuild the same highlight; both name
     * views receive the spanned text.
     */
    public void setHighlightText(String name, String searchChar) {
        this.keyword = searchChar;

        SpannableString s = CommonUtils.highlightMatches(context.getResources().getColor(R.color.yellow_highligh), name, searchChar);
        Logger.debug(tag,"//20210126 搜尋字樣highligh setNameText :"+s);
        nameView.setText(s);
        nameView2.setText(s);
    }

}
