/*
 * When the task it listens to succeeds, sets the name of the manager's currentUser to the
 * chatroomName captured at construction.
 */
package io.privobex.android.sdk.messaging;

class UnsubscribeCallback implements com.google.android.gms.tasks.OnSuccessListener<Void> {
    final ChatroomClient manager;
    final String chatroomName;

    UnsubscribeCallback(ChatroomClient manager, String chatroomName) {
        this.manager = manager;
        this.chatroomName = chatroomName;
    }

    @Override
    public void onSuccess(Void unused) {
        manager.currentUser.setName(chatroomName);
    }
}
