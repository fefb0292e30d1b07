/*
 * Retry action that sets the client to connecting, then reopens the socket at the stored endpoint,
 * or calls changeConnection(true) when no endpoint is stored yet.
 */
package io.privobex.android.sdk.messaging;

import app.retry.RetryAction;

class ConnectCallback implements RetryAction {

    final ChatroomClient client;

    ConnectCallback(ChatroomClient client) {
        this.client = client;
    }

    @Override
    public void retry() {
        client.state = ChatroomState.CONNECTING;
        if (client.socketEndpoint != null) {
            client.connectSocket(client.socketEndpoint);
        } else {
            client.changeConnection(true);
        }
    }
}
