package io.privobex.android.sdk.messaging;

import app.http.client.CallTracker;

class ReadRequestCallback extends ChatroomClient.RetryCallback<g.X> {
    final ChatroomClient manager;
    final b.c.a.a.k.m taskSource;

    ReadRequestCallback(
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
        // super.a sees every response; taskSource receives null only when e() holds.
        if (response.e()) {
            taskSource.a((Object) null);
        }
    }
}
