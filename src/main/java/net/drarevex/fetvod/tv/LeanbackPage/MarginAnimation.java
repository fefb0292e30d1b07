/*
 * Animates the left margins of two views in step, moving each one linearly from its start margin
 * by its delta as the animation progresses.
 */
package net.drarevex.fetvod.tv.LeanbackPage;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animation to offset the margins of two views simultaneously.
 */
class MarginAnimation extends Animation {
    final View parentView;
    /**
     * Start margin and delta for parentView, which is the header container in the drawer toggle.
     */
    final int startMargin;
    final int marginDelta;
    /**
     * Used to link the open/close/etc animations of the header/sidebar group and the
     * rows/content/etc group.
     */
    final int secondaryStartMargin;
    /**
     * Total change applied to secondaryView's left margin over the full animation.
     */
    final int secondaryMarginDelta;
    final View secondaryParentView;

    final int initialValue;

    final LeanbackMainActivity activity;
    final View secondaryView;
    MarginAnimation(LeanbackMainActivity activity,View parentView, int initialValue, View secondaryParentView, int secondaryStartMargin, int secondaryMarginDelta, int startMargin, int marginDelta, View secondaryView) {
        super();
        this.activity = activity;
        this.parentView = parentView;
        this.initialValue = initialValue;
        this.secondaryParentView = secondaryParentView;
        this.secondaryStartMargin = secondaryStartMargin;
        this.secondaryMarginDelta = secondaryMarginDelta;
        this.startMargin = startMargin;
        this.marginDelta = marginDelta;
        this.secondaryView = secondaryView;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        final ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)
                parentView.getLayoutParams();

        // Linear interpolation truncated to int: start 0, delta -240 and interpolated time 0.5
        // give -120. Setting the params back each frame requests a new layout at that margin.
        params.leftMargin = (int) (startMargin + (marginDelta * interpolatedTime));
        parentView.setLayoutParams(params);

        ViewGroup.MarginLayoutParams secondParams = (ViewGroup.MarginLayoutParams)
                secondaryView.getLayoutParams();
        // The view moved here is secondaryView, not secondaryParentView; in the drawer toggle both
        // are the rows container.
        secondParams.leftMargin = (int) (secondaryStartMargin + (secondaryMarginDelta * interpolatedTime));
        secondaryView.setLayoutParams(secondParams);
    }
}
