package net.drarevex.fetvod.tv.TVPlay.Ui;

import android.animation.ValueAnimator;

/**
 * On every frame this copies the animated value into progress, moves the view from x toward
 * percent (the end x) by that progress, then redraws.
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
        this.view.setViewX((int) (this.x + (this.percent - this.x) * this.view.progress));
        this.view.setPercent(this.percent);
        this.view.invalidate();
    }
}
