/*
 * A single-line label that scrolls its own text by moving the view's scroll position on a timer,
 * rather than relying on the platform marquee. start() measures the text and posts the view itself
 * as a Runnable. Each run() shifts the scroll offset by scrollStep pixels, wraps around at the
 * edge and posts itself again after scrollDelay milliseconds. This repeats until stop() sets
 * paused and removes the pending callback, with scrollOffset, textWidth and paused as the state
 * shared between these calls.
 */
package net.drarevex.fetvod.tv.TVDetial.Adapter.TrailerTool;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.Logger;

/**
 * 跑馬燈字幕
 */
public class TextViewTrailer extends TextView implements Runnable {
    String tag = TextViewTrailer.class.getSimpleName();
    //自定義尺寸
    int horizontalWidth = 25;
    int titleHeight = 165;
    int left = 0;
    int top = 0;
    int right = 0;
    int bottom = 0;


    /**
     * Checked first in run(); once true, a run() already dequeued returns without posting again,
     * which ends the loop.
     */
    private volatile boolean paused = false;
    private int textWidth = 0;
    private boolean selected = false;

    private int scrollStep = 1;
    private int scrollDelay = 25;//每格移動時間
    private int scrollOffset = 0;

    private ScrollDirection direction = ScrollDirection.RIGHT;//字幕跑馬燈方向


    public TextViewTrailer(Context context) {
        super(context);
        init(context);
    }

    public TextViewTrailer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TextViewTrailer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        horizontalWidth = context.getResources().getDimensionPixelSize(R.dimen.horizontal_width);
        titleHeight = context.getResources().getDimensionPixelSize(R.dimen.title_height);
        // Single line with marquee ellipsis keeps the text on one row, so the width measured in
        // getTextWidth is the full scroll length.
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setSingleLine(true);
    }

    //啟動
    private void startScroll() {
        paused = false;
        // Removing any pending run before posting keeps one step loop alive; calling start() twice
        // would otherwise run two loops and double the speed.
        removeCallbacks(this);
        post(this);
    }

    //中止
    private void stopScroll() {
        paused = true;
        removeCallbacks(this);
    }

    //取的字幕長度
    private void getTextWidth() {
        // Measured with the current paint and text, so after setText the width is stale until
        // start() is called again.
        textWidth = (int) getPaint().measureText(getText().toString());
    }

    //開始
    public void start() {
        getTextWidth();
        startScroll();
    }

    //重制移動點
    protected void resetScroll() {
        if (direction == ScrollDirection.RIGHT) {
            // With scrollX at minus the view width the text starts just beyond the right edge, and
            // growing offsets move it leftwards; LEFT starts with the text just beyond the left
            // edge instead.
            scrollOffset = -getWidth();
        } else {
            scrollOffset = textWidth;
        }
        scrollTo(scrollOffset, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Logger.debug(tag,"20191104 isChanged:"+changed+" left:"+l+" top:"+t+" right:"+r+" bottom:"+b);
        // the stored bounds are passed on instead of the given ones
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void setSelected(boolean selected) {
        isSelected();
        super.setSelected(selected);
    }

    // moves one step, restarts at the edge and schedules the next step
    @Override
    public void run() {
        if (paused)
            return;
        if (direction == ScrollDirection.RIGHT) {
            scrollOffset += scrollStep;
        } else {
            scrollOffset -= scrollStep;
        }
        scrollTo(scrollOffset, 0);
        // Example for RIGHT with width 300, textWidth 500, step 1 and delay 25: the first pass
        // goes from 0 to 500 (about 12.5 s) because start() does not reset, then each later pass
        // runs from -300 to 500, 800 steps or about 20 s.
        if ((direction == ScrollDirection.RIGHT && getScrollX() >= textWidth) || (direction == ScrollDirection.LEFT && getScrollX() <= -getWidth())) {
            resetScroll();
        }
        // Posted again even on the step that resets, so the loop ends only through paused or
        // removeCallbacks.
        postDelayed(this, scrollDelay);
    }

    //停止
    public void stop() {
        stopScroll();
    }

    public enum ScrollDirection {//方向列舉
        LEFT, RIGHT
    }


}
