package io.privobex.android.sdk.messaging;

class MessageUpdateHandler implements c.a.c.a_2.a_3 {

    final ChatroomClient chat;

    MessageUpdateHandler(ChatroomClient chat) {
        this.chat = chat;
    }

    @Override
    public void a(Object... objects) {
        if (objects.length <= 0) {
            return;
        }

        if (!(objects[0] instanceof lib.json.ApiResponse)) {
            return;
        }

        lib.json.ApiResponse response = (lib.json.ApiResponse) objects[0];
        // No metadata is passed here; fromResponse gets null.
        chat.onMessageUpdated(chat.listeners, Message.fromResponse(response, null));
    }
}
