/*
 * Focus listener that every NextButton installs; its handler is empty, so focus changes produce no
 * reaction through this listener.
 */
package net.drarevex.fetvod.tv.TVPlay.Ui;

import android.view.View;

class NextButtonFocusListener implements View.OnFocusChangeListener {
    final NextButton nextButton;

    NextButtonFocusListener(NextButton nextButton) {
        this.nextButton = nextButton;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }
}
