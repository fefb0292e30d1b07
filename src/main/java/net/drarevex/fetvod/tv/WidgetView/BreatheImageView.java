/*
 * Draws a filled circle behind a centered bitmap and pulses the circle's color while focused.
 * Gaining focus sets animating and starts a repeating ValueAnimator, and its BreatheColorListener
 * updates currentColor and invalidates. onDraw paints the circle first, in currentColor when
 * animating or brightColor otherwise, then scales the stored BitmapDrawable into a fixed square
 * over it. onMeasure sizes the view from circleSize, and onLayout computes the center and the
 * square that both draw steps use. setBlnColors and setBlnPeriod replace the palette and the cycle
 * length.
 */
package net.drarevex.fetvod.tv.WidgetView;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.R;

public class BreatheImageView extends ImageView {
    Context context;
    /**
     * Set only through setImageDrawable; drawBitmap expects a BitmapDrawable or null.
     */
    Drawable drawable;
    String tag = BreatheImageView.class.getName();
    final ArgbEvaluator colorEvaluator = new ArgbEvaluator();
    private ValueAnimator animator = null;

    /**
     * Color resource ids that the listener resolves and blends.
     */
    final List<Integer> colors = new ArrayList<>();

    private final Paint bitmapPaint = new Paint();
    private final Paint circlePaint = new Paint();


    int currentColor;
    /**
     * init replaces this with 1500 before any animation can start.
     */
    private int period = 2000;
    /**
     * Color resource for the circle whenever animating is false.
     */
    private int brightColor = R.color.search_opaque_bright;

    private Bitmap cachedBitmap = null;
    private Bitmap scaledBitmap = null;
    private Bitmap tempBitmap = null;
    private Rect destRect = null;

    private int centerX = 0;
    private int centerY = 0;

    /**
     * Circle diameter and measured size; init loads it from a dimension resource.
     */
    private int circleSize = 140;
    /**
     * Side in pixels of the square the bitmap is drawn into.
     */
    private int defaultSize = 52;
    /**
     * Chooses between currentColor and brightColor in onDraw.
     */
    private boolean animating = false;

    float scale = 1.0f;

    public BreatheImageView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public BreatheImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public BreatheImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void initColors() {
        colors.add(R.color.BreatheColor1);
        colors.add(R.color.BreatheColor2);
        colors.add(R.color.BreatheColor1);

        // The circle starts in brightColor rather than the first breathing color.
        currentColor = ContextCompat.getColor(getContext(), brightColor);
    }

    /**
     * Scales origin to newWidth by newHeight with filtering; e.g. 100 by 50 to 52 by 52 uses
     * factors 0.52 and 1.04.
     */
    public static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = ((float) newWidth / width);
        float scaleHeight = ((float) newHeight / height);
        matrix.postScale(scaleWidth, scaleHeight);
        return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
    }

    private void initPaints() {

        //bitmap
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFlags(Paint.FILTER_BITMAP_FLAG);

        //circle
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);

    }

    private void init() {
        // The dimension comes back in pixels, and the cast drops any fraction.
        circleSize = (int) context.getResources().getDimension(R.dimen.searchBtn_width_hight);

        initColors();

        //紀錄畫筆
        initPaints();

        // One pass through the colors takes 1.5 seconds.
        setBlnPeriod(1500);
    }

    /**
     * currentColor returns to the first list color, though drawCircle uses brightColor once
     * animating is false.
     */
    private void stopAnimation() {
        //紀錄初始顏色
        currentColor = ContextCompat.getColor(getContext(), colors.get(0));
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    /**
     * Builds a fresh animator from 0 to (count - 1) * 10 over period ms, restarting without end;
     * three colors give 0 to 20.
     */
    private void startAnimation() {
        final int colorsCount = colors.size();

        //動畫長度 = (colorCount-1)*10
        animator = ValueAnimator.ofInt(0, (colorsCount - 1) * 10);

        //週期
        animator.setDuration(period);

        //無限循環
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setInterpolator(new LinearInterpolator());

        //getAnimatedValue來判定
        animator.addUpdateListener(updateListener);

        animator.start();
    }

    private ValueAnimator.AnimatorUpdateListener updateListener = new BreatheColorListener(this);

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The circle is drawn before the bitmap so the image sits on top of it.
        super.onDraw(canvas);
        drawCircle(canvas, !animating);
        drawBitmap(canvas, true);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            startBreathing();
        } else {
            stopBreathing();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        centerX = (getWidth() + getPaddingLeft() - getPaddingRight()) / 2;
        centerY = (getHeight() + getPaddingTop() - getPaddingBottom()) / 2;

        // A defaultSize square around the padded center; e.g. center (70, 70) gives left and top
        // 44 and right and bottom 96.
        destRect = new Rect(centerX - (defaultSize / 2), centerY - (defaultSize / 2), centerX + (defaultSize / 2), centerY + (defaultSize / 2));

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces the size super chose. AT_MOST caps circleSize at the offered size, and any
        // other mode uses circleSize even when an exact size is given.
        setMeasuredDimension(measureSize(circleSize, widthMeasureSpec), measureSize(circleSize, heightMeasureSpec));
    }

    public void setBlnColors(List<Integer> colors) {
        // Null or empty lists are ignored, so the list keeps at least one color for the listener
        // to index.
        if (colors != null && !colors.isEmpty()) {
            this.colors.clear();
            this.colors.addAll(colors);
            currentColor = ContextCompat.getColor(getContext(), this.colors.get(0));
        }
    }

    public void setBlnPeriod(int period) {
        // Negative periods fall back to 1000 ms; zero is kept as given.
        if (period < 0) {
            this.period = 1000;
        } else {
            this.period = period;
        }
    }

    /**
     * Keeps the drawable only in this field and does not pass it to ImageView; drawBitmap paints
     * it instead.
     */
    @Override
    public void setImageDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    /**
     * Changes circleSize without requesting layout, so it applies at the next measure.
     */
    protected void setSize(int size) {
        circleSize = size;
    }

    /**
     * The flag is set before the animator starts, so the next draw already uses currentColor.
     */
    private void startBreathing() {
        animating = true;
        startAnimation();
    }

    public void stopBreathing() {
        animating = false;
        stopAnimation();
    }

    private void drawBitmap(Canvas canvas, boolean unfocused) {

        BitmapDrawable bDrawable;
        Bitmap bitmap;
        // A drawable that is not a BitmapDrawable throws ClassCastException here; null skips
        // drawing.
        bDrawable = (BitmapDrawable) drawable;
        Rect mRect = new Rect();
        mRect.left = 0;
        mRect.top = 0;
        mRect.bottom = getHeight();
        // The source rect starts at the view's own size and takes the bitmap's bounds below.
        mRect.right = getWidth();
        if (bDrawable != null) {
            bitmap = bDrawable.getBitmap();
            // The source rect becomes the whole bitmap, which is then scaled in full into
            // destRect.
            mRect.right = bitmap.getWidth();
            mRect.bottom = bitmap.getHeight();
            // On devices that are not TV, the canvas is halved around the view center, so the 52
            // px square shows as 26 px; the circle was already drawn and keeps its size.
            if (!AppController.getInstance().isTvDevice()) {
                canvas.scale(0.5f, 0.5f, getWidth() / 2, getHeight() / 2);
            }
            if (bDrawable != null) {
                canvas.drawBitmap(bitmap, mRect, destRect, bitmapPaint);
            }
        }
    }

    /**
     * AT_MOST takes the smaller of defaultSize and the offered size, e.g. 140 and 100 give 100;
     * EXACTLY and UNSPECIFIED both return defaultSize.
     */
    public int measureSize(int defaultSize, int measureSpec) {
        int result;

        int mode = View.MeasureSpec.getMode(measureSpec);
        int size = View.MeasureSpec.getSize(measureSpec);

        if (mode == View.MeasureSpec.AT_MOST) {
            result = Math.min(defaultSize, size);
        } else {
            result = defaultSize;
        }

        return result;
    }

    /**
     * The radius is circleSize / 2 in integer division, so a size of 141 draws radius 70.
     */
    @SuppressLint("ResourceType")
    private void drawCircle(Canvas canvas, boolean unfocused) {
        if (circlePaint == null)
            return;
        if (unfocused) {
            circlePaint.setColor(ContextCompat.getColor(getContext(), brightColor));
        } else {
            circlePaint.setColor(currentColor);
        }

        canvas.drawCircle(centerX, centerY, circleSize / 2, circlePaint);
    }

}
