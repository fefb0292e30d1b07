/*
 * Blends the animated circle color of a BreatheImageView on each animator tick. The tens digit of
 * the value picks a list entry, and the units digit sets the fraction toward the next entry,
 * wrapping around the list size.
 */
package net.drarevex.fetvod.tv.WidgetView;

import android.animation.ValueAnimator;

import androidx.core.content.ContextCompat;

class BreatheColorListener implements ValueAnimator.AnimatorUpdateListener {
    final BreatheImageView view;

    BreatheColorListener(BreatheImageView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {

        final int animatedValue = (int) animation.getAnimatedValue();
        final int remainder = animatedValue % 10;
        final int quotient = animatedValue / 10;

        final int startColor = ContextCompat.getColor(view.getContext(), view.colors.get(quotient));
        // With three colors the last value, 20, gives entries 2 and (2 + 1) % 3 = 0 at fraction 0,
        // which is exactly entry 2.
        final int endColor = ContextCompat.getColor(view.getContext(), view.colors.get((quotient + 1) % view.colors.size()));

        final float fraction = remainder / 10f;

        view.currentColor = (int) view.colorEvaluator.evaluate(fraction, startColor, endColor);
        view.invalidate();
    }
}
