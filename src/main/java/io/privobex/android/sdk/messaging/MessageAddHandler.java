/*
 * Builds a Message from a socket event's JSON object and hands it to notifyMessageUpdated with 0.
 * Other argument shapes are ignored.
 */
package io.privobex.android.sdk.messaging;

class MessageAddHandler implements io.socket.emitter.Emitter.Listener {

    final ChatroomClient chat;

    MessageAddHandler(ChatroomClient chat) {
        this.chat = chat;
    }

    @Override
    public void call(Object... objects) {
        if (objects.length <= 0) {
            return;
        }

        if (!(objects[0] instanceof org.json.JSONObject)) {
            return;
        }

        lib.json.ApiResponse response = new lib.json.ApiResponse((org.json.JSONObject) objects[0]);
        // The client's metadata, set from the profile response's sticker map, is passed to the
        // message parser.
        chat.notifyMessageUpdated(chat.listeners, Message.fromResponse(response, chat.metadata), 0);
    }
}
