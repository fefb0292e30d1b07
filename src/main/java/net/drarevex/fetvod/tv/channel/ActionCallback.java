/*
 * Single-method callback whose onDone takes no arguments and returns nothing.
 */
package net.drarevex.fetvod.tv.channel;

/**
 * Callback an app-wide event hands back to the page that registered it, e.g. the login timeout
 * that AppController fires while the player is open.
 */
public interface ActionCallback {
    void onDone();
}
