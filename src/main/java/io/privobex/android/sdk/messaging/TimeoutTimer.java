/*
 * Countdown that ignores ticks and, when it expires, reports a ClientException with the message
 * "timeout" to the owner's connection-error handler.
 */
package io.privobex.android.sdk.messaging;

import android.os.CountDownTimer;

class TimeoutTimer extends CountDownTimer {

    final ChatroomClient owner;

    TimeoutTimer(ChatroomClient owner, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        owner.handleConnectionError(new MessagingErrors.ClientException("timeout"));
    }
}
