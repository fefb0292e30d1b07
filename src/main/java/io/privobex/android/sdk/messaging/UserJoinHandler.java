/*
 * Handles a socket event whose first argument is a JSON array of joined users. Each non-null
 * object becomes a User. Users other than the current one are collected, and each adds one to
 * lastSequence. If any were collected, listeners get the new users and count, and the connection
 * receives them through setUsers.
 */
package io.privobex.android.sdk.messaging;

import java.util.ArrayList;
import java.util.List;

class UserJoinHandler implements io.socket.emitter.Emitter.Listener {

    final ChatroomClient chat;

    UserJoinHandler(ChatroomClient chat) {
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
        List<User> users = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            lib.json.ApiResponse response = app.util.JsonUtils.getObjectAt(array, i);
            if (null != response) {
                User user = User.fromResponse(response);
                // The current user's own entry is neither reported nor counted. With lastSequence
                // 8 and three entries including self, the result is 10.
                if (!(chat.userId != null && chat.userId.intValue() == user.getLabel().intValue())) {
                    users.add(user);
                    chat.lastSequence += 1;
                }
            }
        }

        if (users.size() != 0) {
            User[] usersArray = users.toArray(new User[0]);
            chat.notifyUserAdded(chat.listeners, usersArray);
            chat.notifyUserCountChanged(chat.listeners, chat.lastSequence);
            chat.connection.setUsers(usersArray);
        }
    }
}
