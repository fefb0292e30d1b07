/*
 * Decides what a tap on the input mode button does: anonymous users may be asked to sign in or to
 * pick a nickname, and otherwise the sticker panel opens.
 */
package io.privobex.android.sdk.messaging.ui;

import android.view.View;

class ChatInputModeClickListener implements View.OnClickListener {

    final ChatroomInputView inputView;

    ChatInputModeClickListener(ChatroomInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public void onClick(View v) {
        if (inputView.user.isAnonymous()) {
            // ANCHOR and LOGIN notify signInListener but, since break only leaves the switch,
            // still reach showStickerPanel; ALL without guest shows the nickname dialog and
            // returns.
            switch (inputView.chatMode) {
                case ANCHOR:
                case LOGIN:
                    if (inputView.signInListener != null) {
                        inputView.signInListener.onSignInRequired();
                    }
                    break;
                case ALL:
                    if (!inputView.guest) {
                        inputView.showNicknameDialog();
                        return;
                    }
            }
        }
        inputView.showStickerPanel();
    }
}
