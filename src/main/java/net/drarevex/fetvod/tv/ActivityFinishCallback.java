/*
 * Startup callback tied to MainActivity: when StartupController reports readiness the activity is
 * finished, and its second init step builds the main page.
 */
package net.drarevex.fetvod.tv;

import android.app.Activity;

class ActivityFinishCallback extends StartupController {
    final MainActivity mainActivity;

    ActivityFinishCallback(MainActivity mainActivity,
                           Activity activity
    )
    {
        super(activity);
        this.mainActivity=mainActivity;
    }

    @Override
    public void onReady() {
        mainActivity.finish();
    }

    @Override
    public void startInit2() {
        mainActivity.initMainPage();
    }
}
