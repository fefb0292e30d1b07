/*
 * Runs once the messaging client is ready. It stores the client on the room, connects to the chat
 * room named by the app with the shared identity, registers the message listener and schedules the
 * first poll. The connect call's results go to listeners with empty bodies.
 */
package net.drarevex.fetvod.tv.TVPlay.ChatRoom;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.Tool.Logger;

class ConnectCallback implements com.google.android.gms.tasks.OnSuccessListener<io.privobex.android.sdk.messaging.MessagingClient> {
    final FetChatRoom room;

    ConnectCallback(FetChatRoom fetChatRoom) {
        this.room = fetChatRoom;
    }

    @Override
    public void onSuccess(io.privobex.android.sdk.messaging.MessagingClient messagingClient) {
        Logger.error(room.tag, "20201104 privobex 聊天室彈幕 onSuccess:");
        room.client = messagingClient;

        String nameStr = AppController.getInstance().getChatRoomName();

        // reg Callback
        room.client.connect(nameStr, IdentityHolder.identity)
                .addOnSuccessListener(new NoOpSuccessListener(ConnectCallback.this))
                .addOnFailureListener(new NoOpFailureListener(ConnectCallback.this));
        room.client.addListener(new ChatMessageListener(ConnectCallback.this));

        // A 10 ms delay runs the room's poll task almost at once.
        room.handler.postDelayed(room.pollTask, 10);
    }
}
