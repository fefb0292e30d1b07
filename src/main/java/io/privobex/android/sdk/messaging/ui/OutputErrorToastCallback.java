/*
 * Shows a long toast with the generic operation failure string for any failed task; the exception
 * is neither shown nor forwarded.
 */
package io.privobex.android.sdk.messaging.ui;

import android.widget.Toast;

import androidx.annotation.NonNull;

class OutputErrorToastCallback implements com.google.android.gms.tasks.OnFailureListener {

    final ChatroomOutputView outputView;

    OutputErrorToastCallback(ChatroomOutputView outputView) {
        this.outputView = outputView;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        Toast.makeText(outputView.getContext(), R.string.operation_failed_log, Toast.LENGTH_LONG).show();
    }
}
