/*
 * Loads sticker images and turns them into padded ImageSpans, keeping one shared provider per
 * process. load first answers from a cache of soft references keyed by URL. On a miss it sends a
 * default placeholder span through onData. It then either reports an error for an empty URL or
 * starts a Glide bitmap request, whose StickerTarget builds the final span, caches it and calls
 * onSuccess. The placeholder span is built once and reused for all later callers.
 */
package io.privobex.android.sdk.messaging.ui.span;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.RequestBuilder;

import io.privobex.android.sdk.base.internal.NetworkFactory;
import io.privobex.android.sdk.messaging.ui.R;

import java.lang.ref.SoftReference;

class StickerSpanProvider implements StickerLoader {

    // key - sticker cache key
    // value - built span for sticker key
    final androidx.collection.SimpleArrayMap<String, SoftReference<ImageSpan>> spanCache = new androidx.collection.SimpleArrayMap<>();
    /**
     * Set by getInstance; load reads its context through this field, so loading relies on
     * getInstance having run first.
     */
    private static StickerSpanProvider instance;
    private ImageSpan defaultSpan;
    private Context appContext;
    /**
     * Target span size in pixels; createSpan keeps the drawable's intrinsic bounds unless both
     * width and height are positive.
     */
    int width;
    int height;
    int padding;

    public StickerSpanProvider(Context context, int width, int height, int padding) {
        this.width = width;
        this.height = height;
        this.padding = padding;
        // Only the application context is kept, so an Activity passed in is not retained by this
        // long-lived object.
        appContext = context.getApplicationContext();
    }

    /**
     * Returns null when the id is -1 or ContextCompat finds no drawable; otherwise the bounds
     * start at the drawable's intrinsic size.
     */
    private Drawable loadDrawable(Context context, int drawableRes) {
        Drawable drawable =
                drawableRes != -1 ? androidx.core.content.ContextCompat.getDrawable(context, drawableRes) : null;

        if (drawable == null) {
            return null;
        }

        // use intrinsic width/height as bound border
        drawable.setBounds(0, 0,
                drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

        return drawable;
    }

    /**
     * Explicit bounds replace the current ones only when both sizes are positive; for example 0 x
     * 48 keeps the earlier bounds. The span is aligned to the bottom of the text line.
     */
    private ImageSpan createSpan(@NonNull Drawable drawable, int width, int height, int padding) {

        if (width > 0 && height > 0) {
            // only draw image in size within border of the size
            drawable.setBounds(0, 0, width, height);
        }

        return new PaddedImageSpan(drawable, ImageSpan.ALIGN_BOTTOM, padding);
    }

    /**
     * Static bridge that lets StickerTarget reach the private createSpan with this provider's
     * settings.
     */
    static ImageSpan createSpanFor(StickerSpanProvider provider, Drawable drawable,
                                   int width, int height, int padding) {
        return provider.createSpan(drawable, width, height, padding);
    }

    /**
     * Double-checked lazy creation: the context, size and padding from the first call stay in
     * effect, and later arguments are ignored.
     */
    public static StickerLoader getInstance(Context context, int width, int height, int padding) {
        if (instance == null) {
            synchronized (StickerSpanProvider.class) {
                if (instance == null) {
                    instance = new StickerSpanProvider(context, width, height, padding);
                }
            }
        }
        return instance;
    }

    /**
     * Requests a bitmap into the target. A non-empty URL is loaded as its cache key. An empty URL
     * falls back to the resource id when that id is positive, and otherwise nothing is requested.
     */
    private static void loadInto(
            @NonNull Context context, @NonNull Target<Bitmap> target, String imageUrl, int defaultImageRes) {
        if (context == null || target == null) {
            return;
        }

        RequestBuilder<Bitmap> bitmapRequest = com.bumptech.glide.Glide.with(context).asBitmap();

        if (!TextUtils.isEmpty(imageUrl)) {
            bitmapRequest.load(NetworkFactory.createCacheKey(imageUrl));
        } else if (defaultImageRes > 0) {
            bitmapRequest.load(Integer.valueOf(defaultImageRes));
        } else {
            return;
        }

        bitmapRequest.into(target);
    }

    @Override
    public void load(String url, StickerCallback callback) {

        // The soft reference may have been cleared under memory pressure, in which case the
        // sticker is loaded again.
        SoftReference<ImageSpan> existedRef = spanCache.get(url);
        ImageSpan existedImg = existedRef != null ? existedRef.get() : null;

        if (existedImg != null) {
            callback.onSuccess(existedImg);
            return;
        }

        Context context = instance.appContext;

        // prepare default span
        if (defaultSpan == null) {
            Drawable drawable = loadDrawable(context, R.drawable.sticker_default);

            defaultSpan = createSpan(drawable, width, height, padding);
        }

        // The placeholder is delivered on every cache miss before any error or download, so the
        // text shows something at once.
        callback.onData(defaultSpan);

        // load sticker if url is not empty
        if (TextUtils.isEmpty(url)) {
            // Error code 2 is used for an empty URL, and no request is started.
            callback.onError(new StickerLoadException(2));
        } else {
            // The target carries the provider's width and height, which become the size Glide is
            // asked for.
            StickerTarget target =
                    new StickerTarget(this, width, height, context, url, callback);

            loadInto(context, target, url, R.drawable.sticker_default);
        }
    }
}
