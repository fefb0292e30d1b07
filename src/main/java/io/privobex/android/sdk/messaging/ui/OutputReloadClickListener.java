/*
 * Reload button handler: the view's state is reset first, and then the message loader reloads.
 */
package io.privobex.android.sdk.messaging.ui;

import android.view.View;

class OutputReloadClickListener implements View.OnClickListener {

    final ChatroomOutputView outputView;

    OutputReloadClickListener(ChatroomOutputView outputView) {
        this.outputView = outputView;
    }

    @Override
    public void onClick(View v) {
        outputView.resetState();
        outputView.messageLoader.reload();
    }
}
