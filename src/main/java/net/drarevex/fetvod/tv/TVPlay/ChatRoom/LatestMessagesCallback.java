/*
 * Handles the result of a latest-messages request. On success it rebuilds the room's message list
 * from the returned array, logs each entry, pushes the list to the adapter and scrolls to the last
 * row. On failure it only logs the exception.
 */
package net.drarevex.fetvod.tv.TVPlay.ChatRoom;

import io.privobex.android.sdk.messaging.Message;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.drarevex.fetvod.tv.Tool.Logger;

class LatestMessagesCallback implements com.google.android.gms.tasks.OnCompleteListener<Message[]> {
    final FetChatRoom room;

    LatestMessagesCallback(FetChatRoom room) {
        this.room = room;
    }

    @Override
    public void onComplete(com.google.android.gms.tasks.Task<Message[]> task) {
        if(task.isSuccessful()) {
            Logger.error(room.tag, "20201104 privobex  聊天室彈幕 getLatestMessages  onComplete:");
            room.messages = task.getResult();

            // Cleared before refilling, so repeated polls replace the history instead of appending
            // duplicates.
            room.messageList.clear();

            // Walks the array from last to first, so the list holds it reversed: an array of three
            // adds index 2, then 1, then 0.
            for(int i= room.messages.length - 1; i>=0; i--) {
                Message message = room.messages[i];

                room.messageList.add(message);

                final SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH:mm:ss");
                String dateStr = sdf.format(new Date(room.messages[i].getCreatedTime()));
                Logger.debug(room.tag, "20201104 privobex  聊天室彈幕 Message[" + i + "]:" + message.getMessageId() + "," +
                        message.getText() + "," + dateStr + " name:" + message.getSender().getName());
            }

            room.adapter.setMessages(room.messageList);
            // listView may be null when no list is shown; the adapter is updated either way.
            if(room.listView != null) {
                room.listView.setSelection(room.messageList.size() - 1);
            }
        }
        else {
            Exception exception = task.getException();
            Logger.error(room.tag, "20201104 privobex  聊天室彈幕 error:" + exception);
        }
    }
}
