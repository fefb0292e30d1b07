/*
 * Handles a failed output task: the exception goes to the view's event listener when one is set,
 * and the loading view is hidden in every case.
 */
package io.privobex.android.sdk.messaging.ui;

import android.view.View;

import androidx.annotation.NonNull;

class OutputErrorCallback implements com.google.android.gms.tasks.OnFailureListener {

    final ChatroomOutputView outputView;

    OutputErrorCallback(ChatroomOutputView outputView) {
        this.outputView = outputView;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        if (outputView.eventListener != null) {
            outputView.eventListener.onError(e);
        }
        outputView.loadingView.setVisibility(View.GONE);
    }
}
