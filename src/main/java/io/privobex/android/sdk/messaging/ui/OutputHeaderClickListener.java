/*
 * Unpins the pinned message when the header is clicked; only a failure is handled, by the view's
 * shared operationFailureListener.
 */
package io.privobex.android.sdk.messaging.ui;

import android.view.View;

class OutputHeaderClickListener implements View.OnClickListener {

    final ChatroomOutputView outputView;

    OutputHeaderClickListener(ChatroomOutputView outputView) {
        this.outputView = outputView;
    }

    @Override
    public void onClick(View v) {
        outputView.chatroomManager.unpinMessage().addOnFailureListener(outputView.operationFailureListener);
    }
}
