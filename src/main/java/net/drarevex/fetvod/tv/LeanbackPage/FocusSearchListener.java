package net.drarevex.fetvod.tv.LeanbackPage;

import android.view.View;

import net.drarevex.fetvod.tv.TVPage.Category.NewFilterCategory.NewCategoryFragment;
import net.drarevex.fetvod.tv.Tool.Logger;

class FocusSearchListener implements CustomFrameLayout.FocusSearchHandler {
    final LeanbackMainActivity activity;
    FocusSearchListener(LeanbackMainActivity activity) {
        this.activity = activity;
    }
    @Override
    public View onFocusSearch(View focused, int direction) {
        Logger.debug(activity.TAG2, "2019042 searchView onFocusSearch View :" + focused.getClass().getSimpleName() + ", direction:" + direction +" isNavigationDrawerOpen():" +  activity.isNavigationDrawerOpen2()+",isVerticalScrolling:"+ activity.isVerticalScrolling());
        View nextFocus = null;
        if (direction == View.FOCUS_LEFT) {
            if (activity.isVerticalScrolling() || activity.navigationDrawerOpen) {
                // We don't want to change focus when the header fragment is open,
                // or when the content is scrolling (vertically)
                Logger.debug(activity.TAG2, "onFocusSearch focused:" + focused);
                nextFocus = focused;
            } else {
                // Given a (potentially) null focused Android object and the direction
                // of focus change, we are to return the object that should be focused next
                nextFocus = activity.getVerticalGridView(LeanbackMainActivity.headersFragment);
            }
        } else if (direction == View.FOCUS_RIGHT) {
            if (activity.isVerticalScrolling() || !activity.navigationDrawerOpen) {
                // Keep the current focus when the header fragment is closed
                // or content is scrolling
                nextFocus = focused;
            } else {
                // getVerticalGridView can return null, and that null is passed straight back.
                nextFocus = activity.getVerticalGridView(LeanbackMainActivity.rowsFragment);
            }

        } else if(direction == View.FOCUS_UP) {
            // Up is handled only when the rows are a NewCategoryFragment. With the drawer open and
            // nothing scrolling, focus goes to the rows grid.
            if(LeanbackMainActivity.rowsFragment instanceof NewCategoryFragment) {
                Logger.debug(activity.TAG2, "20210120 NewCategoryFragment  " + direction + " FOCUS_UP");
                if (!activity.isVerticalScrolling() && activity.navigationDrawerOpen) {
                    nextFocus = activity.getVerticalGridView(LeanbackMainActivity.rowsFragment);
                } else {
                    nextFocus = focused;
                }
            }
        }
        // Returning focused keeps focus where it is. Down, and up for other row types, return
        // null.
        return nextFocus;
    }
}
