/*
 * Failure listener for the chat connect call; its onFailure body is empty, so a failed connect is
 * silently ignored.
 */
package net.drarevex.fetvod.tv.TVPlay.ChatRoom;

class NoOpFailureListener implements com.google.android.gms.tasks.OnFailureListener {
    final ConnectCallback connectCallback;

    NoOpFailureListener(ConnectCallback connectCallback) {
        this.connectCallback = connectCallback;
    }

    @Override
    public void onFailure(Exception e) {

    }
}
