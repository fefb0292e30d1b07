/*
 * Gates touches on the chat input: an anonymous user's press may require sign-in or a nickname and
 * is then consumed, while other events go to the optional touchListener and then to the field's
 * normal handling.
 */
package io.privobex.android.sdk.messaging.ui;

import android.view.MotionEvent;
import android.view.View;

class ChatInputTouchListener implements View.OnTouchListener {

    final ChatroomInputView inputView;

    ChatInputTouchListener(ChatroomInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN is gated, so the rest of a gesture skips this check; in ALL mode with
        // guest set the press falls through to normal handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN && inputView.user.isAnonymous()) {
            switch (inputView.chatMode) {
                case ANCHOR:
                case LOGIN:
                    if (inputView.signInListener != null) {
                        inputView.signInListener.onSignInRequired();
                    }
                    return true;
                case ALL:
                    if (!inputView.guest) {
                        inputView.showNicknameDialog();
                        return true;
                    }
            }
        }
        if (inputView.touchListener != null
                && inputView.touchListener.onTouch(inputView, event)) {
            return true;
        }
        return v.onTouchEvent(event);
    }
}
