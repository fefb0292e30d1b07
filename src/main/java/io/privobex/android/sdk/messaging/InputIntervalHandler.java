/*
 * Handles a socket event whose first argument is a JSON object. It stores "inputInterval" as page
 * and reports it through notifyUnreadCountChanged.
 */
package io.privobex.android.sdk.messaging;

class InputIntervalHandler implements io.socket.emitter.Emitter.Listener {

    final ChatroomClient chat;

    InputIntervalHandler(ChatroomClient chat) {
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

        // Events whose chatId differs from the one stored by the profile response are dropped,
        // leaving page untouched.
        if (!app.util.JsonUtils.getString(response, "chatId").equals(chat.chatId)) {
            return;
        }

        chat.page = app.util.JsonUtils.getInt(response, "inputInterval");
        chat.notifyUnreadCountChanged(chat.listeners, chat.getPage());
    }
}
