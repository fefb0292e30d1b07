/*
 * Sets the given view to GONE once an animation it listens to ends, removing it from layout.
 */
package app.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class HideOnEndListener extends AnimatorListenerAdapter {
    final View view;

    HideOnEndListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        view.setVisibility(View.GONE);
    }
}
