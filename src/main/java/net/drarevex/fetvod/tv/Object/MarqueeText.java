/*
 * A TextView that always reports itself as focused and ignores window focus changes. TextView runs
 * marquee scrolling only for a focused view, so the marquee keeps moving without real focus.
 */
package net.drarevex.fetvod.tv.Object;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeText extends TextView {
    public MarqueeText(Context context) {
        super(context);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @Override
    public boolean isFocused() {
        return true;
    }

    /**
     * Left empty, so losing window focus never stops the marquee.
     */
    @Override
    public void onWindowFocusChanged(boolean focused) {

    }

    public MarqueeText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
