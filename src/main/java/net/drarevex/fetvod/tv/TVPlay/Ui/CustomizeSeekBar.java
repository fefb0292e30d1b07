/*
 * A SeekBar that draws its own track through the inner ProgressDrawable: a white background, a
 * grey secondary bar, a gradient-filled progress bar and yellow ticks at given fractions of the
 * width. initDrawable registers the bar as its own change listener and forwards each event to the
 * listener given to setProgressChangeListener. The fields position and secondaryPosition mirror
 * the progress values that draw reads. Each constructor stores the context before calling
 * initDrawable so that dpToPx can reach the display metrics.
 */
package net.drarevex.fetvod.tv.TVPlay.Ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

public class CustomizeSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener, View.OnFocusChangeListener{
    String simpleName = CustomizeSeekBar.class.getSimpleName();

    /**
     * The color strings are parsed by Color.parseColor when a ProgressDrawable is built; in the
     * eight-digit forms the first pair is alpha.
     */
    private final String primaryColor = "#00a0fc";
    private final String primaryTranslucentColor = "#aa00a0fc";//透明的
    private final String primaryHalfColor = "#8000a0fc";//半透明
    private final String accentColor = "#ffcd01";//黃
    private final String whiteColor = "#ffffff";//白
    private final String greyColor = "#b0b0b0";//灰色

    private final int trackRadiusDp = 2;//背景的圓角
    private final int strokeDp = 2;
    private final int tickWidthDp = 6;//充電點寬度
    private int position;
    private int secondaryPosition;
    /**
     * Tick positions as fractions of the track width; drawing stops at the first value of 1 or
     * more.
     */
    private float[] sectionPercentage;//充電點拜訪所在位置

    private boolean sectionVisible = true;
    private Context context;
    private OnSeekBarChangeListener progressChangeListener;


    /**
     * Returns -1 when there is no context. Otherwise it rounds to the nearest pixel: 2 dp at
     * density 1.5 gives 3.5, which truncates to 3.
     */
    private int dpToPx(int dp){
        if(context == null){
            return -1;
        }
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public int getSecondaryPosition() {
        return secondaryPosition;
    }

    @Override
    public void onProgressChanged(SeekBar seek, int progress, boolean fromUser) {
        // Keeps the drawn progress in step with the bar's own progress, including changes made by
        // the user.
        this.position = progress;
        this.secondaryPosition = getSecondaryPosition();
        if (progressChangeListener != null) {
            progressChangeListener.onProgressChanged(seek, progress, fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (progressChangeListener != null) {
            progressChangeListener.onStartTrackingTouch(seekBar);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (progressChangeListener != null) {
            progressChangeListener.onStopTrackingTouch(seekBar);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

    /**
     * The field is set directly and invalidate is called so the track redraws even when
     * setProgress sees no change.
     */
    public void setPosition(int value) {
        this.position = value;
        setProgress(value);
        invalidate();
    }

    public void setProgressChangeListener(OnSeekBarChangeListener listener) {
        progressChangeListener = listener;
    }

    public void setProgressColor(int primaryColor) {
    }

    public void setSecondaryPosition(int secondaryPosition) {
        this.secondaryPosition = secondaryPosition;
        setSecondaryProgress(secondaryPosition);
    }

    /**
     * The array is read at the next draw; nothing here triggers a redraw.
     */
    public void setSectionPercentage(float[] sectionPercentage) {
        this.sectionPercentage = sectionPercentage;
    }

    public void setSectionVisible(boolean visible){
        this.sectionVisible = visible;
    }

    /**
     * Any listener set earlier with setOnSeekBarChangeListener is replaced, so outside code hears
     * events only through setProgressChangeListener.
     */
    public void initDrawable() {
        ProgressDrawable progressDrawable = new ProgressDrawable();
        setProgressDrawable(progressDrawable);
        position = 1;
        setOnSeekBarChangeListener(this);
    }

    /**
     * The three colors become the gradient stops of the progress fill only; the white background
     * and grey secondary bar keep their fixed colors.
     */
    public void setGradientColors(int progressColor, int secondaryColor, int backgroundColor) {
        ProgressDrawable progressDrawable = new ProgressDrawable(progressColor, secondaryColor, backgroundColor);
        setProgressDrawable(progressDrawable);
    }

    public CustomizeSeekBar(Context context) {
        super(context);
        this.context = context;
        initDrawable();
    }

    public CustomizeSeekBar(Context context, AttributeSet paramAttributeSet) {
        super(context, paramAttributeSet);
        this.context = context;
        initDrawable();
    }

    public CustomizeSeekBar(Context context, AttributeSet paramAttributeSet, int paramInt) {
        super(context, paramAttributeSet, paramInt);
        this.context = context;
        initDrawable();
    }

    /**
     * Paints every layer of the bar inside the bounds SeekBar gives it, reading position,
     * secondaryPosition and the tick fractions from the outer view on each draw.
     */
    public class ProgressDrawable extends Drawable{
        LinearGradient gradient;

        private RectF trackRect;

        private Paint fillPaint;
        private Paint strokePaint;

        private int primaryColor;
        private int primaryTranslucentColor;
        private int primaryHalfColor;
        private int accentColor;
        private int greyColor;
        private int whiteColor;
        /**
         * Stop colors and offsets reused on every draw; draw rewrites all three entries each time.
         */
        private int[] gradientColors = new int[3];
        private float[] gradientPositions = new float[3];

        private void initPaints(){
            fillPaint = new Paint();
            strokePaint = new Paint();
            trackRect = new RectF();
        }

        public ProgressDrawable() {
            super();
            primaryColor = Color.parseColor(CustomizeSeekBar.this.primaryColor);
            primaryTranslucentColor = Color.parseColor(CustomizeSeekBar.this.primaryTranslucentColor);
            primaryHalfColor = Color.parseColor(CustomizeSeekBar.this.primaryHalfColor);
            accentColor = Color.parseColor(CustomizeSeekBar.this.accentColor);
            greyColor = Color.parseColor(CustomizeSeekBar.this.greyColor);
            whiteColor = Color.parseColor(CustomizeSeekBar.this.whiteColor);

            initPaints();
        }

        public ProgressDrawable(int primaryColor,int primaryTranslucentColor,
                                int primaryHalfColor) {
            super();
            this.primaryColor = primaryColor;
            this.primaryTranslucentColor = primaryTranslucentColor;
            this.primaryHalfColor = primaryHalfColor;

            accentColor = Color.parseColor(CustomizeSeekBar.this.accentColor);
            greyColor = Color.parseColor(CustomizeSeekBar.this.greyColor);
            whiteColor = Color.parseColor(CustomizeSeekBar.this.whiteColor);

            initPaints();
        }

        @Override
        public void draw(Canvas canvas) {
            try{
                Rect rect = getBounds();
                gradientColors[0] = primaryColor;
                gradientPositions[0] = 0;
                gradientColors[1] = primaryTranslucentColor;
                gradientPositions[1] = 0.5f;
                gradientColors[2] = primaryHalfColor;
                gradientPositions[2] = 1;
                // Progress as a fraction of getMax; for example position 30 with max 120 gives
                // 0.25 of the track width.
                float progression = (float) position / (float) getMax();
                float secondary = (float) secondaryPosition / (float) getMax();
                // The gradient runs from 0 to the end of the filled part, so its three stops
                // stretch across that fill; MIRROR repeats it in reverse beyond that point.
                gradient = new LinearGradient(0, 0, rect.width() * progression, rect.height(), gradientColors, gradientPositions, Shader.TileMode.MIRROR);

                fillPaint.setShader(gradient);
                fillPaint.setStrokeCap(Paint.Cap.ROUND);
                fillPaint.setAntiAlias(true);

                strokePaint.setStrokeCap(Paint.Cap.ROUND);
                strokePaint.setAntiAlias(true);

                // The track is 2 × radius tall and centered vertically in the bounds, and its
                // corners use the same radius.
                float radius = dpToPx(trackRadiusDp);
                float centerY = rect.centerY();

                //背景
                strokePaint.setColor(whiteColor);
                // Layers are drawn from back to front, with the background first, then the
                // secondary bar, then the progress bar, then the ticks, so each later layer covers
                // the earlier ones.
                trackRect.set(0, centerY-radius, rect.width(), centerY+radius);
                canvas.drawRoundRect(trackRect, radius, radius, strokePaint);

                //第二進度
                strokePaint.setColor(greyColor);
                trackRect.set(0, centerY-radius, rect.width() * secondary, centerY+radius);
                canvas.drawRoundRect(trackRect, radius, radius, strokePaint);

                //填充部分
                //progress bar
                trackRect.set(0,centerY-radius,rect.width()*progression, centerY+radius);
                canvas.drawRoundRect(trackRect, radius, radius, fillPaint);

                if (sectionVisible) {
                    int top = (int)(centerY-radius);
                    int bottom = (int)(centerY+radius);

                    final int tickWidth = dpToPx(tickWidthDp);

                    int scPercentage = 0;
                    if (sectionPercentage != null) {
                        scPercentage = sectionPercentage.length;
                    }
                    for (int i=0; i < scPercentage ; i++) {
                        // Ticks after the first value of 1 or more are not drawn.
                        if (sectionPercentage[i]>=1){
                            break;
                        }
                        // The shader is removed so the ticks are drawn in flat accent color; the
                        // next draw sets the gradient on fillPaint again.
                        fillPaint.setShader(null);
                        fillPaint.setColor(accentColor);

                        float left;
                        // Each tick starts at its fraction of the width and extends tickWidth
                        // pixels to the right.
                        left = rect.width() * sectionPercentage[i];
                        canvas.drawRect(left, top, left + tickWidth, bottom, fillPaint);
                    }
                }
            }
            catch (Exception ex) {
                // Any exception is logged, and that frame keeps only the layers drawn before the
                // failure.
                Logger.error(simpleName, "" + CommonUtils.formatStackTrace(ex));
            }
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }

        @Override
        public int getAlpha() {
            // Alpha and the color filter apply only to fillPaint, so the background and secondary
            // bars are not affected.
            return fillPaint.getAlpha();
        }

        @Override
        public void setAlpha(int alpha) {
            fillPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            fillPaint.setColorFilter(cf);
        }
    }
}
