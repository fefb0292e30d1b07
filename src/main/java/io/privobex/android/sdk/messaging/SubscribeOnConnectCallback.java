package io.privobex.android.sdk.messaging;

class SubscribeOnConnectCallback implements c.a.c.a_2.a_3 {

    final ChatroomClient client;
    final ChatroomClient.SocketWrapper emitter;

    SubscribeOnConnectCallback(ChatroomClient client, ChatroomClient.SocketWrapper emitter) {
        this.client = client;
        this.emitter = emitter;
    }

    @Override
    public void a(Object... args) {
        // roomKey must already hold the token stored by ConnectResponseCallback before this
        // subscribe is emitted.
        client.intervalTimer.start();
        emitter.emit("subscribe", client.roomKey, client.chatId);
    }
}
