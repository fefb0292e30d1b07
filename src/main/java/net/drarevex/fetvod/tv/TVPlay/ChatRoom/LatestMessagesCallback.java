package net.drarevex.fetvod.tv.TVPlay.ChatRoom;

import io.privobex.android.sdk.messaging.Message;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.drarevex.fetvod.tv.Tool.Logger;

class LatestMessagesCallback implements b.c.a.a.k.e_2<Message[]> {
    final FetChatRoom room;

    LatestMessagesCallback(FetChatRoom room) {
        this.room = room;
    }

    @Override
    public void a(b.c.a.a.k.l<Message[]> task) {
        if(task.e()) {
            Logger.error(room.tag, "20201104 privobex  聊天室彈幕 getLatestMessages  onComplete:");
            room.messages = task.b();

            room.messageList.clear();

            for(int i= room.messages.length - 1; i>=0; i--) {
                Message message = room.messages[i];

                room.messageList.add(message);

                final SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss");
                String dateStr = sdf.format(new Date(room.messages[i].a()));
                Logger.debug(room.tag, "20201104 privobex  聊天室彈幕 Message[" + i + "]:" + message.c() + "," +
                        message.f() + "," + dateStr + " name:" + message.b().c());
            }

            room.adapter.setMessages(room.messageList);
            if(room.listView != null) {
                room.listView.setSelection(room.messageList.size() - 1);
            }
        }
        else {
            Exception exception = task.a();
            Logger.error(room.tag, "20201104 privobex  聊天室彈幕 error:" + exception);
        }
    }
}
