/*
 * When a message load succeeds, adds the messages to the output view's adapter with the flag true,
 * then hides the loading indicator.
 */
package io.privobex.android.sdk.messaging.ui;

import android.view.View;

import com.google.android.gms.tasks.OnSuccessListener;

import io.privobex.android.sdk.messaging.Message;

class OutputMessagesListener implements OnSuccessListener<Message[]> {
    final ChatroomOutputView outputView;

    OutputMessagesListener(ChatroomOutputView view) {
        this.outputView = view;
    }

    @Override
    public void onSuccess(Message[] messages) {
        outputView.messageAdapter.addMessages(messages, true);
        outputView.loadingView.setVisibility(View.GONE);
    }
}
