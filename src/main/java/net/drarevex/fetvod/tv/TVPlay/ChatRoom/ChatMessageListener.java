package net.drarevex.fetvod.tv.TVPlay.ChatRoom;

import io.privobex.android.sdk.messaging.ChatMode;
import io.privobex.android.sdk.messaging.Message;
import io.privobex.android.sdk.messaging.User;

import net.drarevex.fetvod.tv.Tool.Logger;

class ChatMessageListener implements io.privobex.android.sdk.messaging.a.a_2 {
    final ConnectCallback connectCallback;

    ChatMessageListener(ConnectCallback connectCallback) {
        this.connectCallback = connectCallback;
    }

    @Override
    public void onConnected() {
        Logger.error(connectCallback.room.tag, "20201104 privobex 聊天室彈幕 onConnected:");

        // 如果 client 存在的話
        if(connectCallback.room.client != null) {
            connectCallback.room.getLatestMessages();
        }

    }

    @Override
    public void a() {

    }

    @Override
    public void b() {

    }

    @Override
    public void a(Exception exception) {

    }

    @Override
    public void b(Exception exception) {

    }

    @Override
    public void a(Message message) {

    }

    @Override
    public void b(Message message) {
        Logger.debug(connectCallback.room.tag, "20201104  privobex 聊天室彈幕 onMessageAdded:" + message.f());

        connectCallback.room.messageList.add(message);
        connectCallback.room.adapter.setMessages(connectCallback.room.messageList);
        if(connectCallback.room.listView != null) {
            connectCallback.room.listView.setSelection(connectCallback.room.messageList.size() - 1);
        }
    }

    @Override
    public void c(Message message) {

    }

    @Override
    public void a(User... users) {

    }

    @Override
    public void b(User... users) {

    }

    @Override
    public void a(androidx.collection.SimpleArrayMap<String, io.privobex.android.sdk.messaging.j_2> membersMap) {

    }

    @Override
    public void a(int memberCount) {

    }

    @Override
    public void b(int unreadCount) {

    }

    @Override
    public void b(androidx.collection.SimpleArrayMap<String, Integer> counts) {

    }

    @Override
    public void a(Integer... labels) {

    }

    @Override
    public void a(String status) {

    }

    @Override
    public void a(ChatMode chatMode) {

    }
}
