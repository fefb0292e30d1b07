/*
 * Hides ChatroomOutputView's loading indicator when a task fails; the exception itself is ignored.
 */
package io.privobex.android.sdk.messaging.ui;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnFailureListener;

class OutputErrorListener implements OnFailureListener {
    final ChatroomOutputView outputView;

    OutputErrorListener(ChatroomOutputView view) {
        this.outputView = view;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        outputView.loadingView.setVisibility(View.GONE);
    }
}
