/*
 * Socket listener that ignores every event; its stored client is never read.
 */
package io.privobex.android.sdk.messaging;

class NoopHandler implements io.socket.emitter.Emitter.Listener {

    final ChatroomClient chat;

    NoopHandler(ChatroomClient chat) {
        this.chat = chat;
    }

    @Override
    public void call(Object... objects) {}
}
