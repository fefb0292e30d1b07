/*
 * A click listener that closes the AssessWeb screen by calling its finish.
 */
package net.drarevex.fetvod.tv;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final AssessWeb web;

    CloseClickListener(AssessWeb assessWeb) {
        this.web = assessWeb;
    }

    @Override
    public void onClick(View view) {
        this.web.finish();
    }
}
