/*
 * Handles a socket event whose first argument is a JSON array of removed users. Entries without a
 * label are skipped. Every other entry lowers lastSequence by one, never below 1. The current
 * user's entry disconnects the client when its status is DELETED. Other labels are collected, then
 * reported to listeners along with the new count and removed from the connection.
 */
package io.privobex.android.sdk.messaging;

import java.util.ArrayList;
import java.util.List;

class UserDeleteHandler implements io.socket.emitter.Emitter.Listener {

    final ChatroomClient chat;

    UserDeleteHandler(ChatroomClient chat) {
        this.chat = chat;
    }

    @Override
    public void call(Object... objects) {
        if (objects == null || objects.length <= 0) {
            return;
        }

        if (!(objects[0] instanceof org.json.JSONArray)) {
            return;
        }

        lib.json.JsonArray array = new lib.json.JsonArray((org.json.JSONArray) objects[0]);
        int size = array.a();
        List<Integer> userLabels = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            // Each element is cast to ApiResponse.
            lib.json.ApiResponse response = (lib.json.ApiResponse) app.util.JsonUtils.getValueAt(array, i);
            int label = app.util.JsonUtils.getInt(response, "label", -1);
            if (-1 == label) {
                continue;
            }

            String status = app.util.JsonUtils.getString(response, "status");
            // The current user is never added to userLabels: its removal disconnects the client,
            // and listeners hear that the room closed.
            if (chat.userId != null && label == chat.userId.intValue()) {
                // the current user has been removed from the chat
                switch (status) {
                    // DELETED is the only status that acts on the current user's entry. Any other
                    // status only lowers the count.
                    case "DELETED":
                        chat.disconnect();
                        break;
                }
            } else {
                new User.UserBuilder().setLabel(label).setStatus(status);
                userLabels.add(label);
            }

            chat.lastSequence -= 1;
            // The count has a floor of 1: a count of 1 drops to 0 and is reset to 1, while 5
            // becomes 4.
            chat.lastSequence = chat.lastSequence >= 1 ? chat.lastSequence : 1;
        }

        // If the only removed entry was the current user's, the count still drops, but listeners
        // get no count notification.
        if (userLabels.size() != 0) {
            Integer[] labelsArray = userLabels.toArray(new Integer[0]);
            chat.notifyUserRemoved(chat.listeners, labelsArray);
            chat.notifyUserCountChanged(chat.listeners, chat.lastSequence);
            chat.connection.removeUsers(labelsArray);
        }
    }
}
