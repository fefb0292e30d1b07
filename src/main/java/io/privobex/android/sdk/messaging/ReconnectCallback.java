package io.privobex.android.sdk.messaging;

import java.io.InterruptedIOException;

/**
 * With retryOnFailure set, both a received response and most failures start connecting again.
 */
class ReconnectCallback extends b.d.a.c.b_2.a_2<g.X> {

    final ChatroomClient owner;
    final boolean retryOnFailure;

    ReconnectCallback(
            ChatroomClient owner, b.d.a.c.b_2 tracker, j.b_2 task, b.d.a.c.b_2.b_3 listener,
            boolean retryOnFailure) {

        super(tracker, task, listener);

        this.owner = owner;
        this.retryOnFailure = retryOnFailure;
    }

    @Override
    public void a(j.b_2<g.X> task, j.v<g.X> response) {
        super.a(task, response);

        // Reconnects whatever the response status is.
        if (retryOnFailure) {
            owner.startConnecting();
        }
    }

    @Override
    public void a(j.b_2<g.X> task, Throwable throwable) {
        super.a(task, throwable);

        Exception e = MessagingUtils.wrapThrowable(task, throwable);

        // InterruptedIOException, which includes SocketTimeoutException, stops the reconnect.
        if (retryOnFailure && !(e instanceof InterruptedIOException)) {
            owner.startConnecting();
        }
    }
}
