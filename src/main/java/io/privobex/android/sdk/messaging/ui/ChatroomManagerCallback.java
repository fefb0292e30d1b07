/*
 * When the messaging client is ready, hands it to ChatroomOutputView, connects it to the room with
 * the identity, and passes it to the view's event listener if one is set.
 */
package io.privobex.android.sdk.messaging.ui;

import io.privobex.android.sdk.base.identity.Identity;
import io.privobex.android.sdk.messaging.MessagingClient;

class ChatroomManagerCallback implements com.google.android.gms.tasks.OnSuccessListener<MessagingClient> {

    final ChatroomOutputView outputView;
    final String roomId;
    final Identity identity;

    ChatroomManagerCallback(ChatroomOutputView outputView, String roomId, Identity identity) {
        this.outputView = outputView;
        this.roomId = roomId;
        this.identity = identity;
    }

    @Override
    public void onSuccess(MessagingClient manager) {
        outputView.setChatroomManager(manager);
        // connect is called through the view's chatroomManager field, so it depends on
        // setChatroomManager having stored the client there first.
        outputView.chatroomManager.connect(roomId, identity);
        if (outputView.eventListener != null) {
            outputView.eventListener.onMessage(manager);
        }
    }
}
