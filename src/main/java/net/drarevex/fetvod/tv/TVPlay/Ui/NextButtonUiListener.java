/*
 * Marks the button's title view as selected on every system UI visibility change, regardless of
 * the visibility value received.
 */
package net.drarevex.fetvod.tv.TVPlay.Ui;

import android.view.View;

class NextButtonUiListener implements View.OnSystemUiVisibilityChangeListener {
    final NextButton nextButton;

    NextButtonUiListener(NextButton nextButton) {
        this.nextButton = nextButton;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        nextButton.titleView.setSelected(true);
    }
}
