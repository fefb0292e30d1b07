/*
 * Receives the results of one sticker load and sets each delivered image span over the whole text,
 * from 0 to the stored length, then hands the builder to the TextUpdater. The placeholder from
 * onData is pushed with mode 0, and the final image from onSuccess is pushed with mode 1. An error
 * triggers no update, so the text keeps whatever was last shown.
 */
package io.privobex.android.sdk.messaging.ui.span;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

class SpanApplier implements StickerCallback {

    final StickerRenderer owner;
    final SpannableStringBuilder builder;
    /**
     * Length of the original message text, so the span covers every character of it.
     */
    final int length;
    final TextUpdater updater;
    final CharSequence sequence;

    SpanApplier(StickerRenderer owner,
                SpannableStringBuilder builder, int length,
                TextUpdater updater, CharSequence sequence) {
        this.owner = owner;
        this.builder = builder;
        this.length = length;
        this.updater = updater;
        this.sequence = sequence;
    }

    @Override
    public void onData(ImageSpan imageSpan) {
        applyPlaceholder(imageSpan);
    }

    @Override
    public void onSuccess(ImageSpan imageSpan) {
        applySpan(imageSpan);
    }

    @Override
    public void onError(StickerLoadException exception) {

    }

    public void applyPlaceholder(ImageSpan span) {
        builder.setSpan(span, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        updater.update(sequence, builder, 0);
    }

    public void applySpan(ImageSpan span) {
        builder.setSpan(span, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        updater.update(sequence, builder, 1);
    }
}
