package io.privobex.android.sdk.messaging;

class PinnedMessageHandler implements c.a.c.a_2.a_3 {

    final ChatroomClient chat;

    PinnedMessageHandler(ChatroomClient chat) {
        this.chat = chat;
    }

    @Override
    public void a(Object... objects) {
        if (objects == null || objects.length <= 0) {
            return;
        }

        if (!(objects[0] instanceof lib.json.ApiResponse)) {
            return;
        }

        lib.json.ApiResponse response = (lib.json.ApiResponse) objects[0];

        lib.json.ApiResponse pinnedMessage = b.d.a.f.c_2.f(response, "pinnedMsg");
        // A missing pinnedMsg, or one whose b() is 0, clears the pinned message.
        if (pinnedMessage != null && pinnedMessage.b() != 0) {
            chat.currentMessage = Message.fromResponse(pinnedMessage, null);
        } else {
            chat.currentMessage = null;
        }
        // Listeners are told in both cases and receive null when the message was cleared.
        chat.onPinnedMessageChanged(chat.listeners, chat.currentMessage);
    }
}
