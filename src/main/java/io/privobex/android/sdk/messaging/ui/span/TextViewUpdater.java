/*
 * Shows rendered text in a TextView. The source and mode are ignored, so placeholder and final
 * results both simply replace the text.
 */
package io.privobex.android.sdk.messaging.ui.span;

import android.widget.TextView;

class TextViewUpdater implements TextUpdater<CharSequence> {

    final StickerRenderer owner;
    final TextView textView;

    TextViewUpdater(StickerRenderer owner, TextView textView) {
        this.owner = owner;
        this.textView = textView;
    }

    @Override
    public void update(CharSequence source, CharSequence sourceModified, int mode) {
        textView.setText(sourceModified);
    }
}
