/*
 * Failure listener for the online-user load started by UserCache.UserHandler.
 */
package io.privobex.android.sdk.messaging;

import com.google.android.gms.tasks.OnFailureListener;

class LoadErrorCallback implements OnFailureListener {
    final UserCache.UserHandler handler;

    LoadErrorCallback(UserCache.UserHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onFailure(@androidx.annotation.NonNull Exception e) {
        // Fails every waiting task with this error, then clears loading so the next online request
        // starts a fresh load. loaded stays false.
        this.handler.failPending(e);
        this.handler.userCache.loading = false;
    }
}
