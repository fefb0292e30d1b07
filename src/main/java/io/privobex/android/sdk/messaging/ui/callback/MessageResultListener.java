package io.privobex.android.sdk.messaging.ui.callback;

import io.privobex.android.sdk.messaging.MessagingClient;

/**
 * Pair of callbacks for a message request: the client on success, the exception on failure.
 */
public interface MessageResultListener {

    void onMessage(MessagingClient messageResultInfo);

    void onError(Exception e);
}
