/*
 * Image span that reserves padding on both sides of its drawable. getSize adds twice the padding
 * to the reported width, and draw shifts the image right by one padding, so the image sits
 * centered in the extra space.
 */
package io.privobex.android.sdk.messaging.ui.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

class PaddedImageSpan extends ImageSpan {

    private int padding = 0;

    public PaddedImageSpan(Drawable d, int verticalAlignment, int padding) {
        super(d, verticalAlignment);
        this.padding = padding;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        super.draw(canvas, text, start, end, x + padding, top, y, bottom, paint);
    }

    @Override
    public int getSize(Paint paint,
                       CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Example: a drawable 40 px wide with padding 6 reports 40 + 12 = 52 px.
        return super.getSize(paint, text, start, end, fm) + padding * 2;
    }
}
