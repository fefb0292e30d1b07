package io.privobex.android.sdk.messaging;

/**
 * Reports completion with a null value, since the g.X body is never read.
 */
class VoidCallback extends ChatroomClient.RetryCallback<g.X> {

    final ChatroomClient owner;
    final b.c.a.a.k.m callback;

    VoidCallback(
            ChatroomClient owner, b.d.a.c.b_2 tracker, j.b_2 task, b.c.a.a.k.m listener,
            b.c.a.a.k.m callback) {

        owner.super(tracker, task, listener);
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void a(j.b_2<g.X> task, j.v<g.X> response) {
        super.a(task, response);

        // When response.e() is false, callback is never invoked here.
        if (response.e()) {
            callback.a((Object) null);
        }
    }
}
