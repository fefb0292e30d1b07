/*
 * Records on ChatroomOutputView whether its animation runs: animationState becomes 2 when an
 * animation starts and 1 when it ends.
 */
package io.privobex.android.sdk.messaging.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class OutputAnimationListener extends AnimatorListenerAdapter {
    final ChatroomOutputView outputView;

    OutputAnimationListener(ChatroomOutputView view) {
        this.outputView = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        outputView.animationState = 2;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        outputView.animationState = 1;
    }
}
