/*
 * Runs after the focus debounce and maps the last focused child id to a drawer action: the rows
 * container closes the drawer, the header container opens it, and any other id does nothing.
 */
package net.drarevex.fetvod.tv.LeanbackPage;

import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

class FocusRunnable implements Runnable {
    final LeanbackMainActivity activity;
    FocusRunnable(LeanbackMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            if(activity.focusedViewId == R.id.rows_container){
                activity.toggleNavigationDrawer(false);
            }else if(activity.focusedViewId == R.id.header_container){
                activity.toggleNavigationDrawer(true);
            }
        }catch (Exception ex){
            Logger.error(activity.TAG2,""+ CommonUtils.formatStackTrace(ex));
        }
    }
}
