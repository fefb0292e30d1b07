/*
 * Passes each time-check result from TimeCheckCallback into TVPlayActivity.isFirstOpen, so the
 * boolean given to onTimeCheck becomes that activity's flag.
 */
package net.drarevex.fetvod.tv.TVPlay;

import android.content.Context;

import net.drarevex.fetvod.tv.TVPlay.program.TimeCheckCallback;

class ActivityCaptionAdapter extends TimeCheckCallback {
    final TVPlayActivity activity;

    ActivityCaptionAdapter(TVPlayActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onTimeCheck(boolean currentTimeZone) {
        this.activity.isFirstOpen = (currentTimeZone);
    }
}
