/*
 * Handles a socket event whose first argument is a JSON array of updated users. Every element
 * becomes a User and is reported through notifyUserRevived and connection.addUsers. The entry
 * matching the current user's id also replaces currentUser. Head counts are not changed.
 */
package io.privobex.android.sdk.messaging;

import java.util.ArrayList;
import java.util.List;

class UserUpdateHandler implements io.socket.emitter.Emitter.Listener {

    final ChatroomClient chat;

    UserUpdateHandler(ChatroomClient chat) {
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
            // Unlike UserJoinHandler, elements are not checked for null before parsing.
            lib.json.ApiResponse response = (lib.json.ApiResponse) app.util.JsonUtils.getValueAt(array, i);
            User user = User.fromResponse(response);
            users.add(user);

            if (chat.userId != null && chat.userId.intValue() == user.getLabel().intValue()) {
                chat.currentUser = user;
            }
        }

        if (users.size() != 0) {
            // The inner toArray returns a full-size copy. The outer call refills that same array
            // and returns it, because its size matches.
            User[] usersArray = users.toArray(users.toArray(new User[0]));
            chat.notifyUserRevived(chat.listeners, usersArray);
            chat.connection.addUsers(usersArray);
        }
    }
}
