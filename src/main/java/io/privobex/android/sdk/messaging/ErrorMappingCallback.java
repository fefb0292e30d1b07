package io.privobex.android.sdk.messaging;

import app.http.client.CallTracker;

class ErrorMappingCallback extends ChatroomClient.RetryCallback<g.X> {
    final ChatroomClient manager;
    final b.c.a.a.k.m taskSource;

    ErrorMappingCallback(
            ChatroomClient manager,
            CallTracker tracker,
            j.b_2<g.X> call,
            b.c.a.a.k.m source,
            b.c.a.a.k.m taskSource) {
        // ChatroomClient is the enclosing class of RetryCallback, so manager supplies the
        // enclosing instance here.
        manager.super(tracker, call, source);
        this.manager = manager;
        this.taskSource = taskSource;
    }

    @Override
    public void a(j.b_2<g.X> call, j.v<g.X> response) {
        super.a(call, response);
        if (response.e()) {
            taskSource.a((Object) null);
        }
    }

    @Override
    protected void onRetryableError(j.b_2<g.X> call, Exception error) {
        // RequestException is passed on as UnauthorizedException with the same message; every
        // other error passes through unchanged.
        super.onRetryableError(call, error instanceof MessagingErrors.RequestException ? new MessagingErrors.UnauthorizedException(error.getMessage()) : error);
    }
}
