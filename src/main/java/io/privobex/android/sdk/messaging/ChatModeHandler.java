package io.privobex.android.sdk.messaging;

class ChatModeHandler implements c.a.c.a_2.a_3 {

    final ChatroomClient chat;

    ChatModeHandler(ChatroomClient chat) {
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
        // "ALL" is passed as the fallback for chatWriteMode.
        String chatMode = b.d.a.f.c_2.a(response, "chatWriteMode", "ALL");
        chat.chatMode = ChatMode.fromValue(chatMode);
        // Runs after chat.chatMode is set, so listeners receive the new mode.
        chat.onChatModeChanged(chat.listeners, chat.getChatMode());
    }
}
