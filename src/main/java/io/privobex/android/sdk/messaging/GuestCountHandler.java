package io.privobex.android.sdk.messaging;

class GuestCountHandler implements c.a.c.a_2.a_3 {

    final ChatroomClient chat;

    GuestCountHandler(ChatroomClient chat) {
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
        // The count replaces lastSequence rather than adjusting it. For example, 3 guests and 12
        // members give 15.
        chat.lastSequence = b.d.a.f.c_2.d(response, "guestCount") + b.d.a.f.c_2.d(response, "memberCount");
        chat.onMemberCountChanged(chat.listeners, chat.lastSequence);
        chat.connection.onMemberCountChanged(chat.lastSequence);
    }
}
