/*
 * Handles a socket event whose first argument is a JSON object. It replaces or clears the client's
 * currentMessage from the event's "pinnedMsg" and reports the result, which may be null, through
 * notifyMessageRemoved.
 */
package io.privobex.android.sdk.messaging;

class PinnedMessageHandler implements io.socket.emitter.Emitter.Listener {

    final ChatroomClient chat;

    PinnedMessageHandler(ChatroomClient chat) {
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

        lib.json.ApiResponse pinnedMessage = app.util.JsonUtils.getObject(response, "pinnedMsg");
        // Unlike the profile response, an absent pinned object, or one whose b() is 0, clears
        // currentMessage.
        if (pinnedMessage != null && pinnedMessage.b() != 0) {
            chat.currentMessage = Message.fromResponse(pinnedMessage, null);
        } else {
            chat.currentMessage = null;
        }
        chat.notifyMessageRemoved(chat.listeners, chat.currentMessage);
    }
}
