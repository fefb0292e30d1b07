package com.jalderio.android.ubt;

/**
 * Data that EventDispatcher.dispatchPayload hands unchanged to every UBTEventListener of the
 * tracked process. The dispatcher never reads it; what it carries is up to the listener that
 * receives it.
 */
public class UBTPayload {
}
