/*
 * Slides a view horizontally between two x offsets, then lets a listener settle its margin and
 * call onSlideFinished.
 */
package net.drarevex.fetvod.tv.animation;

import android.view.View;
import android.view.animation.TranslateAnimation;

public class SlideAnimation {
    public SlideAnimation(View view, float start, float end, boolean restoreMargin) {
        TranslateAnimation animation = new TranslateAnimation(start, end, 0.0F, 0.0F);
        animation.setFillAfter(true);
        animation.setDuration(300);
        // Waits 300 ms before moving, so the slide ends about 600 ms after it is started.
        animation.setStartOffset(300);
        animation.setAnimationListener(new SlideAnimationListener(this, view, restoreMargin, end));
        view.startAnimation(animation);
    }

    protected void onSlideFinished() {

    }
}
