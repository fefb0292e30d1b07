/*
 * Builds a Message from a socket event's JSON object and hands it to notifyMessageAdded.
 */
package io.privobex.android.sdk.messaging;

class MessageUpdateHandler implements io.socket.emitter.Emitter.Listener {

    final ChatroomClient chat;

    MessageUpdateHandler(ChatroomClient chat) {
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
        // Unlike MessageAddHandler, this handler parses the message with null instead of the
        // client's metadata.
        chat.notifyMessageAdded(chat.listeners, Message.fromResponse(response, null));
    }
}
