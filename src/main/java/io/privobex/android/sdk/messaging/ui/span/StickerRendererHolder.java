/*
 * Holds one process-wide instance that builds the shared sticker loader once, using the
 * sticker_icon_size dimension for both width and height plus the padding dimension. bind renders a
 * message into a TextView through a new StickerRenderer on each call.
 */
package io.privobex.android.sdk.messaging.ui.span;

import android.content.Context;
import android.widget.TextView;

import io.privobex.android.sdk.messaging.Message;
import io.privobex.android.sdk.messaging.ui.R;

public class StickerRendererHolder {

    private static StickerRendererHolder instance;

    private StickerLoader loader;

    public StickerRendererHolder(Context appContext) {
        loader = StickerSpanProvider.getInstance(
                appContext,
                (int) appContext.getResources().getDimension(R.dimen.sticker_icon_size),
                (int) appContext.getResources().getDimension(R.dimen.sticker_icon_size),
                (int) appContext.getResources().getDimension(R.dimen.sticker_icon_padding));
    }

    /**
     * Double-checked lazy creation: only the first caller's context is used, and later contexts
     * are ignored until reset clears the instance.
     */
    public static StickerRendererHolder getInstance(Context context) {

        if (instance == null) {
            synchronized (StickerRendererHolder.class) {
                if (instance == null) {
                    instance = new StickerRendererHolder(context);
                }
            }
        }

        return instance;
    }

    /**
     * The next getInstance builds a new holder, but StickerSpanProvider keeps its own instance, so
     * the same loader comes back.
     */
    public static void reset() {
        instance = null;
    }

    public void bind(Message message, TextView textView) {
        StickerRenderer.create(loader).applyTo(message, textView);
    }
}
