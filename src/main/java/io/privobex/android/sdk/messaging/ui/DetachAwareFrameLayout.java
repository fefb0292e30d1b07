/*
 * Base frame layout for views that hold resources: every detach from a window calls
 * releaseResources after the framework's own detach work, while prepareResources is left for
 * subclasses or callers to call.
 */
package io.privobex.android.sdk.messaging.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class DetachAwareFrameLayout extends FrameLayout {

    public DetachAwareFrameLayout(@NonNull Context context,
                                  @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public abstract void releaseResources();

    public abstract void prepareResources();

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseResources();
    }
}
