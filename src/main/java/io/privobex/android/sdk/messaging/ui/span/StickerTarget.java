/*
 * Glide target for one sticker request. When the bitmap arrives, it wraps it in a BitmapDrawable
 * and builds a padded span with the owner's size and padding. It then stores the span in the
 * owner's soft-reference cache under the URL and calls onSuccess. A failed load reports error code
 * 1 with an IOException as the cause.
 */
package io.privobex.android.sdk.messaging.ui.span;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import com.bumptech.glide.request.target.SimpleTarget;

import java.io.IOException;
import java.lang.ref.SoftReference;

class StickerTarget extends SimpleTarget {

    final StickerSpanProvider owner;
    final Context context;
    final String key;
    final StickerCallback callback;

    StickerTarget(StickerSpanProvider owner, int width, int height, Context context,
                  String key, StickerCallback callback) {

        super(width, height);

        this.owner = owner;
        this.context = context;
        this.key = key;
        this.callback = callback;
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        callback.onError(new StickerLoadException(1, null, new IOException()));
    }

    public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
        BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
        ImageSpan span = StickerSpanProvider.createSpanFor(
                owner, bitmapDrawable, owner.width, owner.height, owner.padding);
        // The span is cached before the callback, so a later load of the same URL is answered from
        // the cache.
        owner.spanCache.put(key, new SoftReference<>(span));
        callback.onSuccess(span);
    }

    /**
     * The untyped override casts to Bitmap, which matches the asBitmap requests that create this
     * target.
     */
    @Override
    public void onResourceReady(Object resource, com.bumptech.glide.request.transition.Transition transition) {
        onResourceReady((Bitmap) resource, transition);
    }
}
