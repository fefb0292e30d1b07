/*
 * Draws its own text label in a color that breathes while the view has focus. Gaining focus starts
 * a repeating ValueAnimator, and its BreathTextColorListener writes currentColor and invalidates;
 * onDraw paints the cached text in that color. Losing focus cancels the animator, and the label is
 * then drawn in the fixed focusedColor resource. Both focus changes also play CommonUtils scale
 * animations. onLayout has to run before the label can draw, since it sets the center and creates
 * the Rect that drawLabel measures into.
 */
package net.drarevex.fetvod.tv.WidgetView;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

public class BreathTextView extends TextView {
    Context context;
    String tag = BreathTextView.class.getName();
    /**
     * Shared with BreathTextColorListener, which blends two color ints through it on every tick.
     */
    final ArgbEvaluator colorEvaluator = new ArgbEvaluator();
    private ValueAnimator animator = null;
    private boolean unfocused = false;

    /**
     * Holds color resource ids, not color ints; the listener resolves them through ContextCompat
     * on each tick.
     */
    final List<Integer> colors = new ArrayList<>();


    private final Paint textPaint = new Paint();
    private final Paint fillPaint = new Paint();

    /**
     * A color resource id used for the label whenever the view is unfocused.
     */
    private int focusedColor = R.color.white;


    /**
     * The resolved ARGB color that the listener writes and drawTextColored uses while focused.
     */
    int currentColor;
    /**
     * Milliseconds for one pass through the color list.
     */
    private int period = 2000;


    private int sweepAngle = 360;
    private int totalAngle = 360;
    /**
     * Side of the square Rect built in onLayout, before getTextBounds overwrites it with measured
     * text bounds.
     */
    private int circleSize = 52;

    private int centerX = 0;
    private int centerY = 0;

    private Rect textBounds = null;

    /**
     * The label drawLabel draws, instead of reading getText() on each frame.
     */
    String text;


    public BreathTextView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public BreathTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public BreathTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void initColors() {
        colors.add(R.color.BreatheColor1);
        colors.add(R.color.BreatheColor2);
        // The first color is repeated last, so with RESTART the end of one cycle matches the start
        // of the next, looping 1, 2, 1.
        colors.add(R.color.BreatheColor1);

        currentColor = ContextCompat.getColor(getContext(), colors.get(0));
    }

    private void initPaints() {

        textPaint.setAntiAlias(true);
        textPaint.setFlags(Paint.FILTER_BITMAP_FLAG);

        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);

        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Under AT_MOST returns the smaller of defaultSize and the spec size, e.g. 52 and 40 give 40;
     * any other mode returns defaultSize, so EXACTLY 100 gives 52.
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

    @SuppressLint("ResourceAsColor")
    private void init() {

        // init runs after the TextView constructor has applied any XML text, so the text cached
        // below is that text; later setText calls do not change what onDraw paints.
        initColors();
        //紀錄畫筆
        initPaints();

        //快取文字
        text = getText().toString();

    }

    /**
     * Resets currentColor to the first list color and cancels the animator; the null check lets
     * detach call this even if no animation was started.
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
     * Animates an int from 0 to (count - 1) * 10, so three colors run 0 to 20 over period ms,
     * restarting without end.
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
        // Linear timing gives every blend step an equal share of the period.
        animator.setInterpolator(new LinearInterpolator());

        //getAnimatedValue來判定
        animator.addUpdateListener(updateListener);

        animator.start();
    }


    /**
     * A field initializer, so the listener exists before the constructor bodies call init and
     * before any focus change starts an animation.
     */
    private ValueAnimator.AnimatorUpdateListener updateListener = new BreathTextColorListener(this);

    @SuppressLint("ResourceType")
    private void drawTextColored(final Canvas canvas, boolean unfocused) {
        if (fillPaint == null)
            return;
        // Unfocused uses the fixed focusedColor resource; focused uses the animated currentColor.
        if (unfocused) {
            fillPaint.setColor(ContextCompat.getColor(getContext(), focusedColor));
        } else {
            fillPaint.setColor(currentColor);
        }
        drawLabel(canvas, fillPaint);
    }

    private void drawLabel(Canvas canvas, Paint paint) {
        try {
            paint.setTextSize(getTextSize());
            // Overwrites textBounds with the measured text bounds; if onLayout has not yet created
            // textBounds, the NullPointerException is caught below and nothing is drawn.
            paint.getTextBounds(text, 0, text.length(), textBounds);

            int xPos;
            int yPos;
            //置中 Gravity
            if (getGravity() == Gravity.CENTER) {
                xPos = centerX - Math.abs(textBounds.width()) / 2;
                yPos = centerY + Math.abs(textBounds.height()) / 2;
            } else {
                xPos = 0 + getPaddingLeft();
                // Otherwise the baseline sits one text height below the top padding, starting at
                // the left padding.
                yPos = Math.abs(textBounds.height()) + getPaddingTop();
            }
            Logger.debug(tag, "onLayout: xPos:" + xPos + " , yPos:" + yPos + "\n" +
                    ",mFunRect.height():" + textBounds.height() + " getGravity():" + getGravity());
            canvas.drawText(text, xPos, yPos, paint);
        } catch (NullPointerException e) {
        }


    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    /**
     * TextView's own onDraw is not called, so drawTextColored replaces the usual text rendering.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        drawTextColored(canvas, unfocused);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Each focus gain builds a new animator; the previous one was cancelled and dropped when
        // focus was lost.
        if (gainFocus) {
            unfocused = false;
            //獲得焦點時呼叫
            startAnimation();
            CommonUtils.playScaleSmallAnimation(getContext(), this);
        } else {
            unfocused = true;
            //失去焦點時呼叫
            stopAnimation();
            CommonUtils.playScaleBigAnimation(getContext(), this);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Center of the padded area; e.g. width 200 with 20 left and 0 right padding gives 110.
        centerX = (getWidth() + getPaddingLeft() - getPaddingRight()) / 2;
        centerY = (getHeight() + getPaddingTop() - getPaddingBottom()) / 2;

        // drawLabel replaces these coordinates with measured text bounds, so here this mainly
        // makes sure the Rect exists.
        textBounds = new Rect(centerX - (circleSize / 2), centerY - (circleSize / 2), centerX + (circleSize / 2), centerY + (circleSize / 2));
    }

}
