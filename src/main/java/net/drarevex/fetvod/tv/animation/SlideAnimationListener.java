/*
 * Finishes a SlideAnimation: when the translation ends, it drops the animation from the view,
 * optionally turns the end offset into a real left margin, and then calls the owner's
 * onSlideFinished.
 */
package net.drarevex.fetvod.tv.animation;

import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

class SlideAnimationListener implements Animation.AnimationListener {
    final SlideAnimation outer;
    final View view;
    final boolean restoreMargin;
    final float marginLeft;

    SlideAnimationListener(SlideAnimation outer, View view, boolean restoreMargin, float marginLeft) {
        this.outer = outer;
        this.view = view;
        this.restoreMargin = restoreMargin;
        this.marginLeft = marginLeft;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Clearing drops the fill-after offset, so the new margin alone positions the view.
        view.clearAnimation();
        if (restoreMargin) {
            // Requires LinearLayout params, and the end offset is truncated to whole pixels.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            layoutParams.setMargins((int) marginLeft, 0, 0, 0);
            view.setLayoutParams(layoutParams);
        }
        outer.onSlideFinished();
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
