/*
 * Socket listener that, on each call, starts the client's interval timer and emits subscribe with
 * the client's room key and chat id as they are at that moment.
 */
package io.privobex.android.sdk.messaging;

class SubscribeOnConnectCallback implements io.socket.emitter.Emitter.Listener {

    final ChatroomClient client;
    final ChatroomClient.SocketWrapper emitter;

    SubscribeOnConnectCallback(ChatroomClient client, ChatroomClient.SocketWrapper emitter) {
        this.client = client;
        this.emitter = emitter;
    }

    @Override
    public void call(Object... args) {
        client.intervalTimer.start();
        emitter.emit("subscribe", client.roomKey, client.chatId);
    }
}
