/*
 * Click listener that does what the back key does for the given activity, calling its
 * onBackPressed.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu.BonusPoint;

import android.app.Activity;
import android.view.View;

public class ChangeClickListener implements View.OnClickListener {

    private Activity activity;

    public ChangeClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
