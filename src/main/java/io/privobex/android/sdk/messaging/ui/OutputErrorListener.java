package io.privobex.android.sdk.messaging.ui;

import android.view.View;

import androidx.annotation.H;

import b.c.a.a.k.f_2;

/**
 * Any failure only hides the loading indicator; messages already shown stay as they are.
 */
class OutputErrorListener implements f_2 {
    final ChatroomOutputView outputView;

    OutputErrorListener(ChatroomOutputView view) {
        this.outputView = view;
    }

    @Override
    public void a(@H Exception e) {
        outputView.loadingView.setVisibility(View.GONE);
    }
}
