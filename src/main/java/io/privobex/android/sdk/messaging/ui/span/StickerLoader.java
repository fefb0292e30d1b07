/*
 * Loads the sticker at a URL and reports spans through a StickerCallback.
 */
package io.privobex.android.sdk.messaging.ui.span;

interface StickerLoader {

    void load(String url, StickerCallback callback);
}
