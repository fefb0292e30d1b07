/*
 * Socket event listener that ignores its arguments and makes the owner notify its registered
 * listeners via notifyLoaded.
 */
package io.privobex.android.sdk.messaging;

class ConnectRetryListener implements io.socket.emitter.Emitter.Listener {

    final ChatroomClient owner;

    ConnectRetryListener(ChatroomClient owner) {
        this.owner = owner;
    }

    @Override
    public void call(Object... args) {
        owner.notifyLoaded(owner.listeners);
    }
}
