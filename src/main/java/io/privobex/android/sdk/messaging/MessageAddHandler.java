package io.privobex.android.sdk.messaging;

class MessageAddHandler implements c.a.c.a_2.a_3 {

    final ChatroomClient chat;

    MessageAddHandler(ChatroomClient chat) {
        this.chat = chat;
    }

    @Override
    public void a(Object... objects) {
        // An event with no arguments, or whose first argument has another type, is dropped without
        // notice.
        if (objects.length <= 0) {
            return;
        }

        if (!(objects[0] instanceof lib.json.ApiResponse)) {
            return;
        }

        lib.json.ApiResponse response = (lib.json.ApiResponse) objects[0];
        // Unlike the update handler, this passes chat.metadata into Message.fromResponse.
        chat.onMessageReceived(chat.listeners, Message.fromResponse(response, chat.metadata), 0);
    }
}
