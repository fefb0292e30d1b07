/*
 * Chat event listener that acts on only two events. On connection it asks the room for its latest
 * messages. On each new message it appends it to the room's list, launches it as a rolling bullet,
 * refreshes the adapter and scrolls to the end. Every other callback has an empty body, so those
 * events have no effect here. It reaches the room through the ConnectCallback that registered it.
 */
package net.drarevex.fetvod.tv.TVPlay.ChatRoom;

import io.privobex.android.sdk.messaging.ChatMode;
import io.privobex.android.sdk.messaging.Message;
import io.privobex.android.sdk.messaging.User;

import net.drarevex.fetvod.tv.Tool.Logger;

class ChatMessageListener implements io.privobex.android.sdk.messaging.listener.ChatListener {
    final ConnectCallback connectCallback;

    ChatMessageListener(ConnectCallback connectCallback) {
        this.connectCallback = connectCallback;
    }

    @Override
    public void onConnected() {
        Logger.error(connectCallback.room.tag, "20201104 privobex 聊天室彈幕 onConnected:");

        // 如果 client 存在的話
        if(connectCallback.room.client != null) {
            // ConnectCallback sets client before adding this listener, so the initial history load
            // follows the connection.
            connectCallback.room.getLatestMessages();
        }

    }

    @Override
    public void onChatroomReset() {

    }

    @Override
    public void onDisconnected() {

    }

    @Override
    public void onError(Exception exception) {

    }

    @Override
    public void onConnectionError(Exception exception) {

    }

    @Override
    public void onPinnedMessageChanged(Message message) {

    }

    @Override
    public void onMessageAdded(Message message) {
        Logger.debug(connectCallback.room.tag, "20201104  privobex 聊天室彈幕 onMessageAdded:" + message.getText());

        // The message is added to the shared list first, so the adapter, which holds that same
        // list, sees it when notified.
        connectCallback.room.messageList.add(message);
        // Every incoming message is also shown on the bullet screen in the rolling position.
        connectCallback.room.bulletScreen.addMessage(message, BulletScreenView.Position.ROLL);
        // Passing the same list again mainly forces notifyDataSetChanged.
        connectCallback.room.adapter.setMessages(connectCallback.room.messageList);
        if(connectCallback.room.listView != null) {
            // Scrolls to the last row; with a single message the index is 0.
            connectCallback.room.listView.setSelection(connectCallback.room.messageList.size() - 1);
        }
    }

    @Override
    public void onRawMessageAdded(Message message) {

    }

    @Override
    public void onUsersJoined(User... users) {

    }

    @Override
    public void onUsersUpdated(User... users) {

    }

    @Override
    public void onMetadataChanged(androidx.collection.SimpleArrayMap<String, io.privobex.android.sdk.messaging.MessageMeta> membersMap) {

    }

    @Override
    public void onUserCountChanged(int memberCount) {

    }

    @Override
    public void onInputIntervalChanged(int unreadCount) {

    }

    @Override
    public void onAggregatedDataChanged(androidx.collection.SimpleArrayMap<String, Integer> counts) {

    }

    @Override
    public void onUsersLeft(Integer... labels) {

    }

    @Override
    public void onMessageRemoved(String status) {

    }

    @Override
    public void onChatModeChanged(ChatMode chatMode) {

    }
}
