/*
 * Handles a socket event whose first argument is a JSON object. It sets lastSequence from the
 * event's counts, then passes the value to listeners and to connection.setCount.
 */
package io.privobex.android.sdk.messaging;

class GuestCountHandler implements io.socket.emitter.Emitter.Listener {

    final ChatroomClient chat;

    GuestCountHandler(ChatroomClient chat) {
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
        // This overwrites any value accumulated by the join and delete handlers: guestCount 2 plus
        // memberCount 10 gives 12.
        chat.lastSequence = app.util.JsonUtils.getInt(response, "guestCount") + app.util.JsonUtils.getInt(response, "memberCount");
        chat.notifyUserCountChanged(chat.listeners, chat.lastSequence);
        chat.connection.setCount(chat.lastSequence);
    }
}
