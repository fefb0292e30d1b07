/*
 * Receives rendered text for a source; mode 0 marks a placeholder and mode 1 a final result.
 */
package io.privobex.android.sdk.messaging.ui.span;

interface TextUpdater<T extends CharSequence> {

    void update(T source, CharSequence sourceModified, int mode);
}
