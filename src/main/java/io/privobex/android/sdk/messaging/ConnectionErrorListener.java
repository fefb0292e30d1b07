package io.privobex.android.sdk.messaging;

class ConnectionErrorListener implements c.a.c.a_2.a_3 {
    final ChatroomClient manager;

    ConnectionErrorListener(ChatroomClient manager) {
        this.manager = manager;
    }

    @Override
    public void a(Object... args) {
        // The first argument becomes the cause only if it is an Exception; otherwise the cause is
        // null.
        manager.reportError(new MessagingErrors.NetworkException(new c.a.b.M("Connection error", args.length > 0 && args[0] instanceof Exception ? (Exception) args[0] : null)));
    }
}
