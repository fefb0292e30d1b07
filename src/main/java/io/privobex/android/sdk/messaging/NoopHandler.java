package io.privobex.android.sdk.messaging;

/**
 * Accepts any event and deliberately does nothing with it.
 */
class NoopHandler implements c.a.c.a_2.a_3 {

    final ChatroomClient chat;

    NoopHandler(ChatroomClient chat) {
        this.chat = chat;
    }

    @Override
    public void a(Object... objects) {}
}
