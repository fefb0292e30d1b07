package net.drarevex.fetvod.tv.TVPlay.ChatRoom;

import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

class ChatFailureListener implements b.c.a.a.k.f_2 {
    final FetChatRoom room;

    ChatFailureListener(FetChatRoom fetChatRoom) {
        this.room = fetChatRoom;
    }

    @Override
    public void a(Exception e) {
        Logger.error(room.tag, "20201104  privobex 聊天室彈幕 onFailure:" + CommonUtils.formatStackTrace(e));
    }
}
