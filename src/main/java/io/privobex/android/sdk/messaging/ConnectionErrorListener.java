/*
 * Socket.IO listener that reports a connection error to the manager as a NetworkException around a
 * SocketIOException. The first argument becomes the cause when it is an Exception; otherwise there
 * is no cause.
 */
package io.privobex.android.sdk.messaging;

class ConnectionErrorListener implements io.socket.emitter.Emitter.Listener {
    final ChatroomClient manager;

    ConnectionErrorListener(ChatroomClient manager) {
        this.manager = manager;
    }

    @Override
    public void call(Object... args) {
        manager.handleConnectionError(new MessagingErrors.NetworkException(new io.socket.client.SocketIOException("Connection error", args.length > 0 && args[0] instanceof Exception ? (Exception) args[0] : null)));
    }
}
