/*
 * Failure callback for a chat-room task that only logs the exception's formatted stack trace under
 * the room's tag; it does not retry or change any room state.
 */
package net.drarevex.fetvod.tv.TVPlay.ChatRoom;

import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

class ChatFailureListener implements com.google.android.gms.tasks.OnFailureListener {
    final FetChatRoom room;

    ChatFailureListener(FetChatRoom fetChatRoom) {
        this.room = fetChatRoom;
    }

    @Override
    public void onFailure(Exception e) {
        Logger.error(room.tag, "20201104  privobex 聊天室彈幕 onFailure:" + CommonUtils.formatStackTrace(e));
    }
}
