/*
 * Error type for sticker loading, carrying a numeric code plus an optional message and cause.
 */
package io.privobex.android.sdk.messaging.ui.span;

import app.net.result.ApiError;

class StickerLoadException extends ApiError<Throwable> {
    public StickerLoadException(int code) {
        super(code, null, null);
    }

    public StickerLoadException(int code, String message, Throwable data) {
        super(code, message, data);
    }
}
