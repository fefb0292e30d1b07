/*
 * Socket.IO listener that passes a String first argument, with the manager's listeners, to
 * notifyChatroomEvent. Calls with no arguments or a non-String first argument are dropped.
 */
package io.privobex.android.sdk.messaging;

class RoomEventListener implements io.socket.emitter.Emitter.Listener {
    final ChatroomClient manager;

    RoomEventListener(ChatroomClient manager) {
        this.manager = manager;
    }

    @Override
    public void call(Object... args) {
        if (args == null || args.length <= 0) {
            return;
        }

        if (!(args[0] instanceof String)) {
            return;
        }

        String payload = (String) args[0];
        manager.notifyChatroomEvent(manager.listeners, payload);
    }
}
