/*
 * Handles a socket event whose first argument is a JSON object. It reads "chatWriteMode", using
 * "ALL" when the field is absent, stores the parsed ChatMode on the client and notifies its
 * listeners. Any other argument shape is ignored.
 */
package io.privobex.android.sdk.messaging;

class ChatModeHandler implements io.socket.emitter.Emitter.Listener {

    final ChatroomClient chat;

    ChatModeHandler(ChatroomClient chat) {
        this.chat = chat;
    }

    @Override
    public void call(Object... objects) {
        if (objects == null || objects.length <= 0) {
            return;
        }

        if (!(objects[0] instanceof org.json.JSONObject)) {
            return;
        }

        lib.json.ApiResponse response = new lib.json.ApiResponse((org.json.JSONObject) objects[0]);
        String chatMode = app.util.JsonUtils.getString(response, "chatWriteMode", "ALL");
        chat.chatMode = ChatMode.fromValue(chatMode);
        chat.notifyChatModeChanged(chat.listeners, chat.getChatMode());
    }
}
