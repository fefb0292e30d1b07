/*
 * Success listener for the online-user load. UserHandler registers it with the cache's executor,
 * so it runs on the cache thread.
 */
package io.privobex.android.sdk.messaging;

import com.google.android.gms.tasks.OnSuccessListener;

class UsersLoadedCallback implements OnSuccessListener<User[]> {
    final UserCache.UserHandler handler;

    UsersLoadedCallback(UserCache.UserHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onSuccess(User[] result) {
        this.handler.userCache.userList.addAllUsers(result);
        this.handler.userCache.loading = false;
        // loaded must be true before flushQueued runs, because loading is already false and the
        // gate in handleMessage would otherwise drop the replayed writes.
        this.handler.userCache.loaded = true;
        this.handler.flushQueued();
        // Runs after the flush, so waiting tasks get a snapshot that includes the deferred writes.
        this.handler.notifyPending();
    }
}
