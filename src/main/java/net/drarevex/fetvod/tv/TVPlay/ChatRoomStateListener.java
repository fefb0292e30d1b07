/*
 * SwitchDialog subclass that forwards its toggle to the play activity: enabled calls showChatRoom
 * and disabled calls hideChatRoom. The initial checked state goes straight to the SwitchDialog
 * constructor.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.content.Context;

import net.drarevex.fetvod.tv.TVPlay.ChatRoom.SwitchDialog;

class ChatRoomStateListener extends SwitchDialog {
    final PlayActionListener actionListener;

    ChatRoomStateListener(PlayActionListener actionListener, Context context, boolean checked) {
        super(context, checked);
        this.actionListener = actionListener;
    }

    @Override
    public void onSwitch(boolean enabled) {
        if (enabled) {
            actionListener.activity.showChatRoom();
        } else {
            this.actionListener.activity.hideChatRoom();
        }

    }
}
