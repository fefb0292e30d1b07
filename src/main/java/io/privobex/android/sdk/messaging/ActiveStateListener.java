/*
 * On a socket event, stops the owner's interval timer, marks the current user ACTIVE, bumps
 * lastSequence, then runs connect step 2.
 */
package io.privobex.android.sdk.messaging;

class ActiveStateListener implements io.socket.emitter.Emitter.Listener {

    final ChatroomClient owner;

    ActiveStateListener(ChatroomClient owner) {
        this.owner = owner;
    }

    @Override
    public void call(Object... args) {
        owner.intervalTimer.cancel();
        owner.currentUser.setStatus("ACTIVE");

        owner.lastSequence++;
        owner.runConnectStep(2);
    }
}
