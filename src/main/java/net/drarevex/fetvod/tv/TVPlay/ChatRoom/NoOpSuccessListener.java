/*
 * Success listener for the chat connect call; its onSuccess body is empty, so a successful connect
 * triggers nothing here.
 */
package net.drarevex.fetvod.tv.TVPlay.ChatRoom;

class NoOpSuccessListener implements com.google.android.gms.tasks.OnSuccessListener<Void> {
    final ConnectCallback connectCallback;

    NoOpSuccessListener(ConnectCallback connectCallback) {
        this.connectCallback = connectCallback;
    }

    @Override
    public void onSuccess(Void aVoid) {

    }
}
