/*
 * Turns pin, delete and unpin actions from the message list into chatroom manager calls. Each call
 * gets the view's shared operationFailureListener, and nothing here reacts to success. Pin and
 * delete pass the chosen message, while unpin passes none.
 */
package io.privobex.android.sdk.messaging.ui;

import io.privobex.android.sdk.messaging.Message;

class OutputMessageActionListener implements MessageListAdapter.OnMessageActionListener {

    final ChatroomOutputView outputView;

    OutputMessageActionListener(ChatroomOutputView outputView) {
        this.outputView = outputView;
    }

    @Override
    public void onPinMessage(Message message) {
        outputView.chatroomManager.pinMessage(message).addOnFailureListener(outputView.operationFailureListener);
    }

    @Override
    public void onDeleteMessage(Message message) {
        outputView.chatroomManager.deleteMessage(message).addOnFailureListener(outputView.operationFailureListener);
    }

    @Override
    public void onUnpinMessage() {
        outputView.chatroomManager.unpinMessage().addOnFailureListener(outputView.operationFailureListener);
    }
}
