/*
 * Sends the chat input's text when the keyboard action key is pressed, passing a nonempty field to
 * ChatroomInputView.sendMessage and consuming the action.
 */
package io.privobex.android.sdk.messaging.ui;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

class ChatInputImeActionListener implements TextView.OnEditorActionListener {

    final ChatroomInputView inputView;

    ChatInputImeActionListener(ChatroomInputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The action counts only when its id equals the field's own imeOptions, e.g. a field set
        // to the send action with no extra flags.
        if (actionId == v.getImeOptions()) {
            CharSequence text = v.getText();
            if (TextUtils.isEmpty(text)) {
                // Returning false leaves an empty field's action to the default editor handling.
                return false;
            } else {
                inputView.sendMessage(text.toString());
                return true;
            }
        }
        return false;
    }
}
