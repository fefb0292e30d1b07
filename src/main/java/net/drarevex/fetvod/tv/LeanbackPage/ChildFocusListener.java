/*
 * Routes focus between the header and rows fragments inside the custom frame layout and turns each
 * child-focus change into a delayed drawer toggle. When focus enters the layout, the headers view
 * is asked first and the rows view only if that fails. Each child focus stores the child's id on
 * the activity and reschedules the shared focus runnable, which later opens or closes the drawer
 * based on that id.
 */
package net.drarevex.fetvod.tv.LeanbackPage;

import android.graphics.Rect;
import android.view.View;

import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;

class ChildFocusListener implements CustomFrameLayout.ChildFocusHandler {
    final  LeanbackMainActivity activity;
    ChildFocusListener(LeanbackMainActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        Logger.debug(activity.TAG2, "2019042 searchView onRequestFocusInDescendants  direction:" + direction + " ,previouslyFocusedRect:" + previouslyFocusedRect);
        try {
            if (activity.headersFragment.getView() != null && activity.headersFragment.getView().requestFocus(direction, previouslyFocusedRect)) {
                return true;
            } else if (activity.rowsFragment.getView() != null && activity.rowsFragment.getView().requestFocus(direction, previouslyFocusedRect)) {
                return true;
            }
        }catch (Exception ex){
            Logger.error(activity.TAG2,""+ CommonUtils.formatStackTrace(ex));
        }
        return false;
    }

    @Override
    public void onRequestChildFocus(View child, View focused) {
        Logger.debug(activity.TAG2, "2019042 searchView focus onRequestChildFocus NavigationDrawerOpen!:" + child.getId()+ ",focused:"+focused);
        try {
            activity.focusedViewId = child.getId();
            activity.handler.removeCallbacks(activity.focusRunnable);
            // Removing before posting debounces the toggle: if focus moves again within 100 ms,
            // only the last stored child id is acted on.
            activity.handler.postDelayed(activity.focusRunnable, 100);
        }catch (Exception ex){
            Logger.error(activity.TAG2,""+ CommonUtils.formatStackTrace(ex));
        }

    }
}
