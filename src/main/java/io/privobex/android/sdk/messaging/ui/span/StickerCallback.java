/*
 * Result callback for sticker loads, delivering ImageSpan values or StickerLoadException failures.
 */
package io.privobex.android.sdk.messaging.ui.span;

import android.text.style.ImageSpan;

import app.net.callback.ResultCallback;

interface StickerCallback extends ResultCallback<ImageSpan, StickerLoadException> {
}
