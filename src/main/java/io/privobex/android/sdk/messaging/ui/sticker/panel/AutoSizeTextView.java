/*
 * A TextView that shrinks its font one pixel at a time until the text fits the width inside its
 * padding, going no lower than 5 px. The starting size is the view's initial text size, set to 30
 * px when that is below 35 px, or the value given to setCurrentTextSize. Fitting reruns on every
 * measure, on width changes and on text changes.
 */
package io.privobex.android.sdk.messaging.ui.sticker.panel;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

class AutoSizeTextView extends TextView {

    private float textSize;
    private float minTextSize;

    public AutoSizeTextView(Context context) {
        super(context);
        initTextSize();
    }

    private void initTextSize() {
        textSize = getTextSize();

        if (textSize < 35f) {
            textSize = 30f;
        }

        minTextSize = 5;
    }

    private void fitText(String text, int viewWidth) {

        if (viewWidth <= 0) {
            return;
        }

        // Example: a 200 px view with 10 px padding on each side leaves 180 px for the text.
        final int targetWidth = viewWidth - getPaddingLeft() - getPaddingRight();
        float size = textSize;

        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);

        // Each fit starts again from the full size, so text that got shorter can grow back.
        while ((size > minTextSize)
                && (getPaint().measureText(text) > targetWidth)) {
            size--;

            // Example with minimum 5: once size drops to 5 the loop stops, even if the text still
            // overflows.
            if (size <= minTextSize) {
                // don't accept value out of range
                size = minTextSize;
                break;
            }

            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }

        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * Takes effect on the next fit; it does not resize the text immediately.
     */
    public void setCurrentTextSize(int textSize) {
        this.textSize = textSize;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = View.MeasureSpec.getSize(widthMeasureSpec);

        fitText(getText().toString(), width);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldWidth, int oldHeight) {
        if (w != oldWidth) {
            fitText(getText().toString(), w);
        }
    }

    @Override
    protected void onTextChanged(final CharSequence text,
                                 final int start, final int before, final int after) {

        fitText(text.toString(), getWidth());
    }
}
