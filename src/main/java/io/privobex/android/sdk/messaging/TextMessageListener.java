/*
 * Turns a socket error event into a NetworkException reported to the owner, but only while the
 * owner is connecting or connected.
 */
package io.privobex.android.sdk.messaging;

class TextMessageListener implements io.socket.emitter.Emitter.Listener {

    final ChatroomClient owner;

    TextMessageListener(ChatroomClient owner) {
        this.owner = owner;
    }

    @Override
    public void call(Object... args) {
        if (owner.isConnectingOrConnected()) {
            String message = null;

            // A missing or non-String first argument leaves the message null.
            if (args.length > 0 && args[0] instanceof String) {
                message = (String) args[0];
            }

            owner.handleConnectionError(new MessagingErrors.NetworkException(new io.socket.client.SocketIOException(message)));
        }
    }
}
