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

        if (!(objects[0] instanceof i.c.j_2)) {
            return;
        }

        i.c.j_2 response = (i.c.j_2) objects[0];
        // No metadata is passed here; fromResponse gets null.
        chat.onMessageUpdated(chat.listeners, Message.fromResponse(response, null));
    }
}
