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

        if (!(objects[0] instanceof i.c.j_2)) {
            return;
        }

        i.c.j_2 response = (i.c.j_2) objects[0];
        // The count replaces lastSequence rather than adjusting it. For example, 3 guests and 12
        // members give 15.
        chat.lastSequence = b.d.a.f.c_2.d(response, "guestCount") + b.d.a.f.c_2.d(response, "memberCount");
        chat.onMemberCountChanged(chat.listeners, chat.lastSequence);
        chat.connection.onMemberCountChanged(chat.lastSequence);
    }
}
