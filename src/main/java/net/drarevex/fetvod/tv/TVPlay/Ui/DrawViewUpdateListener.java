package net.drarevex.fetvod.tv.TVPlay.Ui;

import android.animation.ValueAnimator;

/**
 * On every frame this copies the animated value into progress, reapplies the fixed x and percent,
 * then redraws.
 */
class DrawViewUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final DrawView view;
    final int x;
    final int percent;

    DrawViewUpdateListener(DrawView view, int x, int percent) {
        this.view = view;
        this.x = x;
        this.percent = percent;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values or this cast throws.
        this.view.progress = (float) animation.getAnimatedValue();
        this.view.setViewX(this.x);
        this.view.setPercent(this.percent);
        this.view.invalidate();
    }
}
