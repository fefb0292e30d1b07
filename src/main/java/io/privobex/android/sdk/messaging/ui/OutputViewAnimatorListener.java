/*
 * Tracks an animation in ChatroomOutputView.animationStatus, setting 2 when it starts and 0 when
 * it ends, and on the end also calls onAnimationFinished on the view.
 */
package io.privobex.android.sdk.messaging.ui;

import androidx.core.view.ViewCompat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class OutputViewAnimatorListener extends AnimatorListenerAdapter {

    final ChatroomOutputView outputView;

    OutputViewAnimatorListener(ChatroomOutputView outputView) {
        this.outputView = outputView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // A cancelled animation also ends through onAnimationEnd, so the status still returns to
        // 0.
        outputView.animationStatus = 2;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        outputView.animationStatus = 0;
        // onAnimationFinished runs only when the view is laid out; the status is
        // reset either way.
        if (ViewCompat.isLaidOut(outputView)) {
            outputView.onAnimationFinished();
        }
    }
}
