package io.privobex.android.sdk.messaging;

class UnsubscribeCallback implements b.c.a.a.k.g_2<Void> {
    final ChatroomClient manager;
    final String chatroomName;

    UnsubscribeCallback(ChatroomClient manager, String chatroomName) {
        this.manager = manager;
        this.chatroomName = chatroomName;
    }

    @Override
    public void a(Void unused) {
        manager.currentUser.b(chatroomName);
    }
}
