/*
 * A content card that stacks a poster image with name labels, a description, status and payment
 * tag badges, a watch-history bar with a play button, a "more" marker and a removed overlay.
 * initView inflates one of two layouts depending on whether AppController reports a TV device,
 * caches every child and hides the optional ones; callers then show them through the setters, and
 * clearTags resets tags and the overlay before a card is reused. The card also reorders child
 * drawing: onDraw records the focused child's index, and getChildDrawingOrder uses it during the
 * child drawing that follows so that child is drawn last.
 */
package net.drarevex.fetvod.tv.CardView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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

import net.drarevex.fetvod.tv.AppAttrs;
import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.Object.TagTextView;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.Logger;

public class DramaCardView extends BaseCardView {
    TextView statusTagRemoved;
    RelativeLayout moreLayout;
    TextView nameView;
    TextView nameView2;
    TextView description;
    public ImageView imageView;
    TextView shelvesView;
    ProgressBar historyProgress;
    RelativeLayout historyPlayBtn;
    TagTextView statusTagView;
    TagTextView payTagView;
    TagTextView payTagView2;
    RelativeLayout imageLayout;
    String tag = DramaCardView.class.getSimpleName();
    /**
     * Index of the focused child as of the last onDraw, or -1 when none is focused; it starts at
     * 0, so before the first onDraw child 0 is drawn last.
     */
    private int focusedChildIndex = 0;
    Context context;

    public DramaCardView(Context context) {
        this(context, null);
    }

    public DramaCardView(Context context, int styleResId) {
        super(new ContextThemeWrapper(context, styleResId), null, 0);
        initView(styleResId);
        this.context = context;
        // Without this flag the framework never calls getChildDrawingOrder, and the focused child
        // would not be raised.
        setChildrenDrawingOrderEnabled(true);


    }

    public DramaCardView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.imageCardViewStyle);

    }

    public DramaCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(wrapContext(context, attrs, defStyleAttr), attrs, defStyleAttr);
        initView(resolveStyle(context, attrs, defStyleAttr));
        this.context = context;
        setChildrenDrawingOrderEnabled(true);
    }

    private void initView(int styleResId) {
        setFocusable(false);
        setFocusableInTouchMode(false);
        setCardType(0);
        setBackgroundResource(R.color.Transparent);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = null;
        // Both layouts must define every id looked up below, because each lookup result is used
        // without a null check.
        if (AppController.getInstance().isTvDevice()) {
            view = inflater.inflate(R.layout.cardview_drama_720, this);
        } else {
            view = inflater.inflate(R.layout.cardview_drama, this);
        }

        nameView = (TextView) view.findViewById(R.id.nameView);
        nameView2 = (TextView) view.findViewById(R.id.nameView2);
        nameView2.setVisibility(View.GONE);
        description = (TextView) view.findViewById(R.id.description);
        imageView = (ImageView) view.findViewById(R.id.imageView);
        moreLayout = (RelativeLayout) view.findViewById(R.id.moreLayout);
        shelvesView = (TextView) view.findViewById(R.id.shelvesView);
        statusTagView = (TagTextView) view.findViewById(R.id.statusTagView);

        payTagView = (TagTextView) view.findViewById(R.id.payTagView);
        payTagView.setVisibility(View.GONE);

        payTagView2 = (TagTextView) view.findViewById(R.id.payTagView2);
        payTagView2.setVisibility(View.GONE);

        historyProgress = (ProgressBar) view.findViewById(R.id.historyProgress);
        historyProgress.setVisibility(View.GONE);

        historyPlayBtn = (RelativeLayout) view.findViewById(R.id.historyPlayBtn);
        historyPlayBtn.setVisibility(View.GONE);

        statusTagRemoved = (TextView) view.findViewById(R.id.statustag_removed);
        imageLayout = view.findViewById(R.id.imageLayout);

    }

    /**
     * Hides both payment tags, the status tag and the removed label, empties their text and clears
     * the dark tint on the image layout; the history bar, the more marker and the second name
     * label keep their current state.
     */
    public void clearTags() {
        payTagView.setVisibility(View.GONE);
        payTagView2.setVisibility(View.GONE);
        payTagView.setText("");
        payTagView2.setText("");
        statusTagView.setVisibility(View.GONE);
        statusTagView.setText("");
        imageLayout.setBackgroundColor(Color.TRANSPARENT);
        statusTagRemoved.setVisibility(View.GONE);
    }

    public void setStatusDate(int status, String date) {
        statusTagView.setStatusDate(status, date);
        statusTagView.setVisibility(View.VISIBLE);
    }

    /**
     * Type 0 always fills the first payment tag. Any other type fills the second tag unless the
     * first already reports the same statusType: for example, after the first tag is set to 2, a
     * call with type 1 and statusType 2 only logs an error, and the second tag stays as it was.
     */
    public void setPaymentTagView(int type, int statusType) {
        if (type == 0) {
            payTagView.setPayType(statusType);
            payTagView.setVisibility(View.VISIBLE);
        } else if (payTagView.getType() != statusType) {
            payTagView2.setPayType(statusType);
            payTagView2.setVisibility(View.VISIBLE);
        } else {
            Logger.error(tag, "setPaymentTagView error: paymentTagView Type == paymentTagView2 Type !!");
        }
    }

    public void hideHistoryProgress() {
        historyProgress.setVisibility(View.GONE);
        historyPlayBtn.setVisibility(View.GONE);
    }

    public void showRemovedOverlay() {
        statusTagRemoved.setVisibility(View.VISIBLE);
        // Alpha 100 out of 255 puts a partly see-through black tint over the image layout;
        // clearTags makes it transparent again.
        imageLayout.setBackgroundColor(Color.argb(100, 0, 0, 0));
    }

    // Draws the focused child last so it stays on top
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // -1 means no child has focus, because indexOfChild returns -1 for a null focused child,
        // and children are then drawn in their natural order.
        if (this.focusedChildIndex < 0) {
            return i;
        }
        // The focused index and the last slot trade places. With four children and child 1
        // focused, slots 0 to 3 return 0, 3, 2, 1, so child 1 is drawn last. An index past the
        // last slot leaves the order unchanged.
        int highestPos = childCount - 1;
        if (i == highestPos) {
            return this.focusedChildIndex > i ? i : this.focusedChildIndex;
        } else {
            if (i == this.focusedChildIndex) {
                return highestPos;
            }
            return i;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        this.focusedChildIndex = indexOfChild(getFocusedChild());
        super.onDraw(canvas);
    }

    public void setAllDrama(String allDrama) {
        statusTagView.setAllDrama(allDrama);
        statusTagView.setVisibility(View.VISIBLE);
    }

    public void setDescription(String text) {
        description.setText(text);
    }

    /**
     * The value is applied as the bar's current progress, and the play button is shown together
     * with the bar; hideHistoryProgress hides both.
     */
    public void setHistoryProgress(int maxProgress) {
        historyProgress.setVisibility(View.VISIBLE);
        historyProgress.setProgress(maxProgress);
        historyPlayBtn.setVisibility(View.VISIBLE);
    }

    public void setImage(int resId) {
        imageView.setImageDrawable(ContextCompat.getDrawable(getContext(), resId));
    }

    public void setMoreView(boolean flag) {
        moreLayout.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    public void setNameText(String name) {
        // Both labels receive the text, so setNameText2Show can switch the second label on later
        // without setting it again.
        nameView.setText(name);
        nameView2.setText(name);
    }

    public void setNameText2Show(boolean flag) {
        nameView2.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE as it is.
     */
    public void setShelvesViewViesible(int visibility) {
        shelvesView.setVisibility(visibility);
    }

    public void setStatusTagView(int soon) {
        statusTagView.setStatusType(soon);
        statusTagView.setVisibility(View.VISIBLE);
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
        int theme = attrs == null ? 0 : attrs.getStyleAttribute();
        if (theme == 0) {
            TypedArray a = context.obtainStyledAttributes(AppAttrs.LeanbackStyleable.LeanbackTheme);
            theme = a.getResourceId(30, 0);
            a.recycle();
        }
        return theme;
    }

    /**
     * FIT_XY stretches the image to exactly drawSize by h regardless of its aspect ratio, and the
     * name label is given the same width so it lines up with the image.
     */
    public void setImageSize(int drawSize, int h) {
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();

        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        layoutParams.width = drawSize;
        layoutParams.height = h;

        imageView.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams layoutParams2 = nameView.getLayoutParams();
        layoutParams2.width = drawSize;
        nameView.setLayoutParams(layoutParams2);

        // nameView2 receives the very same LayoutParams instance as nameView, so both labels share
        // one width, and a later change to that object affects both.
        nameView2.setLayoutParams(layoutParams2);
    }
}
