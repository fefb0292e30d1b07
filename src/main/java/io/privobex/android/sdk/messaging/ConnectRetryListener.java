package io.privobex.android.sdk.messaging;

/**
 * Ignores all args and passes owner.listeners to notifyLoaded.
 */
class ConnectRetryListener implements c.a.c.a_2.a_3 {

    final ChatroomClient owner;

    ConnectRetryListener(ChatroomClient owner) {
        this.owner = owner;
    }

    @Override
    public void a(Object... args) {
        owner.notifyLoaded(owner.listeners);
    }
}
