/*
 * A single callback without arguments, so the listener learns only that sign-in is needed.
 */
package io.privobex.android.sdk.messaging.ui.callback;

/**
 * Told when an anonymous user touches the chat input in a mode that needs a signed-in user
 * (ChatMode.LOGIN or ChatMode.ANCHOR); the app shows its own sign-in.
 */
public interface SignInListener {

    void onSignInRequired();
}
