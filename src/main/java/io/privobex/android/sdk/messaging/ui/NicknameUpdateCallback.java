/*
 * Receives the outcome of a nickname update: a failure shows a long toast, and a success sets the
 * view's guest flag and refreshes its user through the chatroom listener.
 */
package io.privobex.android.sdk.messaging.ui;

import android.widget.Toast;

import io.privobex.android.sdk.messaging.User;

class NicknameUpdateCallback implements io.privobex.android.sdk.messaging.ui.callback.ResultCallback {

    final ChatroomInputView inputView;

    NicknameUpdateCallback(ChatroomInputView inputView) {
        this.inputView = inputView;
    }

    public void onUpdateNicknameFailed(Exception e) {
        Toast.makeText(inputView.getContext(),
                inputView.getResources().getString(R.string.update_nickname_fail), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResult(Object result) {
        // The result has to be null, since Void has no instances, and the error has to be an
        // Exception; any other type fails the cast.
        onNicknameUpdated((Void) result);
    }

    public void onNicknameUpdated(Void aVoid) {
        // After this, touches skip the nickname dialog. Reusing onUsersUpdated then reloads the
        // stored user and input mode.
        inputView.guest = true;
        inputView.chatroomListener.onUsersUpdated(new User[]{inputView.chatroomManager.getUser()});
    }

    @Override
    public void onError(Object error) {
        onUpdateNicknameFailed((Exception) error);
    }
}
