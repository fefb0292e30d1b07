/*
 * A generic two-branch callback, with T the type of the success value and E the type of the error.
 */
package io.privobex.android.sdk.messaging.ui.callback;

/**
 * Outcome of a chatroom UI request: exactly one of the two methods is called, with the result
 * or with the error.
 */
public interface ResultCallback<T, E> {

    void onResult(T result);

    void onError(E error);
}
