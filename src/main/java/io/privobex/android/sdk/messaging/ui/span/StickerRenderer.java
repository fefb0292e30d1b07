/*
 * Turns a message into displayed text. render copies the message text into a
 * SpannableStringBuilder. When the message has an extra, that extra is passed to the loader as the
 * sticker address, together with a SpanApplier that covers the whole text. Otherwise the plain
 * string goes straight to the updater with mode 1. applyTo wraps a TextView in a TextViewUpdater
 * and ignores a null view.
 */
package io.privobex.android.sdk.messaging.ui.span;

import android.text.SpannableStringBuilder;
import android.widget.TextView;

import io.privobex.android.sdk.messaging.Message;

class StickerRenderer {

    private StickerLoader loader;

    public StickerRenderer(StickerLoader loader) {
        this.loader = loader;
    }

    public static StickerRenderer create(StickerLoader loader) {
        return new StickerRenderer(loader);
    }

    private <T extends CharSequence> void loadStickers(
            T source, TextUpdater updater, SpannableStringBuilder builder, String extra) {

        int length = source.length();

        loader.load(extra, new SpanApplier(this, builder, length, updater, source));
    }

    public void applyTo(Message message, TextView textView) {
        if (textView == null) {
            return;
        }

        render(message, new TextViewUpdater(this, textView));
    }

    public <T extends Message> void render(T message, TextUpdater updater) {

        CharSequence source = message.getText();

        // Converting to a String drops any spans already on the message text.
        String string = source.subSequence(0, source.length()).toString();

        SpannableStringBuilder builder = new SpannableStringBuilder(string);

        if (updater == null) {
            return;
        }

        if (message.hasExtra()) {
            loadStickers(source, updater, builder, message.getExtraValue());
        } else {
            updater.update(source, string, 1);
        }
    }
}
